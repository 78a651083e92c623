/*
 * Binder that carries a TalkService instance so a client holding it can reach that service object
 * directly through getService.
 */
package com.obvolin.xuerenmusic.service;

import android.os.Binder;

public class TalkBinder extends Binder {

    final TalkService service;

    public TalkBinder(TalkService service) {
        this.service = service;
    }

    public TalkService getService() {
        return this.service;
    }


}
