/*
 * Delayed runnable from ContactPager.onStateChanged that restarts loading from the first page
 * through refresh.
 */
package com.obvolin.xuerenmusic.chat;

class ContactPagerReload implements Runnable {
    final ContactPager contactPager;

    ContactPagerReload(ContactPager contactPager) {
        super();
        this.contactPager = contactPager;
    }

    @Override 
    public void run() {
        this.contactPager.refresh();
    }
}
