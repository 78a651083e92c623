/*
 * Image loading listener for profile pictures that fades each picture in once its bitmap arrives.
 * Start, failure and cancel events are ignored.
 */
package com.obvolin.xuerenmusic.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PicLoadListener implements ImageLoadingListener {
    final UserDetailAdapter adapter;

    PicLoadListener(UserDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Alpha is set to zero first so the picture does not appear at full opacity before the 400
        // ms fade begins.
        view.setAlpha(0.0f);
        UserDetailAdapter.access$1600(this.adapter, view);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failure) {
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
