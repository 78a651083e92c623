package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu Android SDK's ResponseInfo: the HTTP status of an upload (-1 when the server could not
 * be reached) and the error text of a failed one.
 */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
