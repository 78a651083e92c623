/*
 * Reads the clicked dot's Integer tag as a page index and moves both the GuideLayout page and the
 * highlighted dot to it; a dot without an Integer tag fails the cast.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class GuideDotClickListener implements View.OnClickListener {
    final GuideLayout layout;

    GuideDotClickListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        this.layout.setCurView(position);
        this.layout.setCurDot(position);
    }
}
