/*
 * Image-loader listener that acts only when a load finishes: it passes the decoded bitmap to the
 * app's full-size picture viewer, using the context given at construction. Start, failure and
 * cancellation callbacks do nothing, so a failed or cancelled load shows no picture.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

class CoverImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final MyDetailInfoFg fragment;
    final Context context;

    CoverImageLoadListener(MyDetailInfoFg fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        AppHelper.showBigPicture(context, bitmap, null);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
