/*
 * Holds the fields of a user-info response. WXEntryActivity.parseUserInfo fills it, buildUserMap
 * turns it into the registration parameters, and WXLoginHandler reads unionId from it.
 */
package com.obvolin.xuerenmusic.wxapi;

class WXUserInfo {
    String openId;
    String nickname;
    /**
     * Read from "sex" and set to 1 when the key is missing. The value WXLoginHandler stores comes
     * from the session's user, not from here.
     */
    int sex;
    String province;
    String city;
    String country;
    String headImgUrl;
    String unionId;
    final WXEntryActivity activity;

    WXUserInfo(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        return "WXUserInfo{" +
                "openid='" + openId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headImgUrl + '\'' +
                ", unionid='" + unionId + '\'' +
                '}';
    }
}
