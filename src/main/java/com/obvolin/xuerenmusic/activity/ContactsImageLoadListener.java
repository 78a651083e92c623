/*
 * Links image loading to sharing. It pairs the finished thumbnail with the SongInfo that
 * ContactsUserListener last stored in activity.targetUser.
 */
package com.obvolin.xuerenmusic.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * Only the bitmap callback acts: it scales the image to 120x120 and shares activity.targetUser with
 * it. The other callbacks do nothing.
 */
class ContactsImageLoadListener implements ImageLoadingListener {

    final ContactsActivity activity;

    ContactsImageLoadListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // createScaledBitmap stretches the image to exactly 120x120, so a 400x300 image loses its
        // aspect ratio. The true flag turns on filtering while scaling.
        AppHelper.shareWebPage(
                activity.targetUser, false,
                Bitmap.createScaledBitmap(bitmap, 120, 120,
                        true));

    }

    @Override
    public void onLoadingFailed(String imageUri, View v, FailReason reason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
