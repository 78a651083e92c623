/*
 * Plain holder for a contact row: the display name, the sort key whose first character
 * ContactsAdapter groups by, and the UserInfo2 from which the avatar, personal words and sex are
 * bound. toString includes all three fields and is what the adapter's log lines print.
 */
package com.obvolin.xuerenmusic.view.sortedcontact;

import com.obvolin.xuerenmusic.model.UserInfo2;

public class SortModel {

    private String name;
    private String sortLetters;
    private UserInfo2 userInfo;

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    @Override
    public String toString() {
        return "SortModel{" +
                "name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }

}
