/*
 * Click listener that keeps a GuideLayout reference but ignores every click.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class GuideLayoutNoOpClickListener implements View.OnClickListener {
    final GuideLayout layout;

    GuideLayoutNoOpClickListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
    }
}
