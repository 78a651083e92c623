/*
 * Forwards a view click to the now-playing layout's callback; a click is silently ignored while
 * that callback is null.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final NowPlayingLayout layout;

    ActionClickListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.callback != null) {
            layout.callback.onAction();
        }
    }
}
