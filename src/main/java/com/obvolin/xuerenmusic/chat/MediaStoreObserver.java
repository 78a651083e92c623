/*
 * Starts a new native song query on the owning MusicLibrary when the media store reports a change.
 * It reacts only to the external audio content URI itself, and only while the owner's pending flag
 * is false.
 */
package com.obvolin.xuerenmusic.chat;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

class MediaStoreObserver extends ContentObserver {
    final MusicLibrary owner;

    public MediaStoreObserver(MusicLibrary owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri) && !this.owner.pending.get()) {
            this.owner.queryNativeSongs();
        }

    }
}
