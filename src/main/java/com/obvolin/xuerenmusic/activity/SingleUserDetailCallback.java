/*
 * Consumer for the loaded user. A non-null UserInfo2 replaces activity.user; then loginSilently
 * and updateInviteState run, and userLayout, if present, shows the new user. A null result is
 * ignored.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class SingleUserDetailCallback implements Consumer {
    final SingleUserDetailActivity activity;

    SingleUserDetailCallback(SingleUserDetailActivity activity) {
        this.activity = activity;
    }

    public void onUserLoaded(UserInfo2 user) {
        if (user != null) {
            this.activity.user = user;
            activity.loginSilently();
            activity.updateInviteState();
            if (this.activity.userLayout != null)
                this.activity.userLayout.setUser(this.activity.user);
        }
    }

    @Override
    public void accept(Object o) {
        this.onUserLoaded((UserInfo2) o);
    }
}
