/*
 * Fades in a square avatar the first time it finishes loading. The item index that showUserImage
 * stored in the view's tag selects that item's flag in loadFlags, which is then cleared. The other
 * load events do nothing.
 */
package com.obvolin.xuerenmusic.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SquareImageListener implements ImageLoadingListener {

    final SquareAdapter adapter;

    SquareImageListener(SquareAdapter ada) {
        adapter = ada;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        int position = (int) view.getTag();

        // The size check covers flags cleared by a reload while a load was still in flight.
        if (position < adapter.fragment.loadFlags.size() && (boolean)adapter.fragment.loadFlags.get(position)) {
            adapter.animateFadeIn(view);
            adapter.fragment.loadFlags.set(position, false);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
