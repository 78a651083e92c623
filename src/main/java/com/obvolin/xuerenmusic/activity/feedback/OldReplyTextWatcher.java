/*
 * Reacts to each edit of the reply field only once it has landed, toggling the activity's send
 * button; the two earlier TextWatcher callbacks are left empty.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.text.Editable;
import android.text.TextWatcher;

/** Enables the send button of ConversationActivity_old only while the reply field holds text. */
class OldReplyTextWatcher implements TextWatcher {
    final ConversationActivity_old activity;

    OldReplyTextWatcher(ConversationActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so text of only spaces or newlines keeps the button disabled: "  " trims
        // to length 0.
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
