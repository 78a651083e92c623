package com.obvolin.xuerenmusic.service;

import android.os.Handler;
import android.os.Message;

/**
 * Carries MultiPlayer's messages to MediaPlaybackService on the main thread: 1 track ended,
 * 2 release the wake lock, 3 media server died, 7 the chained next player took over.
 */
class MediaPlayerHandler extends Handler {

    final MediaPlaybackService service;

    MediaPlayerHandler(MediaPlaybackService service) {
        super(service.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                service.onTrackEnded();
                break;
            case 2:
                if (service.wakeLock.isHeld()) {
                    service.wakeLock.release();
                }
                break;
            case 3:
                service.onServerDied();
                break;
            case 7:
                service.onNextPlayerStarted();
                break;
            default:
                break;
        }
    }
}
