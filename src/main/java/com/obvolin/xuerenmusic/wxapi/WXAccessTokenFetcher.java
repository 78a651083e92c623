/*
 * Exchanges a Weixin login code for an access token. WXEntryActivity.requestAccessToken runs this
 * Callable, which fetches the JSON through WXEntryActivity.fetchJson. Its result, a WXToken or
 * null, goes on to WXTokenCallback.
 */
package com.obvolin.xuerenmusic.wxapi;

import com.obvolin.xuerenmusic.e.task.Callable;

import org.json.JSONException;
import org.json.JSONObject;

class WXAccessTokenFetcher implements Callable {
    final WXEntryActivity activity;
    final String code;

    WXAccessTokenFetcher(WXEntryActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    public WXToken fetchAccessToken() throws JSONException{
        // The base host comes from the system property "xueren.server" and falls back to the
        // public API host. The code is appended to the URL without encoding.
        String urlString = System.getProperty("xueren.server", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID"
                +"&secret=YOUR_WEIXIN_APP_SECRET&code="+code+"&grant_type=authorization_code";
        JSONObject obj = activity.fetchJson(urlString);
        WXToken token=null;
        // A null JSON result, from a non-200 status or a failed request, gives a null token, and
        // WXTokenCallback turns that into message 26. A missing key makes getString or getInt
        // throw a JSONException, which leaves through call().
        if (obj!=null){
            token=new WXToken(activity);
            // A millisecond timestamp taken when the response is parsed. expiresIn holds the
            // server's expires_in value as sent.
            token.getTime = System.currentTimeMillis();
            token.accessToken = obj.getString("access_token");
            token.openId = obj.getString("openid");
            token.expiresIn = obj.getInt("expires_in");
            token.refreshToken=obj.getString("refresh_token");
            token.scope=obj.getString("scope");
        }
        return token;
    }

    @Override
    public Object call() throws JSONException {
        return fetchAccessToken();
    }
}
