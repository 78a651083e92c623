/*
 * Supplies an emoji callback whose tap handler is empty, so emoji taps cause no extra action on
 * this screen.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.view.EmojiActionCallback;

class NewPrivateTalkEmptyCallback implements EmojiActionCallback {
    final NewPrivateTalkActivity activity;

    NewPrivateTalkEmptyCallback(NewPrivateTalkActivity newprivatetalkactivity){
        super();
        activity = newprivatetalkactivity;
    }

    public void onEmojiTap(){
    }
}
