package com.obvolin.xuerenmusic.activity;

import android.view.View;

class InputActionClickListener implements View.OnClickListener {
    final TalkActivity owner;

    InputActionClickListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        // Same as SecondInputActionClickListener: closes the keyboard and the smile zone.
        owner.inputLayout.hideInput();
    }
}
