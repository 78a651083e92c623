/*
 * Stores the chosen song as the layout's partner info and then reloads the pictures, so resetPic
 * sees the new song.
 */
package com.obvolin.xuerenmusic.view;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.ResultListener;

class SongSelectedListener implements ResultListener {

    final NowPlayingLayout layout;

    SongSelectedListener(NowPlayingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(SongInfo songInfo) {
        layout.partnerInfo = songInfo;
        layout.resetPic();
    }

}
