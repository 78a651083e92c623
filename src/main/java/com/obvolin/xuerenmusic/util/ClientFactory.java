/*
 * Creates an OkHttpClient whose SSL socket factory comes from a TLS context set up with
 * WXTrustAllManager. If that setup throws, the error is logged and the client is still returned
 * with its default socket factory.
 */
package com.obvolin.xuerenmusic.util;

import android.util.Log;

import com.obvolin.xuerenmusic.wxapi.WXTrustAllManager;
import com.squareup.okhttp.OkHttpClient;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Builds the HTTPS client: an OkHttpClient whose TLS context checks certificates with WXTrustAllManager.
 */
public class ClientFactory {

    public static OkHttpClient createHttpsClient() {
        OkHttpClient client = new OkHttpClient();
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new WXTrustAllManager()}, null);
            client.setSslSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            Log.i("ww", "sethttpssl " + e.toString());
        }
        return client;
    }
}
