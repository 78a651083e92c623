/*
 * Background task that toggles the current user's like on a barrage comment. It logs an analytics
 * event and sends the request, using DELETE when the comment is already liked and POST otherwise,
 * and returns the server's Integer result.
 */
package com.obvolin.xuerenmusic.view;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class LikeCallable implements Callable {
    final BarrageItemLayout layout;

    LikeCallable(BarrageItemLayout layout) {
        this.layout = layout;
    }

    public Integer toggleLike() {
        Analytics.trackEventWithParam("click", "source", this.layout.commentInfo.isLiked() ? "comment_unlike" : "comment_like");
        // The request method follows the same isLiked flag as the event name, so both describe the
        // same action.
        return RemoteApi.likeComment(this.layout.commentInfo.getCommentId(), CurrentSession.getInstance().getCurrentUserId(), this.layout.commentInfo.isLiked() ? "DELETE" : "POST");
    }

    @Override
    public Object call() {
        return toggleLike();
    }
}
