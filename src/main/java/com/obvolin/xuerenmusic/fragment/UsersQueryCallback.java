/*
 * Receives the result of a recommended-users query, appends the returned users to the fragment's
 * list and advances its paging offset. For pageType 1 it also plays the refresh sound.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.ResultCallback;

class UsersQueryCallback implements ResultCallback {

    final int pageType;
    final SquareFg_old fragment;

    UsersQueryCallback(SquareFg_old fragment1, int pageType1) {
        fragment = fragment1;
        pageType = pageType1;
    }

    public void onUsersLoaded(PagedTimeline timeline) {
        // A failed response only sets needsRefresh again, leaving items and offset unchanged.
        if (BaseResponse.isFailed(timeline)) {
            fragment.needsRefresh = true;
        } else {
            if (timeline != null) {
                // The next query starts from this count.
                fragment.offset = timeline.getCount();
                if (timeline.getItems() != null) {
                    fragment.items.addAll(timeline.getItems());
                    if (pageType == 1) {
                        AppHelper.playRefreshSound(fragment.activity);
                    }
                }
                // Runs even when no items came back, and needsRefresh is set on every non-null
                // result.
                fragment.adapter.notifyDataSetChanged();
                fragment.needsRefresh = true;
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onUsersLoaded((PagedTimeline) obj);
    }

    @Override
    public void onError(Throwable exp) {
        // Errors are only logged; needsRefresh is not set on this path.
        LogHelper.logError("SnowMan", exp, "queryUsers error");
    }
}
