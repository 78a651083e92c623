/*
 * Holds one user's profile as a data bean with getters and setters, plus helpers that turn the sex
 * code into string and icon resources and build a one-line summary from the application's
 * resources. Identity rests on snowUid alone: equals matches either another UserInfo2 or the user
 * inside a UserStateInfo by that value. hashCode is derived from the same value, so a user and a
 * state wrapping it hash alike. Several string fields start as empty strings rather than null.
 */
package com.obvolin.xuerenmusic.model;

import android.app.Application;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;

public class UserInfo2 extends BaseResponse {
    private String hxUid;
    private String hxPwd;
    /**
     * Starts as an empty string, so getNickname returns "" rather than null unless a null is set.
     */
    private String nickname = "";
    private String tel = "";
    private String telPwd;
    private String email;
    private String emailPwd;
    /**
     * Holds -1 until set. getSexNameRes and getSexIconRes pick the woman resources only for 0, so
     * -1, 1 or any other value falls through to the man resources.
     */
    private int sex = -1;
    /**
     * Sole key for equals and hashCode. Its empty default means two users that never had it set
     * compare equal and hash the same.
     */
    private String snowUid = "";
    private String avatarUrl = "";
    private String snowPwd = "";
    /**
     * 生日
     */
    private long birthday;
    private int receiveTimes; // 接收歌曲次数
    private int requestTimes; // 求歌次数
    private boolean chatingStatus; // 聊天状态
    private int origin; // 来源
    private SongInfo requestSong; // 求的歌
    private SongInfo receiveSong; // 收的歌
    private SongInfo currentSong; // 当前播放的歌
    private long playTimes; // 歌曲播放次数
    private String location; // 地理位置
    private int likedNumber;
    private String personalWords; // 个性签名
    private boolean isNewUsr;
    private int loveNumber; // 求赞次数

    public UserInfo2() {
        super();
    }


    public String getPersonalWords() {
        return personalWords;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setRequestSong(SongInfo requestSong) {
        this.requestSong = requestSong;
    }

    public void setPersonalWords(String personalWords) {
        this.personalWords = personalWords;
    }

    public void setChatingStatus(boolean chatingStatus) {
        this.chatingStatus = chatingStatus;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public void setReceiveTimes(int receiveTimes) {
        this.receiveTimes = receiveTimes;
    }

    public void setPlayTimes(long playTimes) {
        this.playTimes = playTimes;
    }

    public void setReceiveSong(SongInfo receiveSong) {
        this.receiveSong = receiveSong;
    }

    public void setHxPwd(String hxPwd) {
        this.hxPwd = hxPwd;
    }

    public void setNewUsr(boolean newUsr) {
        isNewUsr = newUsr;
    }

    public String getHxUid() {
        return hxUid;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setCurrentSong(SongInfo currentSong) {
        this.currentSong = currentSong;
    }

    public void setHxUid(String hxUid) {
        this.hxUid = hxUid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTelPwd(String telPwd) {
        this.telPwd = telPwd;
    }

    public int getSex() {
        return sex;
    }

    public void setLikedNumber(int likedNumber) {
        this.likedNumber = likedNumber;
    }

    public String getSnowUid() {
        return snowUid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoveNumber(int loveNumber) {
        this.loveNumber = loveNumber;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setEmailPwd(String emailPwd) {
        this.emailPwd = emailPwd;
    }

    public String getSnowPwd() {
        return snowPwd;
    }

    public void setSnowUid(String snowUid) {
        this.snowUid = snowUid;
    }

    public long getBirthday() {
        return birthday;
    }


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


    public int getReceiveTimes() {
        return receiveTimes;
    }


    public void setSnowPwd(String snowPwd) {
        this.snowPwd = snowPwd;
    }


    public void setLocation(String location) {
        this.location = location;
    }


    public boolean isChatingStatus() {
        return chatingStatus;
    }


    public int getOrigin() {
        return origin;
    }


    public SongInfo getRequestSong() {
        return requestSong;
    }

    public SongInfo getReceiveSong() {
        return receiveSong;
    }

    public SongInfo getCurrentSong() {
        return currentSong;
    }

    public long getPlayTimes() {
        return playTimes;
    }

    public String getLocation() {
        return location;
    }

    public int getLikedNumber() {
        return likedNumber;
    }


    public boolean isNewUsr() {
        return isNewUsr;
    }


    public int getLoveNumber() {
        return loveNumber;
    }

    @Override
    public boolean equals(Object o) {


        try {
            if (o instanceof UserInfo2) {
                UserInfo2 ui = (UserInfo2) o;
                // Compares by snowUid only, so objects with different nicknames but the same
                // snowUid are equal. A null snowUid on this side throws and lands in the catch,
                // giving false.
                if (getSnowUid().equals(ui.getSnowUid()))
                    return true;
                else
                    return false;

            } else if (o instanceof UserStateInfo) {

                UserStateInfo usi = (UserStateInfo) o;

                // Matches a UserStateInfo whose user has the same snowUid, and
                // UserStateInfo.equals makes the reverse check, so the answer is the same from
                // either side. A null user inside the UserStateInfo throws and is caught below as
                // false.
                if (getSnowUid().equals(usi.getUser().getSnowUid()))
                    return true;
                else
                    return false;

            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Null-safe hash of snowUid, matching equals. UserStateInfo.hashCode returns its user's
        // hash, so a user and its state wrapper land in the same bucket.
        return snowUid == null ? 0 : snowUid.hashCode();
    }
    public int getSexNameRes() {

        return sex == 0 ? R.string.woman : R.string.man;
    }

    public int getSexIconRes() {
        return sex == 0 ? R.drawable.icon_woman : R.drawable.icon_man;
    }
    public String getInfoText() {
        String infoText = "";
        // If this instance is null, the dereference happens inside the try below, and the method
        // returns the empty string.
        Application application = SnowManApp.getInstance();
        try {
            // Joins the sex name, the raw birthday number and the receive-count text with two
            // spaces each. Example: sex 0, birthday 0 and receiveTimes 3 give the woman string, "
            // 0  ", then R.string.receive_times filled with 3.
            infoText = application.getString(getSexNameRes())+"  "+getBirthday() + "  " + application.getString(R.string.receive_times, getReceiveTimes());
        } catch (Exception e) {
            // On any failure the empty string set above is returned instead of partial text.
            e.printStackTrace();
        }
        return infoText;
    }
    @Override
    public String toString() {
        // Lists every field under the label UserInfo, with origin printed as "from" and each
        // SongInfo through its own toString.
        return "UserInfo{" +
                "hxUid='" + hxUid + '\'' +
                ", hxPwd='" + hxPwd + '\'' +
                ", nickname='" + nickname + '\'' +
                ", tel='" + tel + '\'' +
                ", telPwd='" + telPwd + '\'' +
                ", email='" + email + '\'' +
                ", emailPwd='" + emailPwd + '\'' +
                ", sex=" + sex +
                ", snowUid='" + snowUid + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", snowPwd='" + snowPwd + '\'' +
                ", birthday=" + birthday +
                ", receiveTimes=" + receiveTimes +
                ", requestTimes=" + requestTimes +
                ", chatingStatus=" + chatingStatus +
                ", from=" + origin +
                ", requestSong=" + requestSong +
                ", receiveSong=" + receiveSong +
                ", currentSong=" + currentSong +
                ", playTimes=" + playTimes +
                ", location='" + location + '\'' +
                ", likedNumber=" + likedNumber +
                ", personalWords='" + personalWords + '\'' +
                ", isNewUsr=" + isNewUsr +
                ", loveNumber=" + loveNumber +
                '}';
    }
}
