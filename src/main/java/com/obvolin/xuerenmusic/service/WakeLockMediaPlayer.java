package com.obvolin.xuerenmusic.service;

import android.media.MediaPlayer;

/**
 * The MediaPlayer that MultiPlayer drives; it holds its partial wake lock through setWakeMode.
 */
class WakeLockMediaPlayer extends MediaPlayer {
}
