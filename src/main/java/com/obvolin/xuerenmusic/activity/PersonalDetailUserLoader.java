/*
 * Loads a user's profile from the remote API for the snowId given at construction. The result
 * comes back as an Object for a Consumer such as PersonalDetailUserCallback.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class PersonalDetailUserLoader implements Callable {

    final PersonalDetailActivity activity;
    final String snowId;

    PersonalDetailUserLoader(PersonalDetailActivity activity, String snowId){
        this.activity = activity;
        // The id is fixed here, so later changes to the activity do not affect which user is
        // loaded.
        this.snowId = snowId;
    }

    public UserInfo2 loadUserInfo() {
        return RemoteApi.getUserInfo(snowId);
    }

    @Override
    public Object call() {
        return loadUserInfo();
    }

}
