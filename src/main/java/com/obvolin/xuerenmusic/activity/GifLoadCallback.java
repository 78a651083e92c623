/*
 * Shows a downloaded emoji file in a GIF view, but only if the view's tag still equals the
 * requested key. This drops results that arrive after the view was rebound to another message.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.DownloadListener;
import com.obvolin.xuerenmusic.view.GifImageView;

class GifLoadCallback implements DownloadListener {
    final TalkAdapter adapter;
    final GifImageView gifView;

    GifLoadCallback(TalkAdapter talkAdapter, GifImageView gifImageView) {
        this.adapter = talkAdapter;
        this.gifView = gifImageView;
    }

    @Override
    public void onResult(String str, String str2) {
        Log.i("qet", str2 + ", path " + str + ", gv.getTag " + this.gifView.getTag());
        if (this.gifView.getTag().toString().equals(str2)) {
            this.gifView.setGifPath(str, true);
        }
    }
}
