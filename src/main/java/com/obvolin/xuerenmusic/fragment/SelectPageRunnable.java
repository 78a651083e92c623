/*
 * Delayed task that moves the pager to the fragment's pending page when a page is set and the
 * pager exists. It then resets the request to -1, so each request is applied only once.
 */
package com.obvolin.xuerenmusic.fragment;

class SelectPageRunnable implements Runnable {

    final MsgManagerFragment fragment;

    SelectPageRunnable(MsgManagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewPager != null) {
            if (fragment.pendingPos > -1) {
                fragment.viewPager.setCurrentItem(fragment.pendingPos);
                fragment.pendingPos = -1;
            }
        }
    }
}
