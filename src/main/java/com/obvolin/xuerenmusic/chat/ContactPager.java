/*
 * Keeps the paged list of recommended users behind a lazily created singleton. refresh and
 * loadMore set loading and start a ContactPageFetchThread. ContactPagerHandler on the main looper
 * then appends the results, records nextCursor and clears loading, so only one fetch runs at a
 * time. loadMore continues from the nextCursor of the last page, and a change to the stored query
 * preference restarts from the top.
 */
package com.obvolin.xuerenmusic.chat;

import android.os.Handler;
import android.os.Looper;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactPager {
    /**
     * Bound to the main looper, so list changes and listener callbacks from fetched pages happen
     * on the UI thread.
     */
    Handler handler;
    List contacts;
    int offset;
    long cursor;
    long nextCursor;
    ContactPagerListener listener;
    /**
     * True from the start of a fetch until the handler processes its result; refresh and loadMore
     * do nothing while it is set.
     */
    boolean loading;
    private static ContactPager instance;
    private UserInfo2 currentUser;
    /**
     * The last query preference read from PrefsHelper; it is sent with every fetch and compared in
     * onStateChanged.
     */
    int lastState;

    private ContactPager() {
        super();
        this.handler = new ContactPagerHandler(this, Looper.getMainLooper());
        this.contacts = Collections.synchronizedList(new ArrayList());
        this.lastState = PrefsHelper.getQueryUserSex(SnowManApp.getInstance());
        this.reset();
    }

    public static ContactPager getInstance() {
        if(ContactPager.instance == null) {
            ContactPager.instance = new ContactPager();
        }

        return ContactPager.instance;
    }

    private void reset() {
        this.offset = -1;
        // Paging starts from Long.MAX_VALUE, the highest possible cursor.
        this.cursor = 9223372036854775807L;
        this.loading = false;
    }

    private void startLoad() {
        new ContactPageFetchThread(this).start();
    }

    private void clearContacts() {
        this.contacts.clear();
    }

    public void setListener(ContactPagerListener listener) {
        this.listener = listener;
    }

    public void setCurrentUser(UserInfo2 currentUser) {
        this.currentUser = currentUser;
    }

    public void refresh() {
        if(!this.loading) {
            this.reset();
            this.clearContacts();
            this.loading = true;
            this.startLoad();
        }
    }

    public void loadMore() {
        if(!this.loading) {
            this.loading = true;
            this.offset = -1;
            this.cursor = this.nextCursor;
            this.startLoad();
        }
    }

    public void onStateChanged() {
        int queryUserSex = PrefsHelper.getQueryUserSex(SnowManApp.getInstance());
        if(queryUserSex != this.lastState) {
            this.lastState = queryUserSex;
            if(this.loading) {
                // A fetch with the old preference is still running, so the reload is tried again
                // 200 ms later through ContactPagerReload.
                this.handler.postDelayed(new ContactPagerReload(this), 0xC8L);
            }
            else {
                this.refresh();
            }
        }
    }

    public List getContacts() {
        return this.contacts;
    }

    public UserInfo2 getCurrentUser() {
        return this.currentUser;
    }
}
