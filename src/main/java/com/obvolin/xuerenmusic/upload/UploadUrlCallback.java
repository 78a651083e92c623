/*
 * Receives the uploaded file's URL, or an empty string when the upload fails.
 */
package com.obvolin.xuerenmusic.upload;

public interface UploadUrlCallback {
    void onUrl(String url);
}
