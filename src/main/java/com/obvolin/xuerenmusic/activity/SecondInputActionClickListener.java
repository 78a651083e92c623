package com.obvolin.xuerenmusic.activity;

import android.view.View;

class SecondInputActionClickListener implements View.OnClickListener {
    final TalkActivity owner;

    SecondInputActionClickListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        // Same as InputActionClickListener: closes the keyboard and the smile zone.
        owner.inputLayout.hideInput();
    }
}
