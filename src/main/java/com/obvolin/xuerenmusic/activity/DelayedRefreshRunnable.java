/*
 * Posted by BitmapReadyCallback; when it runs, it asks that callback's activity to fade in its
 * overlay.
 */
package com.obvolin.xuerenmusic.activity;

class DelayedRefreshRunnable implements Runnable {
    final BitmapReadyCallback parent;

    DelayedRefreshRunnable(BitmapReadyCallback callback) {
        this.parent = callback;
    }

    public void run() {
        this.parent.activity.fadeInOverlay();
    }
}
