/*
 * Exposes the playback service through the RemoteServiceStub interface by forwarding each
 * overridden call to a MediaPlaybackService reached only through a weak reference. Every method
 * resolves the reference, casts it and delegates with the same arguments, returning the service's
 * result unchanged, so the stub keeps no playback state of its own. Because the reference is weak,
 * the stub alone does not keep the service reachable. Two calls are more than plain forwarding:
 * next passes true to the service's next, and isOnlineMode reads the service's onlineMode field
 * rather than calling a method.
 */
package com.obvolin.xuerenmusic.service;

import com.e.playback.RemoteServiceStub;

import java.lang.ref.WeakReference;

class MediaPlaybackServiceStub extends RemoteServiceStub {

    /**
     * Raw WeakReference, so each use casts the result of get() back to MediaPlaybackService; it is
     * set once in the constructor and never replaced.
     */
    WeakReference serviceRef;

    /**
     * Each later call reads whatever state this service instance holds at that moment, not a
     * snapshot taken here.
     */
    MediaPlaybackServiceStub(MediaPlaybackService service) {
        serviceRef = new WeakReference(service);
    }

    @Override
    public void openFile(String str) {
        ((MediaPlaybackService) serviceRef.get()).openFile(str);
    }

    @Override
    public void openOnlineTrack(String str, String str2, String str3, int i) {
        ((MediaPlaybackService) serviceRef.get()).openOnlineTrack(str, str2, str3, i);
    }

    /**
     * The array reference is handed to the service as is, so the service works on the caller's
     * array, not a copy made here.
     */
    @Override
    public void open(long[] jArr, int i) {
        ((MediaPlaybackService) serviceRef.get()).open(jArr, i);
    }

    @Override
    public void enqueueOnlineTrack(String str, String str2, String str3, int i) {
        ((MediaPlaybackService) serviceRef.get()).enqueueOnlineTrack(str, str2, str3, i);
    }

    @Override
    public void enqueue(long[] jArr, int i) {
        ((MediaPlaybackService) serviceRef.get()).enqueue(jArr, i);
    }

    @Override
    public void playList(long[] jArr, int i) {
        ((MediaPlaybackService) serviceRef.get()).playList(jArr, i);
    }

    @Override
    public long[] getQueue() {
        return ((MediaPlaybackService) serviceRef.get()).getQueue();
    }

    @Override
    public long position() {
        return ((MediaPlaybackService) serviceRef.get()).position();
    }

    @Override
    public long duration() {
        return ((MediaPlaybackService) serviceRef.get()).duration();
    }

    @Override
    public void play() {
        ((MediaPlaybackService) serviceRef.get()).play();
    }

    @Override
    public void prev() {
        ((MediaPlaybackService) serviceRef.get()).prev();
    }

    /**
     * The remote next takes no argument while the service's next takes a boolean; this stub
     * supplies true on every call.
     */
    @Override
    public void next() {
        ((MediaPlaybackService) serviceRef.get()).next(true);
    }

    @Override
    public boolean isPlaying() {
        return ((MediaPlaybackService) serviceRef.get()).isPlaying();
    }

    @Override
    public void pause() {
        ((MediaPlaybackService) serviceRef.get()).pause();
    }

    @Override
    public void setQueuePosition(int i) {
        ((MediaPlaybackService) serviceRef.get()).setQueuePosition(i);
    }

    @Override
    public void setShuffleMode(int i) {
        ((MediaPlaybackService) serviceRef.get()).setShuffleMode(i);
    }

    @Override
    public void setRepeatMode(int i) {
        ((MediaPlaybackService) serviceRef.get()).setRepeatMode(i);
    }

    @Override
    public long getAlbumId() {
        return ((MediaPlaybackService) serviceRef.get()).getAlbumId();
    }

    @Override
    public int getQueuePosition() {
        return ((MediaPlaybackService) serviceRef.get()).getQueuePosition();
    }

    @Override
    public long getArtistId() {
        return ((MediaPlaybackService) serviceRef.get()).getArtistId();
    }

    @Override
    public String getTrackName() {
        return ((MediaPlaybackService) serviceRef.get()).getTrackName();
    }

    @Override
    public String getArtistName() {
        return ((MediaPlaybackService) serviceRef.get()).getArtistName();
    }

    @Override
    public String getPath() {
        return ((MediaPlaybackService) serviceRef.get()).getPath();
    }

    @Override
    public String getAlbumName() {
        return ((MediaPlaybackService) serviceRef.get()).getAlbumName();
    }

    /**
     * The requested position goes to the service unchanged; no range check is done here, and the
     * returned value is the service's.
     */
    @Override
    public long seek(long j) {
        return ((MediaPlaybackService) serviceRef.get()).seek(j);
    }

    @Override
    public long getAudioId() {
        return ((MediaPlaybackService) serviceRef.get()).getAudioId();
    }

    @Override
    public int getShuffleMode() {
        return ((MediaPlaybackService) serviceRef.get()).getShuffleMode();
    }

    @Override
    public int getRepeatMode() {
        return ((MediaPlaybackService) serviceRef.get()).getRepeatMode();
    }

    @Override
    public int getMediaMountedCount() {
        return ((MediaPlaybackService) serviceRef.get()).getMediaMountedCount();
    }

    @Override
    public int getAudioSessionId() {
        return ((MediaPlaybackService) serviceRef.get()).getAudioSessionId();
    }

    @Override
    public void reloadQueue() {
        ((MediaPlaybackService) serviceRef.get()).reloadQueue();
    }

    @Override
    public void clearQueue() {
        ((MediaPlaybackService) serviceRef.get()).clearQueue();
    }

    @Override
    public boolean isOnlineMode() {
        // Reads the public onlineMode field directly, so the answer is the field's value at the
        // instant of the call.
        return ((MediaPlaybackService) serviceRef.get()).onlineMode;
    }

    @Override
    public int getPlayState() {
        return ((MediaPlaybackService) serviceRef.get()).getPlayState();
    }

    @Override
    public int getBufferPercent() {
        return ((MediaPlaybackService) serviceRef.get()).getBufferPercent();
    }

    @Override
    public void moveQueueItem(int i, int i2) {
        ((MediaPlaybackService) serviceRef.get()).moveQueueItem(i, i2);
    }

    /**
     * Both indices go to the service unchanged with no range check here; the returned count comes
     * from the service.
     */
    @Override
    public int removeTracks(int i, int i2) {
        return ((MediaPlaybackService) serviceRef.get()).removeTracks(i, i2);
    }

    @Override
    public boolean isPrepared() {
        return ((MediaPlaybackService) serviceRef.get()).isPrepared();
    }

    @Override
    public int removeTrack(long j) {
        return ((MediaPlaybackService) serviceRef.get()).removeTrack(j);
    }

    @Override
    public int getCacheId() {
        return ((MediaPlaybackService) serviceRef.get()).getCacheId();
    }

    @Override
    public int getSongId() {
        return ((MediaPlaybackService) serviceRef.get()).getSongId();
    }

    @Override
    public boolean hasSong() {
        return ((MediaPlaybackService) serviceRef.get()).hasSong();
    }

    @Override
    public void stop() {
        ((MediaPlaybackService) serviceRef.get()).stop();
    }
}
