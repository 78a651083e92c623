/*
 * Applies the result of the song's listener query to the now-playing layout: the stored play
 * count, the 'they listen' text and its visibility, then the avatar pictures.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.e.task.Consumer;

class CountUpdateListener implements Consumer {

    final NowPlayingLayout layout;

    CountUpdateListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    /**
     * result[0] holds a PagedTimeline and result[1] an Integer; a count of 5 stores 4, while 0 or
     * less keeps the previous count.
     */
    public void onCountsLoaded(Object[] result) {
        int count = (Integer) result[1];
        if (count > 0) {
            layout.partnerInfo.setPlayCount(count - 1);
        }
        layout.peopleTotalView.setText(layout.getResources().getString(R.string.title_songdetail_they_listen,
                layout.partnerInfo.getPlayCount()));
        layout.peopleTotalView.setVisibility(layout.partnerInfo.getPlayCount() > 0 ? View.VISIBLE : View
                .INVISIBLE);
        layout.showPics((PagedTimeline) result[0]);
    }

    @Override
    public void accept(Object axis) {
        onCountsLoaded((Object[]) axis);
    }
}
