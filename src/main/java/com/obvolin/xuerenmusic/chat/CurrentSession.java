/*
 * Process-wide holder for the signed-in user, created lazily on first access. Background threads
 * in this package poll getCurrentUser until it is non-null before they call the server. Setting or
 * clearing the user also sets the app's force flag to whether a user is present.
 */
package com.obvolin.xuerenmusic.chat;

import android.content.Context;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.PrefsHelper;

public class CurrentSession {
    private UserInfo2 currentUser;
    private static CurrentSession instance;
    private String cachedAccount;
    private int cachedVersion;
    private String cachedToken;

    private CurrentSession() {
        super();
    }

    public static CurrentSession getInstance() {
        if(CurrentSession.instance == null) {
            CurrentSession.instance = new CurrentSession();
        }

        return CurrentSession.instance;
    }

    /**
     * Reads the passport through PrefsHelper and caches it; the cache is refreshed on every call.
     */
    public String loadAccount(Context context) {
        this.cachedAccount = PrefsHelper.getPassport(context);
        return this.cachedAccount;
    }

    public void setCurrentUser(UserInfo2 user) {
        this.currentUser = user;
        SnowManApp.getInstance().setForceFlag(this.currentUser != null);
    }

    public int loadVersion(Context context) {
        this.cachedVersion = PrefsHelper.getLoginType(context);
        return this.cachedVersion;
    }

    public UserInfo2 getCurrentUser() {
        return this.currentUser;
    }

    /**
     * Returns an empty string, not null, when nobody is signed in.
     */
    public String getCurrentUserId() {
        return this.currentUser != null?this.currentUser.getSnowUid():"";
    }

    public String loadToken(Context context) {
        this.cachedToken = PrefsHelper.getSnowPassword(context);
        return this.cachedToken;
    }

    /**
     * Resets the user, which also clears the force flag, and drops the cached account and token.
     */
    public void clear() {
        this.setCurrentUser(null);
        this.cachedAccount = null;
        this.cachedToken = null;
    }
}
