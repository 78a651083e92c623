/*
 * Listener for a Universal Image Loader request made for PersonalDetailFg. Once the bitmap has
 * loaded, it is shown full size through AppHelper.showBigPicture with the stored context. Start,
 * failure and cancellation leave the screen unchanged.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final PersonalDetailFg fragment;
    final Context context;

    ImageLoadListener(PersonalDetailFg fg, Context context) {
        fragment = fg;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        AppHelper.showBigPicture(context, arg2, null);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {

    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }
}
