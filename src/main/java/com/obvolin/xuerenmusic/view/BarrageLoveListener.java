/*
 * Runs as an Action that flips the liked flag on a barrage item's comment and updates its love
 * button to match.
 */
package com.obvolin.xuerenmusic.view;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.e.task.Action;

class BarrageLoveListener implements Action {

    final BarrageItemLayout layout;

    BarrageLoveListener(BarrageItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {

        layout.commentInfo.setLiked(!layout.commentInfo.isLiked());

        // The icon is chosen after the flip, so it always shows the new state.
        layout.loveButton
                .setImageResource(layout.commentInfo.isLiked() ? R.drawable.icon_barrage_love : R.drawable.icon_barrage_love_disable);
    }
}
