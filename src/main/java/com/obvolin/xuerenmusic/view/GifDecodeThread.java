/*
 * Decodes an animated image away from the UI thread and reports the outcome to the owning
 * GifImageView's initTask handler. run picks a raw resource id or a file path according to the
 * view's isResource flag. A successful decode posts a success message carrying the Movie, and a
 * failed one posts a failure code specific to its source. The view's sourceCount is captured at
 * construction and sent as arg1, so the handler can drop results for a source that has since been
 * replaced.
 */
package com.obvolin.xuerenmusic.view;

import android.graphics.Movie;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

class GifDecodeThread extends Thread {
    final GifImageView gifView;
    private final int sourceCount;

    GifDecodeThread(GifImageView gifImageView) {
        this.gifView = gifImageView;
        // Captured here rather than at decode time, so the tag names the source this thread was
        // created for even if the view switches source meanwhile.
        this.sourceCount = gifImageView.sourceCount;
    }

    private void decodeResource(int id) {
        try {
            InputStream is = gifView.getResources().openRawResource(id);
            Movie movie = Movie.decodeStream(is);
            if (movie == null) {
                Message msg = gifView.initTask.obtainMessage(GifHandler.MSG_CREATE_MOVIE_FAILED_RESOURCE, sourceCount, 0);
                msg.sendToTarget();
            } else {
                Message msg = gifView.initTask.obtainMessage(GifHandler.MSG_CREATE_MOVIE_SUCCESS, sourceCount, 0, movie);
                msg.sendToTarget();
            }
            // The stream is closed only after the message is posted; the Movie has already been
            // built by then.
            is.close();
            Log.i("qd", "createMovie " + id + movie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void decodeFile(String path) {
        try {
            File file = new File(path);
            // A missing file posts no message at all, so neither a movie nor the file fallback
            // reaches the view.
            if (!file.exists()) {
                Log.i("xx", "file is not exists");
            } else {
                InputStream is = new FileInputStream(file);
                Movie movie = Movie.decodeStream(is);
                if (movie == null) {
                    Message msg = gifView.initTask.obtainMessage(GifHandler.MSG_CREATE_MOVIE_FAILED_FILE, sourceCount, 0);
                    msg.sendToTarget();
                } else {
                    Message msg = gifView.initTask.obtainMessage(GifHandler.MSG_CREATE_MOVIE_SUCCESS, sourceCount, 0, movie);
                    msg.sendToTarget();
                }
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (gifView.isResource) {
            decodeResource(gifView.resourceId);
        } else {
            decodeFile(gifView.resourcePath);
        }
    }
}
