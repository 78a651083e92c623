/*
 * Receives Qiniu's upload result and turns it into a URL for the UploadUrlCallback, passing an
 * empty string on any failure.
 */
package com.obvolin.xuerenmusic.upload;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {

    final QiniuUploader owner;
    final UploadUrlCallback callback;

    UploadCompletionHandler(QiniuUploader owner, UploadUrlCallback cb) {
        this.owner = owner;
        this.callback = cb;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject response) {
        Log.i("SnowMan", "UpCompletionHandler is main thread=" + (Thread.currentThread()));
        Log.i("SnowMan", key + ",\r\n " + respInfo + ",\r\n " + response);
        // With no callback there is nobody to notify, so the result is only logged.
        if (callback == null) {
            return;
        }
        if (respInfo.statusCode != 200) {
            callback.onUrl("");
        } else {

            try {
                // The base comes from the xueren.server system property or a built-in default;
                // base B with key "a.jpg" gives "B/a.jpg". A response without a key throws and is
                // reported as "".
                String domain = System.getProperty("xueren.server", "http://cdn.example") + "/:key";
                String fullUrl = domain.replaceFirst(":key", response.getString("key"));
                Log.i("SnowMan", "url=" + fullUrl);
                callback.onUrl(fullUrl);
            } catch (Exception ex) {
                Log.d("SnowMan", "onComplete", ex);
                callback.onUrl("");
            }

        }
    }
}
