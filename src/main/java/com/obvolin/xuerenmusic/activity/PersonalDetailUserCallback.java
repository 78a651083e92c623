/*
 * Receives the result of a user profile load. It stores the profile on PersonalDetailActivity and
 * passes it to the detail fragment.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class PersonalDetailUserCallback implements Consumer {

    final PersonalDetailActivity activity;

    PersonalDetailUserCallback(PersonalDetailActivity activity){
        this.activity = activity;
    }

    public void onUserInfo(UserInfo2 userInfo) {
        Log.i("oo", userInfo + ",,");
        // A null result leaves the previously cached user and the fragment unchanged.
        if(userInfo != null){
            activity.cachedUser = userInfo;
            activity.detailFragment.setUser(activity.cachedUser);
        }
    }

    @Override
    public void accept(Object result) {
        // The cast matches the UserInfo2 returned by PersonalDetailUserLoader.call().
        onUserInfo((UserInfo2) result);
    }

}
