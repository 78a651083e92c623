/*
 * Process-wide facade over TalkService. Creating the singleton binds the service, and
 * TalkServiceConnection sets or clears service as the binding comes and goes. Each call is
 * forwarded only while service is non-null; otherwise it does nothing or returns a fixed default.
 * Whether a talk is in progress is decided by ChatHandler's current talking peer, not by the
 * service.
 */
package com.obvolin.xuerenmusic.chat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.service.TalkService;
import com.obvolin.xuerenmusic.util.ToastUtil;

public class TalkServiceConnector {
    /**
     * Null until the bind completes, and null again after the service disconnects;
     * TalkServiceConnection writes it.
     */
    TalkService service;
    private ServiceConnection connection;
    private static TalkServiceConnector instance;

    private TalkServiceConnector() {
        super();
        this.connection = new TalkServiceConnection(this);
        this.bindService2();
    }

    /**
     * Creates the instance, and so starts the bind, only once; later calls do nothing.
     */
    public static void ensureInstance() {
        if(TalkServiceConnector.instance == null) {
            TalkServiceConnector.instance = new TalkServiceConnector();
        }
    }

    public static TalkServiceConnector getInstance() {
        TalkServiceConnector.ensureInstance();
        return TalkServiceConnector.instance;
    }

    private void bindService2() {
        Intent intent = new Intent(SnowManApp.getInstance(), TalkService.class);
        // The flag value 1 is Context.BIND_AUTO_CREATE, so binding also creates the service if it
        // is not running.
        SnowManApp.getInstance().bindService(intent, this.connection, 1);
    }

    public void setState(int i) {
        if(this.service != null) {
            this.service.setState(i);
        }
    }

    public void setSessionId(long v) {
        if(this.service != null) {
            this.service.setSessionId(v);
        }
    }

    public void stopTalking() {
        if(this.service != null) {
            this.service.stopTalking();
        }
    }

    /**
     * When a talk is active, shows the string resource msgId formatted with the talking peer's
     * nickname; it returns whether a talk is active. A missing resource is only printed.
     */
    public boolean warnIfTalking(int msgId) {
        boolean talking = this.isTalking();
        if(talking) {
            try {
                Context app = SnowManApp.getInstance();
                ToastUtil.showToast(app, app.getResources().getString(msgId, new Object[]{ChatHandler.getInstance().getCurrentTalking().getNickname()}));
            }
            catch(Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return talking;
    }

    public boolean isIdle() {
        // With no bound service the connector counts as idle. getDuration and getTalkType likewise
        // fall back to 0, and isConnected and isInCall to false.
        return this.service == null?true:this.service.isIdle();
    }

    public void hangUp() {
        if(this.service != null) {
            this.service.hangUp();
        }
    }

    public long getDuration() {
        return this.service == null?0L:this.service.getDuration();
    }

    public int getTalkType() {
        return this.service == null?0:this.service.getTalkType();
    }

    public void pause() {
        if(this.service != null) {
            this.service.pause();
        }
    }

    public void resume() {
        if(this.service != null) {
            this.service.resume();
        }
    }

    public boolean isTalking() {
        return ChatHandler.getInstance().getCurrentTalking() != null;
    }

    /**
     * Works like warnIfTalking but always uses the you_are_talking_and_you_can_not_do_something
     * message.
     */
    public boolean showTalkingToast() {
        boolean talking = this.isTalking();
        if(talking) {
            try {
                Context app = SnowManApp.getInstance();
                ToastUtil.showToast(app, app.getResources().getString(R.string.you_are_talking_and_you_can_not_do_something, new Object[]{ChatHandler.getInstance().getCurrentTalking().getNickname()}));
            }
            catch(Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return talking;
    }

    public boolean isConnected() {
        return this.service == null?false:this.service.isConnected();
    }

    public boolean isInCall() {
        return this.service == null?false:this.service.isInCall();
    }

    public void cancel() {
        if(this.service != null) {
            this.service.cancel();
        }
    }

    public void requestCancel() {
        // Forwards only when ChatHandler reports an active talk and a service is bound.
        if(this.isTalking() && this.service != null) {
            this.service.requestCancel();
        }
    }

    public void requestEnd() {
        if(this.isTalking() && this.service != null) {
            this.service.requestEnd();
        }
    }
}
