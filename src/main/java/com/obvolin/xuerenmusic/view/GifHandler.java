/*
 * Applies decode results to a GifImageView that it holds only weakly, so a pending message does
 * not keep a discarded view alive. A success installs the Movie, recomputes the scale and redraws.
 * Each of the two failure codes falls back to static image loading from the same resource id or
 * file path.
 */
package com.obvolin.xuerenmusic.view;

import android.graphics.Movie;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

import java.lang.ref.WeakReference;

class GifHandler extends Handler {

    public static final int MSG_CREATE_MOVIE_SUCCESS = 0;
    public static final int MSG_CREATE_MOVIE_FAILED_RESOURCE = 1;
    public static final int MSG_CREATE_MOVIE_FAILED_FILE = 2;
    private WeakReference viewRef;

    public GifHandler(GifImageView view) {
        this.viewRef = new WeakReference<GifImageView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        GifImageView theView = (GifImageView) viewRef.get();
        // A decode of a source that a newer one replaced is dropped.
        if (msg.arg1 != theView.sourceCount) {
            return;
        }
        switch (msg.what) {
            case MSG_CREATE_MOVIE_SUCCESS:
                theView.movie = (Movie) msg.obj;
                theView.computeScale();
                Log.i("qin", "MSG_CREATE_MOVIE_SUCCESS");
                theView.redraw();
                break;
            case MSG_CREATE_MOVIE_FAILED_RESOURCE:
                ImageLoaderHelper.displayDrawable(theView.resourceId, theView);
                break;
            case MSG_CREATE_MOVIE_FAILED_FILE:
                ImageLoader.getInstance().displayImage("file://" + theView.resourcePath, theView);
                break;
        }
    }
}
