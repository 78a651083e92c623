/*
 * Redraws MessageFragment's list when it receives message 1, posted by markReadForUser.
 */
package com.obvolin.xuerenmusic.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RefreshHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the fragment alive after it is gone.
     */
    WeakReference fragmentRef;

    public RefreshHandler(MessageFragment fg) {
        this.fragmentRef = new WeakReference(fg);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageFragment fg = (MessageFragment) fragmentRef.get();
        // Drops the message once the fragment is collected, detached, or its activity is
        // finishing.
        if (fg == null || fg.getActivity() == null
                || fg.getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                fg.adapter.notifyDataSetChanged();
                break;
        }
    }
}
