package com.obvolin.xuerenmusic.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b_2;
import com.d.a.b.f.a_2;
import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * Only the bitmap callback acts: it scales the image to 120x120 and shares activity.shareSong with
 * it. The other callbacks do nothing.
 */
class ContactsImageLoadListener implements a_2 {

    final ContactsActivity activity;

    ContactsImageLoadListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        AppHelper.shareWebPage(
                activity.shareSong, false,
                Bitmap.createScaledBitmap(bitmap, 120, 120,
                        true));

    }

    @Override
    public void a(String imageUri, View v, b_2 reason) {

    }

    @Override
    public void b(String imageUri, View view) {

    }
}
