/*
 * Closes the protocol screen when clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class ProtocolBackClickListener implements View.OnClickListener {

    final ProtocolActivity activity;

    ProtocolBackClickListener(ProtocolActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
