/*
 * Sends the text typed in messageEdit as a song comment, then always hides the keyboard and resets
 * the comment input.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

/** 发送声言按钮 */
class SendCommentClickListener implements View.OnClickListener {
    final SongDetailActivity owner;

    SendCommentClickListener(SongDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // A null Editable gives a null message, which AppHelper.isEmpty decides on like empty
        // text; a rejected message is not sent.
        String message = owner.messageEdit.getText() == null ? null : owner.messageEdit.getText().toString();
        if(!AppHelper.isEmpty(message))
            owner.sendSongMessage(message);
        AppHelper.hideKeyboard(owner.messageEdit);
        owner.playerFragment.setInputVisible(true);
    }
}
