/*
 * Action that ends comment entry: it hides the keyboard over messageEdit, sets the player
 * fragment's input visibility, and always reports true.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.AppHelper;

class CommentSubmitAction implements Action {
    final SongDetailActivity owner;

    CommentSubmitAction(SongDetailActivity activity) {
        owner = activity;
    }

    @Override
    public boolean perform() {
        // The boolean from isLayoutChanged is not used here.
        owner.isLayoutChanged();
        AppHelper.hideKeyboard(owner.messageEdit);
        owner.playerFragment.setInputVisible(true);
        return true;
    }
}
