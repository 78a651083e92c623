/*
 * Summary of one private chat partner's conversation: a message text with its time and type, the
 * partner's UserInfo2, read state, and extraCount, which MessageInfo shows as the unread count for
 * type 5 entries. equals compares the partner user, so a content object can be matched directly
 * against a UserInfo2.
 */
package com.obvolin.xuerenmusic.model;

import com.hyphenate.chat.EMMessage;

//一个聊天对象的聊天历史（一条或多条）
//一个聊天对象的聊天记录
public class PrivateTalkContent {
    private String text;
    private EMMessage.Type msgType;
    private boolean isMine;
    /**
     * Never assigned in this class, so it stays 0 and appears only in toString.
     */
    private int customType;
    //聊天内容的类型
    private int state = 200;
    private UserInfo2 userInfo;
    private long msgTime;
    private boolean read;
    /**
     * Read by MessageInfo.getUnReadCount for private-chat entries.
     */
    private int extraCount;//聊天记录数
    private int index;


    public String getText() {
        return text;
    }

    /**
     * state starts at 200, unlike TalkContent's 100.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(EMMessage.Type msgType) {
        this.msgType = msgType;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setExtraCount(int size) {
        extraCount = size;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isMine() {
        return isMine;
    }

    public int getState() {
        return state;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * For a UserInfo2 argument the result is UserInfo2.equals on this object's userInfo; any
     * exception, such as one from a null userInfo, is printed and yields false, and arguments that
     * are neither UserStateInfo nor UserInfo2 yield false.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        try {
            if (o instanceof UserStateInfo) {
                PrivateTalkContent p2 = (PrivateTalkContent) o;
                isEqual = getUserInfo().equals(p2.getUserInfo());
            } else if (o instanceof UserInfo2) {
                UserInfo2 user2 = (UserInfo2) o;
                isEqual = getUserInfo().equals(user2);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            isEqual = false;
        }
        return isEqual;
    }

    public boolean isRead() {
        return read;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // read, extraCount and index are left out.
        return "PrivateTalkContent{" +
                "privateMsg='" + text + '\'' +
                ", msgType=" + msgType +
                ", isMine=" + isMine +
                ", customType=" + customType +
                ", state=" + state +
                ", userInfo=" + userInfo +
                ", msgTime=" + msgTime +
                '}';
    }
}
