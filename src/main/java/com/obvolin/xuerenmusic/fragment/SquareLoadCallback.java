/*
 * Receives the special user's comment list on the main thread. When the first comment splits on
 * the fragment's separator into exactly three parts, it stores them as the header tags and redraws
 * position 0. Failed, empty or differently shaped results leave the tags as they were.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.util.AppHelper;

class SquareLoadCallback implements com.obvolin.xuerenmusic.e.task.Consumer {

    final SquareFragment fragment;

    SquareLoadCallback(SquareFragment f) {
        fragment = f;
    }

    public void onResult(CommentList result) {
        if (result != null && !BaseResponse.isFailed(result) && result.getComments() != null && result.getComments().size() > 0) {
            CommentInfo info = (CommentInfo) result.getComments().get(0);
            String comment = info.getComment();
            if (!AppHelper.isEmpty(comment)) {
                String[] tags = comment.split(fragment.separator);
                if (tags.length == 3) {
                    fragment.specialTags = tags;
                    // The adapter is null until onCreateView has run; in that case bindFriend
                    // picks up the stored tags on its first bind.
                    if (fragment.adapter != null)
                        fragment.adapter.notifyItemChanged(0);
                }
            }
        }
    }

    @Override
    public void accept(Object result) {
        onResult((CommentList) result);
    }
}
