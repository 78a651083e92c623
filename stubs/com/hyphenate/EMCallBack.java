package com.hyphenate;

/**
 * Stand-in for the Hyphenate 3.x chat SDK's EMCallBack (the SDK is not served): result of login and of sending a message.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
