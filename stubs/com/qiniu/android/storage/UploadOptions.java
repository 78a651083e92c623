package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu Android SDK's UploadOptions: the app always passes null, so it has no options.
 */
public final class UploadOptions {
    private UploadOptions() {
    }
}
