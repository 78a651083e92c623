/*
 * Closes the private talk screen when the back control is clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class NewPrivateTalkBackListener implements android.view.View.OnClickListener {
    final NewPrivateTalkActivity activity;

    NewPrivateTalkBackListener(NewPrivateTalkActivity newprivatetalkactivity){
        super();
        activity = newprivatetalkactivity;
    }

    public void onClick(View view){
        activity.finish();
    }
}
