/*
 * Action that runs activity.uploadUserInfo when the chain it belongs to completes.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.e.task.Action;

class EditPersonDoneCallback implements Action {

    final EditPersonActivity activity;

    EditPersonDoneCallback(EditPersonActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadUserInfo();
    }
}
