/*
 * Uploads a local file to Qiniu storage and reports the resulting URL through UploadUrlCallback.
 * upload first gets a token from fetchToken, which calls RemoteApi.getUploadToken on the calling
 * thread and reuses the cached UploadToken until its expiry passes. With no token the callback
 * gets an empty string at once; otherwise UploadManager.put runs and UploadCompletionHandler
 * builds the URL.
 */
package com.obvolin.xuerenmusic.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.squareup.okhttp.OkHttpClient;
import com.qiniu.android.storage.UploadManager;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.util.RemoteApi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 七牛上传
 */
public class QiniuUploader {
    private UploadManager uploadManager = new UploadManager();
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Shared across uploads by this instance; replaced whenever it is missing or expired.
     */
    private UploadToken tokenCache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final com.jakewharton.disklrucache.DiskLruCache appCache = SnowManApp.getServiceManager().getDiskCache();
    private MessageDigest md5Digest;

    public QiniuUploader() {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
    }

    private String fetchToken(){
        String token = "";
        if (tokenCache == null) {
            tokenCache = RemoteApi.getUploadToken();
            token = tokenCache.token;
        } else {
            long curTime = AnimationUtils.currentAnimationTimeMillis();
            // expireTime is in seconds and is multiplied by 1000L as a long; in int arithmetic any
            // value above 2,147,483 would overflow.
            if (tokenCache.expireTime * 1000L < curTime) {
                tokenCache = RemoteApi.getUploadToken();
                token = tokenCache.token;
            } else {
                token = tokenCache.token;
            }
        }
        return token;
    }

    public void upload(String fileName, UploadUrlCallback cb){
        String token = fetchToken();
        // the token itself is a credential and is not written to the log
        Log.i("SnowMan", "token empty: " + TextUtils.isEmpty(token));
        if (TextUtils.isEmpty(token)) {
            // Failure is reported as an empty URL, the same signal UploadCompletionHandler uses.
            cb.onUrl("");
        } else {
            Log.i("SnowMan", "upload start");
            // The key argument is null, so UploadCompletionHandler reads the stored key back from
            // the response.
            uploadManager.put(fileName, null, token, new UploadCompletionHandler(this, cb), null);
        }
    }
}
