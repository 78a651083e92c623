package com.obvolin.xuerenmusic.view;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b_2;
import com.d.a.b.f.a_2;

/**
 * Acts only on a completed load; the other three callbacks are empty.
 */
class PicLoadListener implements a_2 {
    final UserDetailAdapter adapter;

    PicLoadListener(UserDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String s, View view) {
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        // Alpha must be 0 before the fade, or the bitmap flashes at full opacity first.
        view.setAlpha(0.0f);
        UserDetailAdapter.access$1600(this.adapter, view);
    }

    @Override
    public void a(String s, View view, b_2 failure) {
    }

    @Override
    public void b(String s, View view) {
    }
}
