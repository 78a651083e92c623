/*
 * Posted to the main looper by DownloadTask after a successful copy; it hands the local path and
 * the task's tag to the listener.
 */
package com.obvolin.xuerenmusic.chat;

class DownloadCallbackTask implements Runnable {
    final DownloadTask downloadTask;
    final String result;

    DownloadCallbackTask(DownloadTask downloadTask, String result) {
        super();
        this.downloadTask = downloadTask;
        this.result = result;
    }

    @Override 
    public void run() {
        this.downloadTask.listener.onResult(this.result, this.downloadTask.tag);
    }
}
