package com.obvolin.xuerenmusic.photo;

import android.net.Uri;

//In main thread
public interface ImageUriCallback {
    /**
     * Always receives the same crop file URI; its contents change with each pick.
     */
    void onImageUri(Uri imageUri);
}
