package com.obvolin.xuerenmusic.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * Only the overload that receives a Bitmap does anything. It passes that bitmap to showBigPicture
 * using the context captured at construction.
 */
class CoverImageLoadListener implements com.d.a.b.f.a_2 {

    final MyDetailInfoFg fragment;
    final Context context;

    CoverImageLoadListener(MyDetailInfoFg fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void a(String s, View view) {
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        AppHelper.showBigPicture(context, bitmap, null);
    }

    @Override
    public void a(String s, View view, com.d.a.b.a.b_2 failReason) {
    }

    @Override
    public void b(String s, View view) {
    }
}
