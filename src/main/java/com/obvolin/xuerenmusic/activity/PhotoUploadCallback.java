/*
 * Receives PhotoUploadTask's upload result and stores the URL on the activity, with no retry or
 * chain signal, so an empty result overwrites the URL too.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.upload.UploadUrlCallback;
import com.obvolin.xuerenmusic.util.LogHelper;

class PhotoUploadCallback implements UploadUrlCallback {
    final PhotoUploadTask outer;

    PhotoUploadCallback(PhotoUploadTask photoUploadTask) {
        this.outer = photoUploadTask;
    }

    @Override
    public void onUrl(String url) {
        LogHelper.logMessage("SnowMan", "onUploadComplete url=" + url);
        this.outer.activity.avatarUrl = url;
    }
}
