/*
 * One chat message: its text, whether it is mine, a custom type, a song id and a state. parse
 * builds text messages from raw strings and tags the emoji kinds by their prefix.
 */
package com.obvolin.xuerenmusic.model;

import com.hyphenate.chat.EMMessage;
import com.obvolin.xuerenmusic.util.AppHelper;

//一个聊天对象的聊天历史（一条或多条）
//实际上就是一条聊天记录

public class TalkContent {
    private String text;
    private EMMessage.Type msgType;
    private boolean isMine;
    private int customType;
    private int songId;
    /**
     * Defaults to 100, unlike PrivateTalkContent's 200.
     */
    private int state = 100;

    /**
     * Returns null when AppHelper.isEmpty(msg) holds; otherwise a TXT message that keeps the full
     * text, prefix included. Example: "<SN_Bomb_Emoji>boom" gives customType 32,
     * "<SN_NormalPic_Emoji>a" gives 8 and "hi" gives 1.
     */
    public static TalkContent parse(String msg, boolean isMine) {
        TalkContent ret = null;
        if (AppHelper.isEmpty(msg)) {
        } else {
            ret = new TalkContent();
            ret.setMsgType(EMMessage.Type.TXT);
            ret.setMine(isMine);
            // Prefixes are checked in this order, so a string starting with the normal-pic tag is
            // typed 8 even if the bomb tag follows it.
            if (msg.startsWith("<SN_NormalPic_Emoji>")) {
                ret.setCustomType(8);
                ret.setText(msg);
            } else if (msg.startsWith("<SN_Bomb_Emoji>")) {
                ret.setCustomType(32);
                ret.setText(msg);
            } else {
                ret.setText(msg);
                ret.setCustomType(1);
            }
        }
        return ret;
    }

    public String getText() {

        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setMsgType(EMMessage.Type msgType) {
        this.msgType = msgType;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * songId is stored but read only by toString.
     */
    public void setSongId(int songId) {
        this.songId = songId;
    }


    public boolean isMine() {
        return isMine;
    }

    public int getCustomType() {
        return customType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "TalkContent{" +
                "normalMsg='" + text + '\'' +
                ", msg_type=" + msgType +
                ", isMine=" + isMine +
                ", custom_type=" + customType +
                ", songid=" + songId +
                ", state=" + state +
                '}';
    }
}
