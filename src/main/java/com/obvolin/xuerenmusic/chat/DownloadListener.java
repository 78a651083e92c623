/*
 * Receives the local path of a finished download together with the caller's tag.
 */
package com.obvolin.xuerenmusic.chat;

public interface DownloadListener {
    void onResult(String path, String tag);
}
