/*
 * Runs when the talk view is retracted: it has the TalkService retract its view, then starts
 * TalkActivity from the application context. FLAG_ACTIVITY_NEW_TASK is required because the start
 * comes from a service rather than an activity.
 */
package com.obvolin.xuerenmusic.service;

import android.content.Intent;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.activity.TalkActivity;
import com.obvolin.xuerenmusic.view.RetractTalkCallback;

class TalkActivityOpener implements RetractTalkCallback {

    final TalkService service;

    TalkActivityOpener(TalkService service) {
        this.service = service;
    }

    @Override
    public void onRetract() {
        this.service.retractTalkView();
        final Intent commandActIntent = new Intent(SnowManApp.getInstance(),
                TalkActivity.class);
        commandActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(commandActIntent);

    }

}
