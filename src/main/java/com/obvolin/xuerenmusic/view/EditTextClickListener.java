/*
 * Handles a click on a SimpleTextSendLayout input by closing the smile zone first, then calling
 * onEmojiTap on the layout's listener if one is set.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.view.View;

class EditTextClickListener implements View.OnClickListener {

    final SimpleTextSendLayout layout;

    EditTextClickListener(SimpleTextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setSmileZoneState(false);

        if (layout.clickListener != null) {
            Log.i("eqe", "mETOnClickListener");
            layout.clickListener.onEmojiTap();
        }
    }
}
