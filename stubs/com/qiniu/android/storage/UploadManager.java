package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import standin.StandInHttp;

/**
 * Stand-in for the Qiniu Android SDK's UploadManager: put() posts the file's bytes to the stand-in server
 * (POST /upload?token=T[&key=K]) on a background thread and completes on the main thread with the key the
 * server stored it under, or with the error status.
 */
public class UploadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        Thread thread = new Thread(new UploadTask(filePath, key, token, handler), "upload");
        thread.setDaemon(true);
        thread.start();
    }

    /** Uploads one file and posts the result to the main thread. */
    private class UploadTask implements Runnable {
        private final String filePath;
        private final String key;
        private final String token;
        private final UpCompletionHandler handler;

        UploadTask(String filePath, String key, String token, UpCompletionHandler handler) {
            this.filePath = filePath;
            this.key = key;
            this.token = token;
            this.handler = handler;
        }

        @Override
        public void run() {
            String resultKey = key;
            ResponseInfo info;
            JSONObject response = null;
            try {
                byte[] data = StandInHttp.readAll(new FileInputStream(filePath));
                String query = "?token=" + URLEncoder.encode(token, "UTF-8")
                        + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
                StandInHttp.Reply reply = StandInHttp.post("/upload" + query, data, "application/octet-stream");
                if (reply.status == 200) {
                    response = reply.json;
                    resultKey = reply.json.optString("key", key);
                    info = new ResponseInfo(200, null);
                } else {
                    info = new ResponseInfo(reply.status, reply.json.optString("error", "HTTP " + reply.status));
                }
            } catch (IOException e) {
                info = new ResponseInfo(-1, e.toString());
            }
            mainHandler.post(new CompleteRunnable(handler, resultKey, info, response));
        }
    }

    /** Calls the completion handler on the main thread. */
    private static class CompleteRunnable implements Runnable {
        private final UpCompletionHandler handler;
        private final String key;
        private final ResponseInfo info;
        private final JSONObject response;

        CompleteRunnable(UpCompletionHandler handler, String key, ResponseInfo info, JSONObject response) {
            this.handler = handler;
            this.key = key;
            this.response = response;
            this.info = info;
        }

        @Override
        public void run() {
            handler.complete(key, info, response);
        }
    }
}
