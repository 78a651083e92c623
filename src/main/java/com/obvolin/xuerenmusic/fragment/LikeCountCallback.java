/*
 * Consumer that shows a like count from LikeCountSupplier in the title, as the localized like
 * label followed by the number.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.e.task.Consumer;

class LikeCountCallback implements Consumer {
    final SongDetailFragment owner;

    LikeCountCallback(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        updateLikeCount((Integer) o);
    }

    public void updateLikeCount(Integer count) {

        // A negative count is shown as 0; for example, -1 displays as the label followed by 0.
        if (count < 0) {
            count = 0;
        }
        owner.titleLikeText.setText(SnowManApp.getInstance().getString(R.string.like)
                + count);
    }
}
