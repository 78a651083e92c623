/*
 * Wraps a UserInfo2 with an integer state, which starts at 1, and a time value. Its identity comes
 * from the wrapped user, so it can be matched against either another UserStateInfo or a bare
 * UserInfo2.
 */
package com.obvolin.xuerenmusic.model;

public class UserStateInfo {
    private UserInfo2 user;
    /**
     * 状态
     */
    private int state =1;

    /**
     * 时间
     */
    private long time;

    public UserInfo2 getUser() {
        return user;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser(UserInfo2 user) {
        this.user = user;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {



        try {
        if(o instanceof UserStateInfo){
            UserStateInfo s = (UserStateInfo) o;
            // Delegates to UserInfo2.equals, so two states are equal when their users share a
            // snowUid, whatever their state and time. A null user throws here and is caught below
            // as false.
            if(getUser().equals(s.getUser()))
                return true;
            else
                return false;
        }else if(o instanceof UserInfo2){
            UserInfo2 ui = (UserInfo2) o;
            if(getUser().equals(ui))
                return true;
            else
                return false;
        }else
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public int hashCode() {
        return user == null ? 0 : user.hashCode();
    }

    @Override
    public String toString() {
        return "UserStateInfo{" +
                "user=" + user +
                ", state=" + state +
                ", time=" + time +
                '}';
    }



}
