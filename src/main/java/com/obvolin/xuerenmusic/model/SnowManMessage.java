/*
 * Notice-style message with a sender, a role, a timestamp and two texts; MessageInfo reads its
 * timestamp and the sender's avatar for type 3 entries.
 */
package com.obvolin.xuerenmusic.model;

/**
 * SnowManMessage message.
 */
public class SnowManMessage {
    private long timestamp;
    /**
     * isPinned has no accessor, so it stays false.
     */
    private boolean isPinned = false;
    /**
     * text and extraText start as empty strings, so their getters return "" rather than null until
     * set otherwise.
     */
    private String text = "";
    private String extraText = "";
    private UserInfo2 sender;
    private int role;

    public SnowManMessage() {

    }

    /**
     * timestamp stays 0 until setTimestamp runs.
     */
    public SnowManMessage(UserInfo2 sender, int role) {
        this.sender = sender;
        this.role = role;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSender(UserInfo2 sender) {
        this.sender = sender;
    }

    public String getText() {
        return text;
    }

    public void setExtraText(String text) {
        this.extraText = text;
    }

    public String getExtraText() {
        return extraText;
    }

    public UserInfo2 getSender() {
        return sender;
    }

    public int getRole() {
        return role;
    }
}
