package com.obvolin.xuerenmusic.activity;

import android.view.View;

/**
 * Delegates sending the typed message to the activity's input layout.
 */
class NewPrivateTalkSendClickListener implements android.view.View.OnClickListener {
    final NewPrivateTalkActivity activity;

    NewPrivateTalkSendClickListener(NewPrivateTalkActivity newprivatetalkactivity){
        super();
        activity = newprivatetalkactivity;
    }

    public void onClick(View view){
        activity.inputLayout.hideInput();
    }
}
