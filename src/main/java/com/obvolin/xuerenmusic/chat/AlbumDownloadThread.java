/*
 * Downloads an emoji album's icon, preview and item images to local storage on a background
 * thread, and reports progress through app-wide broadcasts. It works either from a complete
 * EmojiAlbum or from an id that is looked up through EmojiManager once a user is signed in. When
 * the files are in place, a downloaded.ini marker is written and the album's state becomes 2.
 * EmojiManager's shared lists are then updated or extended, and a completion broadcast names the
 * album.
 */
package com.obvolin.xuerenmusic.chat;

import android.content.Intent;
import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.model.StringTriple;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.FileUtil;
import com.obvolin.xuerenmusic.util.HttpHelper;

class AlbumDownloadThread extends Thread {
    final EmojiManager emojiManager;
    EmojiAlbum album;
    /**
     * Set only by the id constructor; run treats a non-empty value as the signal to look the album
     * up.
     */
    String albumId;

    /**
     * Used when the album and its URLs are already known; albumId stays null, so run skips the
     * lookup.
     */
    public AlbumDownloadThread(EmojiManager emojiManager, EmojiAlbum album) {
        super();
        this.emojiManager = emojiManager;
        this.album = album;
    }

    /**
     * Given only an id, run looks the album up and writes its info.ini before downloading.
     */
    public AlbumDownloadThread(EmojiManager emojiManager, String albumId) {
        super();
        this.emojiManager = emojiManager;
        this.albumId = albumId;
    }

    /**
     * Sends a broadcast that carries only the album id, under the extra key ablum_id.
     */
    private void broadcastAlbum(String action, String albumId) {
        Intent intent = new Intent(action);
        intent.putExtra("ablum_id", albumId);
        SnowManApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Progress broadcast: maxSize is the number of items and downloadPosition is how many items
     * are done so far.
     */
    private void broadcastAlbumProgress(String action, String albumId, int maxSize, int downloadPosition) {
        Intent intent = new Intent(action);
        intent.putExtra("ablum_id", albumId);
        intent.putExtra("ablum_max_size", maxSize);
        intent.putExtra("ablum_max_download_position", downloadPosition);
        SnowManApp.getInstance().sendBroadcast(intent);
    }

    @Override 
    public void run() {
        Log.i("d", "run " + this.albumId);
        // Nothing happens without network access or when the album's picture directory cannot be
        // created.
        if(HttpHelper.isNetworkAvailable() && FileUtil.createDir(this.emojiManager.picDir(this.albumId))) {
            // Blocks this thread, polling once per second, until a user is signed in; an interrupt
            // is only printed and the polling goes on.
            while(true) {
                if(CurrentSession.getInstance().getCurrentUser() != null) {
                    break;
                }

                try {
                    AlbumDownloadThread.sleep(1000L);
                }
                catch(InterruptedException exception) {
                    exception.printStackTrace();
                }
            }

            // For the id path, album is replaced by EmojiManager's lookup and its info is saved
            // before any file is fetched.
            if(!AppHelper.isEmpty(this.albumId)) {
                this.album = this.emojiManager.getAlbumById(this.albumId);
                this.emojiManager.saveAlbumInfo(this.album);
            }

            // A lookup that yields null ends the run without any broadcast.
            if(this.album != null) {
                try {
                    this.emojiManager.copyFile(this.album.iconUrl, this.emojiManager.albumPath(this.album.albumId, "icon"));
                    this.album.iconPath = this.emojiManager.albumPath(this.album.albumId, "icon");
                    this.album.previewPath = this.emojiManager.albumPath(this.album.albumId, "preview");
                    this.emojiManager.copyFile(this.album.previewUrl, this.emojiManager.albumPath(this.album.albumId, "preview"));
                    // Position 0 tells receivers that the icon and preview are done and how many
                    // items follow.
                    this.broadcastAlbumProgress("emoji_ablum_single_completed", this.album.albumId, this.album.items.size(), 0);
                    int i = 0;
                    // Each item's second holds the source URL and first the local file name, and
                    // third receives the local path. With 3 items the progress broadcasts carry 0,
                    // 1, 2 and 3 against a maximum of 3.
                    while(i < this.album.items.size()) {
                        StringTriple stringTriple = (StringTriple)this.album.items.get(i);
                        this.emojiManager.copyFile(stringTriple.second, this.emojiManager.albumPath(this.album.albumId, stringTriple.first));
                        stringTriple.third = this.emojiManager.albumPath(this.album.albumId, stringTriple.first);
                        this.broadcastAlbumProgress("emoji_ablum_single_completed", this.album.albumId, this.album.items.size(), i + 1);
                        ++i;
                    }

                    // The empty downloaded.ini file marks the album as fully fetched on disk.
                    String downloadedPath = this.emojiManager.albumPath(this.album.albumId, "downloaded.ini");
                    FileUtil.createFile(downloadedPath);
                    this.album.state = 2;
                    int index = this.emojiManager.indexOfAlbum(this.album.albumId);
                    // A positive index means EmojiManager already lists this album, so that entry
                    // takes the new item list and state and no second entry is added.
                    if(index > 0) {
                        ((EmojiAlbum)this.emojiManager.entries.get(index)).items = this.album.items;
                        ((EmojiAlbum)this.emojiManager.entries.get(index)).state = 2;
                        this.broadcastAlbum("emoji_inner_ablum_completed", this.album.albumId);
                    }
                    else {
                        this.emojiManager.albums.add(this.album);
                        this.emojiManager.entries.add(this.album);
                        this.emojiManager.bombs.add(new KeyValuePair("file", this.album.iconPath));
                        this.broadcastAlbum("emoji_extra_ablum_completed", this.album.albumId);
                    }
                }
                catch(Exception exception2) {
                    exception2.printStackTrace();
                }
            }
        }
    }
}
