/*
 * Turns music-service command broadcasts and the media-mounted event into calls on
 * MediaPlaybackService. A media-mounted intent is handled first and ends processing. Every other
 * intent is matched either by its action or by its "command" extra, and only the first match runs.
 * Intents that match nothing are ignored.
 */
package com.obvolin.xuerenmusic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives com.android.music.musicservicecommand broadcasts (as .next / .previous actions or with a
 * "command" extra) and the media-mounted event for MediaPlaybackService.
 */
class ServiceCommandReceiver extends BroadcastReceiver {

    final MediaPlaybackService service;

    ServiceCommandReceiver(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Counts the mount and reloads the queue, then returns so the intent is never read as a
        // playback command.
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            service.mediaMountedCount++;
            service.reloadQueue();
            return;
        }
        String command = intent.getStringExtra("command");
        // Either the dedicated action or the matching extra triggers the same call, so both kinds
        // of sender work.
        if (MediaPlaybackService.CMD_NEXT.equals(action) || "next".equals(command)) {
            service.next(true);
        } else if (MediaPlaybackService.CMD_PREVIOUS.equals(action) || "previous".equals(command)) {
            service.prev();
        } else if ("pause".equals(command)) {
            service.pause();
        } else if ("play".equals(command)) {
            service.play();
        } else if ("togglepause".equals(command)) {
            // Chooses pause or play from the player's current state, so one command both starts
            // and stops playback.
            if (service.isPlaying()) {
                service.pause();
            } else {
                service.play();
            }
        } else if ("stop".equals(command)) {
            service.stop();
        }
    }
}
