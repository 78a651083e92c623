package com.obvolin.xuerenmusic.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.f.a_2;

class SquareImageListener implements a_2 {

    final SquareAdapter adapter;

    SquareImageListener(SquareAdapter ada) {
        adapter = ada;
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        // The tag is the item index set in showUserImage.
        int position = (int) view.getTag();

        // Fades only on the first load of each index, then clears the flag; indexes without a flag
        // show at once.
        if (position < adapter.fragment.loadFlags.size() && (boolean)adapter.fragment.loadFlags.get(position)) {
            adapter.animateFadeIn(view);
            adapter.fragment.loadFlags.set(position, false);
        }
    }

    @Override
    public void a(String s, View view, com.d.a.b.a.b_2 failReason) {

    }

    @Override
    public void b(String s, View view) {

    }
}
