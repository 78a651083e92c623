/*
 * Task that builds the comment from the activity, logs an analytics event and posts the comment
 * through RemoteApi.postComment. It returns a map holding commentsCount and the commentInfo
 * stamped with the server's commentId.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

import java.util.HashMap;
import java.util.Map;

class SendSongCommentCallable implements Callable {
    final SendSongActivity activity;
    final String songId;

    SendSongCommentCallable(SendSongActivity activity, String songId) {
        this.activity = activity;
        this.songId = songId;
    }

    public Map loadCommentInfo() {
        CommentInfo commentInfo = activity.buildSongMessage(songId);
        Analytics.trackEventWithParam("song_comment", "songid", "" + activity.specialId);
        Map<String, Object> ret = RemoteApi.postComment(activity.specialId, 50, songId);
        Map<String, Object> result = new HashMap<>();
        // ret must hold commentId as an Integer. A commentId of 0 makes the whole result null, so
        // commentsCount is lost too.
        int commentId = (int) ret.get("commentId");
        result.put("commentsCount", ret.get("commentsCount"));
        if (commentId != 0) {
            if (commentInfo != null) {
                commentInfo.setCommentId(commentId);
            }
            // commentInfo is stored even when buildSongMessage returned null, so a caller can find
            // the key with a null value.
            result.put("commentInfo", commentInfo);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public Object call() {
        return loadCommentInfo();
    }
}
