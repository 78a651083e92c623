/*
 * Consumer that shows a short, fixed success toast using the application context; the map it
 * receives is cast but none of its contents are read.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.Toast;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.e.task.Consumer;

import java.util.Map;

class SendSongResultCallback implements Consumer {
    final SendSongActivity activity;

    SendSongResultCallback(SendSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        showSuccessToast((Map) o);
    }

    public void showSuccessToast(Map pair) {
        Toast.makeText(SnowManApp.getInstance(), "You are success", Toast.LENGTH_SHORT).show();
    }
}
