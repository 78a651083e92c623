package com.obvolin.xuerenmusic.activity;

import android.view.View;

/**
 * A tap on the talk's root layout hides the input layout and its keyboard.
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
