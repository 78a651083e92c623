/*
 * Receives a page of listening users on the main thread, appends it to the fragment's list, moves
 * the paging cursor forward and ends the list's refresh.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.ResultCallback;

class ListeningUsersCallback implements ResultCallback {

    final ListeningFragment owner;

    ListeningUsersCallback(ListeningFragment o) {

        owner = o;
    }

    public void onUsersLoaded(PagedTimeline data) {

        // When the activity is gone, only loaded is set, so a later setSex can still reload.
        if (owner.getActivity() == null || owner.getActivity().isFinishing()) {

            owner.loaded = true;
            return;
        }

        // A failed result with no network shows the retry panel and returns before the cursor or
        // the list changes.
        if (BaseResponse.isFailed(data)) {
            if (!HttpHelper.isNetworkAvailable()) {
                owner.emptyView.setVisibility(View.GONE);
                owner.netUnavailableLayout.setVisibility(View.VISIBLE);
                owner.listView.finishRefresh();
                return;
            }
        }

        // The next request continues from this page's lowest time.
        owner.cursor = data.getTimeLow();
        LogHelper.logMessage("li", String.valueOf(data.getItems()));
        if (data.getItems() != null) {
            owner.emptyView.setVisibility(View.GONE);
            owner.users.addAll(data.getItems());
            owner.hasData = true;
            owner.adapter.notifyDataSetChanged();
        }

        // Runs even when items is null, so an empty list still shows the empty message.
        owner.updateEmptyState();
        owner.loaded = true;

        owner.listView.finishRefresh();
    }

    @Override
    public void onSuccess(Object result) {
        onUsersLoaded((PagedTimeline) result);
    }

    @Override
    public void onError(Throwable throwable) {

        // Errors are only logged; loaded keeps its value and the list's refresh is not ended here.
        LogHelper.logError("ListeningFg", throwable, "queryRecommendUsers error");
    }
}
