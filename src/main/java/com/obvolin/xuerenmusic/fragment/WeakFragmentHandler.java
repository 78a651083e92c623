/*
 * Handles messages for a barrage fragment through a weak reference, so queued messages do not keep
 * the fragment alive.
 */
package com.obvolin.xuerenmusic.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakFragmentHandler extends Handler {

    WeakReference fragmentRef;

    public WeakFragmentHandler(BarrageFragment f) {
        fragmentRef = new WeakReference(f);
    }

    @Override
    public void handleMessage(Message msg) {
        final BarrageFragment f = (BarrageFragment) fragmentRef.get();
        // Drops messages once the fragment has been collected or its activity is gone or
        // finishing; message 100 reloads comments for the current track.
        if (f != null && f.getActivity() != null && !f.getActivity().isFinishing()) {
            switch (msg.what) {
                case 100:
                    f.loadComments(f.currentTrack);
                    break;
                default:
                    break;
            }
        }
    }
}
