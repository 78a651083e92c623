package com.obvolin.xuerenmusic.util;

import org.json.JSONObject;

/**
 * The result of one REST call: the HTTP status, or the server's DetailErrorCode, and the parsed JSON body.
 */
public class HttpResult {
    public int statusCode;
    public JSONObject json;

    public boolean isSuccess() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "HttpResult{statusCode=" + statusCode + ", json=" + json + '}';
    }
}
