/*
 * Sends the text in a SimpleTextSendLayout input to the layout's userInfo through ChatHandler,
 * then clears the input and records an analytics event.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.Analytics;

class SendTextClickListener implements View.OnClickListener {

    final SimpleTextSendLayout layout;

    SendTextClickListener(SimpleTextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        String text = null;

        // A null Editable leaves text null for the emptiness check below.
        if (layout.inputEdit.getText() != null) {
            text = layout.inputEdit.getText().toString();
        }

        if (!AppHelper.isEmpty(text)) {
            ChatHandler.getInstance().sendTextToUser(text, layout.userInfo);

            // The input is cleared only after text was handed to ChatHandler.
            layout.clearInput();
            Analytics.trackEvent("SendMessage_Letter");
        }
    }
}
