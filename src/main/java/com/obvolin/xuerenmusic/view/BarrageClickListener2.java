/*
 * Turns any click into a love request sent by the owning barrage item layout, ignoring which view
 * was clicked.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class BarrageClickListener2 implements View.OnClickListener {

    final BarrageItemLayout layout;

    BarrageClickListener2(BarrageItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.sendLoveRequest();
    }

}
