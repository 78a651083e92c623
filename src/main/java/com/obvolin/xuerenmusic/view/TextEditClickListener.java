/*
 * Handles a click on the TextSendLayout input by closing the smile zone first, then calling
 * onReady on the layout's listener when one is set.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.view.View;

class TextEditClickListener implements View.OnClickListener {

    final TextSendLayout layout;

    TextEditClickListener(TextSendLayout textSendLayout) {
        this.layout = textSendLayout;
    }

    @Override
    public void onClick(View v) {
        layout.setSmileZoneState(false);

        if (layout.clickListener != null) {
            Log.i("eqe", "mETOnClickListener");
            layout.clickListener.onReady();
        }
    }
}
