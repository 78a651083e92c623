/*
 * Posts a comment on the owner's current song and reduces the server reply to a map for
 * CommentLoadCallback to hand to the player fragment; call only delegates to loadComment.
 */
package com.obvolin.xuerenmusic.activity;

import java.util.HashMap;
import java.util.Map;

import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class CommentLoader implements Callable {
    final SongDetailActivity owner;
    final String comment;

    CommentLoader(SongDetailActivity activity, String comment) {
        owner = activity;
        this.comment = comment;
    }

    public Map loadComment() {
        // The CommentInfo is built before posting so the server's id can be stamped on it
        // afterwards.
        CommentInfo commentInfo = owner.buildSongMessage(comment);
        Analytics.trackEventWithParam("song_comment", "songid", owner.songInfo.getSongId()+"");
        // The play position goes from milliseconds to whole seconds, e.g. 215400 becomes 215.
        Map map = RemoteApi.postComment(owner.songInfo.getSongId(), (int) (MusicUtils.getCurrentPosition() / 1000), comment);
        int commentId = (Integer) map.get("commentId");
        Map result = new HashMap();
        result.put("commentsCount", map.get("commentsCount"));
        // A commentId of 0 makes the whole result null, dropping commentsCount too; otherwise
        // commentInfo is stored even when null.
        if(commentId != 0) {
            if(commentInfo != null)
                commentInfo.setCommentId(commentId);
            result.put("commentInfo", commentInfo);
        } else
            result = null;
        return result;
    }

    @Override
    public Object call() {
        return loadComment();
    }
}
