/*
 * Applies ContactPageFetchThread results on the main thread. Message 0 appends a page and advances
 * the pager's cursor; messages 1, 2 and 4 report finished, network error and empty to the
 * listener. Each handled code clears the pager's loading flag so that another fetch can start.
 */
package com.obvolin.xuerenmusic.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obvolin.xuerenmusic.model.PagedTimeline;

import java.util.List;

class ContactPagerHandler extends Handler {
    final ContactPager contactPager;

    ContactPagerHandler(ContactPager contactPager, Looper looper) {
        super(looper);
        this.contactPager = contactPager;
    }

    @Override 
    public void handleMessage(Message msg) {
        Log.i("dd", "handleMessage " + msg.what);
        // loaded reaches the listener as firstPage. It stays true only when the list was empty
        // before this page, so the first page after a refresh reports true and later pages report
        // false.
        boolean loaded = true;
        switch(msg.what) {
            case 0x0: {
                PagedTimeline timeline = (PagedTimeline)msg.obj;
                this.contactPager.loading = false;
                // A null timeline still clears loading but notifies no one.
                if(timeline != null) {
                    List items = timeline.getItems();
                    if(this.contactPager.contacts.size() != 0) {
                        loaded = false;
                    }

                    if(items != null) {
                        this.contactPager.contacts.addAll(items);
                        // The page's timeLow becomes the cursor that loadMore uses next.
                        this.contactPager.nextCursor = timeline.getTimeLow();
                    }

                    if(this.contactPager.listener != null) {
                        this.contactPager.listener.onDataLoaded(loaded);
                    }
                }
                return;
            }
            case 0x1: {
                if(this.contactPager.listener != null) {
                    this.contactPager.listener.onLoadFinished();
                }

                this.contactPager.loading = false;
                return;
            }
            case 0x2: {
                if(this.contactPager.listener != null) {
                    this.contactPager.listener.onNetworkError();
                }

                this.contactPager.loading = false;
                return;
            }
            case 4: {
                if(this.contactPager.listener != null) {
                    this.contactPager.listener.onEmpty();
                }

                this.contactPager.loading = false;
                return;
            }
        }
    }
}
