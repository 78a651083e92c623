/*
 * Wraps a MediaPlayer for the playback service, opening a track either by a blocking prepare or an
 * asynchronous one, and can chain a second prepared player through setNextMediaPlayer for a
 * gapless hand-off. The listener classes share this object's package-private fields: they update
 * bufferPercent and synchronous, swap nextPlayer into player when a track ends, and post to
 * handler, so setHandler must be called before any completion or error listener fires. open and
 * openAsync store the prepare result in prepared and then drop any queued next player.
 */
package com.obvolin.xuerenmusic.service;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.MusicUtils;

import java.io.IOException;

class MultiPlayer {

    final MediaPlaybackService service;

    WakeLockMediaPlayer player;

    boolean prepared;

    int bufferPercent;

    boolean paused;

    boolean synchronous;

    Handler handler;

    WakeLockMediaPlayer nextPlayer;

    MediaPlayer.OnBufferingUpdateListener bufferingListener;

    MediaPlayer.OnPreparedListener preparedListener;

    MediaPlayer.OnCompletionListener completionListener;

    MediaPlayer.OnCompletionListener nextCompletionListener;

    MediaPlayer.OnErrorListener errorListener;

    /**
     * The listeners are built once and reused for every player; only this first player gets its
     * wake mode here, while later players get theirs where they are created.
     */
    public MultiPlayer(MediaPlaybackService service) {
        this.service = service;
        player = new WakeLockMediaPlayer();
        prepared = false;
        paused = false;
        synchronous = false;
        preparedListener = new MultiPlayerPreparedListener(this);
        bufferingListener = new MultiPlayerBufferingListener(this);
        completionListener = new MultiPlayerCompletionListener(this);
        errorListener = new MultiPlayerErrorListener(this);
        nextCompletionListener = new NextPlayerCompletionListener(this);
        player.setWakeMode(this.service, PowerManager.PARTIAL_WAKE_LOCK);
    }

    /**
     * Blocks in prepare() until the source is ready and returns false on IOException or
     * IllegalArgumentException before any listener is attached. The prepared listener is cleared
     * so a blocking prepare triggers no onPrepared play call. bufferPercent and synchronous are
     * set on this object even when the argument is nextPlayer.
     */
    private boolean prepareSync(final MediaPlayer player, String path) {
        try {
            player.reset();
            player.setOnPreparedListener(null);
            if (path.startsWith("content://")) {
                player.setDataSource(this.service, Uri.parse(path));
            } else {
                player.setDataSource(path);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bufferPercent = 100;
            synchronous = true;
            player.prepare();
        } catch (final IOException ex) {
            return false;
        } catch (final IllegalArgumentException ex) {
            return false;
        }

        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        final Intent intent = new Intent(
                AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, this.service.getPackageName());
        this.service.sendBroadcast(intent);
        return true;
    }

    /**
     * Returns once preparation starts; MultiPlayerPreparedListener later sets synchronous and may
     * start playback, and MultiPlayerBufferingListener raises bufferPercent from 0. The completion
     * listener is NextPlayerCompletionListener, and only setup exceptions make this return false.
     */
    private boolean prepareAsync(final MediaPlayer player, String path) {
        try {
            player.reset();
            if (path.startsWith("content://")) {
                player.setDataSource(this.service, Uri.parse(path));
            } else {
                player.setDataSource(path);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(nextCompletionListener);

            player.setOnErrorListener(null);
            player.setOnPreparedListener(preparedListener);
            player.setOnBufferingUpdateListener(bufferingListener);
            bufferPercent = 0;
            synchronous = false;
            player.prepareAsync();
        } catch (final IOException ex) {
            return false;
        } catch (final IllegalArgumentException ex) {
            return false;
        }

        final Intent intent = new Intent(
                AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, this.service.getPackageName());
        this.service.sendBroadcast(intent);
        return true;
    }

    /**
     * The int cast keeps only the low 32 bits, so values past Integer.MAX_VALUE wrap; the
     * requested value is returned, not the position the player reached.
     */
    public long seek(final long whereto) {
        player.seekTo((int) whereto);
        return whereto;
    }

    public void setVolume(final float vol) {
        player.setVolume(vol, vol);
    }

    public void setHandler(final Handler handler) {
        this.handler = handler;
    }

    public void open(final String path) {
        prepared = prepareSync(player, path);
        if (prepared) {
            setNextDataSource(null);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
    	MusicUtils.addLogEntry(new Exception("MultiPlayer.start called"));
        player.start();
        paused = false;
        // play music data statistic
        Analytics.trackPageEvent(service, "play_song");
    }

    /**
     * Always detaches and releases the current next player first, so a null path just clears the
     * chain. A non-null path gets a fresh player on the main player's audio session, prepared
     * synchronously; for example, a path that throws IOException leaves nextPlayer null and the
     * main player without a successor.
     */
    public void setNextDataSource(final String path) {
        player.setNextMediaPlayer(null);
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
        if (path != null) {
            nextPlayer = new WakeLockMediaPlayer();
            nextPlayer.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
            nextPlayer.setAudioSessionId(getAudioSessionId());
            if (prepareSync(nextPlayer, path)) {
                player.setNextMediaPlayer(nextPlayer);
            } else {
                nextPlayer.release();
                nextPlayer = null;
            }
        }
    }

    public void stop() {
        player.reset();
        prepared = false;
        paused = true;
    }

    public void openAsync(final String path) {
        prepared = prepareAsync(player, path);
        if (prepared) {
            setNextDataSource(null);
        }
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    /**
     * The released main player is not recreated here, so no player remains for later calls.
     */
    public void release() {
        stop();
        player.release();
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
    }

    public void pause() {
        player.pause();
        paused = true;
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }
}
