/*
 * Runs the activity's doSave when the task chain signals that it is done.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.e.task.Action;

class PatchUserInfoDoneCallback implements Action {
    final PatchUserInfoActivity activity;

    PatchUserInfoDoneCallback(PatchUserInfoActivity patchuserinfoactivity){
        super();
        activity = patchuserinfoactivity;
    }

    public void run(){
        activity.doSave();
    }
}
