/*
 * Holds the fields of an access-token response. WXAccessTokenFetcher fills it, and WXTokenCallback
 * stores it on WXEntryActivity, whose later steps read openId and accessToken.
 */
package com.obvolin.xuerenmusic.wxapi;

class WXToken {
    /**
     * Milliseconds since the epoch at the moment the token response was parsed.
     */
    long getTime;
    String accessToken;
    int expiresIn;
    String refreshToken;
    String openId;
    String scope;
    String unionId;
    final WXEntryActivity activity;

    WXToken(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        return "WXToken{" +
                "access_token='" + accessToken + '\'' +
                ", expires_in=" + expiresIn +
                ", refresh_token='" + refreshToken + '\'' +
                ", openid='" + openId + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionId + '\'' +
                ", get_time=" + getTime +
                '}';
    }
}
