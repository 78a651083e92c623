/*
 * Takes the result map of a comment post and, when there is one, clears the typed message and
 * refreshes the player fragment's comments.
 */
package com.obvolin.xuerenmusic.activity;

import java.util.Map;

import com.obvolin.xuerenmusic.e.task.Consumer;

class CommentLoadCallback implements Consumer {
    final SongDetailActivity owner;

    CommentLoadCallback(SongDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void accept(Object object) {
        onLoaded((Map)object);
    }

    public void onLoaded(Map map) {
        // A null map, which CommentLoader returns when no comment id came back, changes nothing,
        // so the user's text stays in messageEdit.
        if(null != map) {
            owner.messageEdit.setText("");
            owner.playerFragment.updateComments(map);
        }
    }
}
