/*
 * Carries an access token string and its expireAt integer as public fields, which toString prints.
 */
package com.obvolin.xuerenmusic.util;

public class AccessToken {
    public String accessToken;
    public int expireAt;

    @Override
    public String toString() {
        return "Token{" +
                "mAccessToken='" + accessToken + '\'' +
                ", mExpireAt=" + expireAt +
                '}';
    }


}
