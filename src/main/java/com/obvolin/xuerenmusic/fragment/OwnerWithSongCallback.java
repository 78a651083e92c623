/*
 * Applies a PagedTimeline page from OwnerWithSongQuery to OwnerWithSongFg on the main executor. A
 * failed response while offline replaces the empty view with the network-error view. Otherwise it
 * advances nextCursor, appends the page to users, toggles the empty view and refreshes the
 * adapter.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.ResultCallback;

class OwnerWithSongCallback implements ResultCallback{
    final OwnerWithSongFg fragment;

    OwnerWithSongCallback(OwnerWithSongFg fg) {
        fragment = fg;
    }

    public void handleResult(PagedTimeline t) {
        LogHelper.logMessage("test queryOwnerWithSong main", t.getItems() != null ? t.getItems().toString() : "null");
        // When the activity is gone or finishing, no view is touched. Only loaded is set, so a
        // later setSex can still reload.
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            fragment.loaded = true;
        } else {
            // A failed response counts as a network error only when the device is offline. In that
            // branch loaded is left unchanged and the refresh is not finished. A failed response
            // while online goes through the page path below.
            if(BaseResponse.isFailed(t) && !HttpHelper.isNetworkAvailable()) {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.netErrorView.setVisibility(View.VISIBLE);
            } else {
                // getTimeLow becomes the cursor that the next OwnerWithSongQuery sends.
                fragment.nextCursor = t.getTimeLow();
                fragment.users.addAll(t.getItems());
                LogHelper.logMessage("test queryOwnerWithSong mUserInfos", fragment.users.toString());
                fragment.netErrorView.setVisibility(View.GONE);
                // Emptiness is checked on the accumulated list, so an empty later page keeps the
                // rows already shown.
                if(fragment.users.size() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.emptyRemindText.setText(R.string.owner_empty_remind);
                } else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                }

                fragment.adapter.notifyDataSetChanged();
                fragment.loaded = true;
                // finishRefresh runs only on this success path and in onError.
                fragment.listView.finishRefresh();
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        handleResult((PagedTimeline) t);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged; loaded is set so setSex can reload, and the refresh is finished.
        LogHelper.logError("OwnerWithSongFg", e, "queryRecommendUsers error");
        fragment.loaded = true;
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.listView.finishRefresh();
        }
    }
}
