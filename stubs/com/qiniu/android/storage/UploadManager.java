package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import standin.DaemonThreadFactory;
import standin.StandInHttp;

/**
 * Stand-in for the Qiniu Android SDK's UploadManager: put() posts the file's bytes to the stand-in server
 * (POST /upload?token=T[&key=K]) on a background thread and completes on the main thread with the key the
 * server stored it under, or with the error status.
 */
public class UploadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new DaemonThreadFactory("upload").newThread(new UploadTask(filePath, key, token, handler)).start();
    }

    /** Uploads one file, then runs again on the main thread to hand the result to the completion handler. */
    private class UploadTask implements Runnable {
        private final String filePath;
        private final String token;
        private final UpCompletionHandler handler;
        private String key;
        private ResponseInfo info;
        private JSONObject response;

        UploadTask(String filePath, String key, String token, UpCompletionHandler handler) {
            this.filePath = filePath;
            this.key = key;
            this.token = token;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (info != null) {
                handler.complete(key, info, response);
                return;
            }
            try {
                byte[] data = StandInHttp.readAll(new FileInputStream(filePath));
                String query = "?token=" + URLEncoder.encode(token, "UTF-8")
                        + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
                StandInHttp.Reply reply = StandInHttp.post("/upload" + query, data, "application/octet-stream");
                if (reply.status == 200) {
                    response = reply.json;
                    key = reply.json.optString("key", key);
                    info = new ResponseInfo(200, null);
                } else {
                    info = new ResponseInfo(reply.status, reply.json.optString("error", "HTTP " + reply.status));
                }
            } catch (IOException e) {
                info = new ResponseInfo(-1, e.toString());
            }
            mainHandler.post(this);
        }
    }
}
