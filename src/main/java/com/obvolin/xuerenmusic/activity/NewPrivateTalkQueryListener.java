/*
 * Reacts to the results of a private message query by logging them and refreshing the talk screen.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.MessageListener;
import com.obvolin.xuerenmusic.chat.PrivateMessageManager;

class NewPrivateTalkQueryListener implements MessageListener{
    final NewPrivateTalkActivity activity;

    NewPrivateTalkQueryListener(NewPrivateTalkActivity newprivatetalkactivity){
        super();
        activity = newprivatetalkactivity;
    }

    public void onLoadFailed(){
        Log.i("np", "query ptalk fail...");
    }

    /**
     * A new message is marked unread and a broadcast is sent, before the activity re-registers its
     * receiver.
     */
    public void onMessageAdded(){
        Log.i("np", "get new private msg...");
        PrivateMessageManager.getInstance().setMessagesRead(false);
        PrivateMessageManager.getInstance().sendReadBroadcast();
        activity.registerWeixinReceiver();
    }

    /**
     * A successful load only re-registers the receiver and leaves the read state unchanged.
     */
    public void onMessagesLoaded(){
        Log.i("np", "query ptalk succ...");
        activity.registerWeixinReceiver();
    }
}
