/*
 * Caches the image and clickable container of one emoji grid cell for recycling.
 */
package com.obvolin.xuerenmusic.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class SmileGridHolder {

    final SmileGridAdapter adapter;

    SmileGridHolder(SmileGridAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView image;

    RelativeLayout container;
}
