/*
 * Declares the binder calls a client makes on the music playback service: opening or queuing local
 * songs by MediaStore id and online tracks by URL, transport control, repeat and shuffle modes,
 * queue edits, and reads of the current track's details. Every method throws RemoteException, as
 * calls across a binder may fail.
 */
package com.e.playback;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the music playback service (the app's own AIDL interface, kept under this name).
 */
public interface LoadingDialog extends IInterface {

    void openFile(String path) throws RemoteException;

    void openOnlineTrack(String url, String artist, String title, int songId) throws RemoteException;

    /**
     * list holds MediaStore audio ids; in the service a negative position starts at 0, or at a
     * random index under shuffle.
     */
    void open(long[] list, int position) throws RemoteException;

    void enqueueOnlineTrack(String url, String artist, String title, int songId) throws RemoteException;

    /**
     * action is one of the service's enqueue actions, NOW or NEXT; any other value just appends.
     */
    void enqueue(long[] list, int action) throws RemoteException;

    void playList(long[] list, int position) throws RemoteException;

    long[] getQueue() throws RemoteException;

    /**
     * In the service, -1 until the current track is prepared and synchronous.
     */
    long position() throws RemoteException;

    long duration() throws RemoteException;

    void play() throws RemoteException;

    void prev() throws RemoteException;

    void next() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void setQueuePosition(int index) throws RemoteException;

    void setShuffleMode(int mode) throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    long getAlbumId() throws RemoteException;

    int getQueuePosition() throws RemoteException;

    long getArtistId() throws RemoteException;

    String getTrackName() throws RemoteException;

    String getArtistName() throws RemoteException;

    String getPath() throws RemoteException;

    String getAlbumName() throws RemoteException;

    /**
     * The service clamps pos into 0..duration and returns -1 when the track is not ready.
     */
    long seek(long pos) throws RemoteException;

    long getAudioId() throws RemoteException;

    int getShuffleMode() throws RemoteException;

    int getRepeatMode() throws RemoteException;

    int getMediaMountedCount() throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    void reloadQueue() throws RemoteException;

    void clearQueue() throws RemoteException;

    boolean isOnlineMode() throws RemoteException;

    int getPlayState() throws RemoteException;

    int getBufferPercent() throws RemoteException;

    void moveQueueItem(int from, int to) throws RemoteException;

    /**
     * first and last are inclusive and clamped to the queue; the result is how many ids were
     * removed.
     */
    int removeTracks(int first, int last) throws RemoteException;

    boolean isPrepared() throws RemoteException;

    int removeTrack(long id) throws RemoteException;

    /** Id that changes with the current track (clears the art cache). */
    int getCacheId() throws RemoteException;

    /** Server song id of the current track, 0 when unknown. */
    int getSongId() throws RemoteException;

    /** True once the current track is loaded and playable. */
    boolean hasSong() throws RemoteException;
}
