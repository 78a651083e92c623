/*
 * Adapts one entry of a message list to a single set of display values chosen by msgType: types 1
 * and 2 read a UserStateInfo (the receive_invitation and request_invitation entries), 3 reads a
 * SnowManMessage plus MessageManager's notice data, 4 is a system notice and 5 reads a
 * PrivateTalkContent. Each getter recomputes its value from the source object on every call and
 * stores it in the matching field, so toString shows only what the getters last produced. When the
 * source object for the type is null, the field keeps its previous value, which starts as null or
 * 0.
 */
package com.obvolin.xuerenmusic.model;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.util.DateUtil;

public class MessageInfo {
    private int msgType;
    private String msgName;
    private String recentMsg;
    private long msgTime;
    private String avatarUrl;
    private int unReadCount;
    /**
     * Set only by the UserStateInfo constructor and read for types 1 and 2.
     */
    private UserStateInfo userStateInfo;
    private SnowManMessage snowManMsg;
    private PrivateTalkContent pTalk;


    /**
     * Leaves every source null and msgType 0, so each getter takes its default branch and returns
     * the field's initial value.
     */
    public MessageInfo(){

    }
    /**
     * The count given here is kept as-is for types 1 and 2, because getUnReadCount never
     * overwrites it for those types.
     */
    public MessageInfo(int msgType, UserStateInfo userStateInfo, int count) {
        this.msgType = msgType;
        this.userStateInfo = userStateInfo;
        this.unReadCount = count;
    }

    public MessageInfo(int msgType, SnowManMessage snowManMessage, int count) {
        this.msgType = msgType;
        this.snowManMsg = snowManMessage;
        this.unReadCount = count;
    }
    /**
     * unReadCount stays 0 here; getUnReadCount later copies pTalk's extraCount into it.
     */
    public MessageInfo(int msgType, PrivateTalkContent pTalk) {
        this.msgType = msgType;
        this.pTalk = pTalk;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * Type 5 uses the chat partner's nickname from pTalk; the other listed types use localized
     * resource strings fetched through DateUtil.getString2.
     */
    public String getMsgName() {

        switch (msgType){
            case 1:
                msgName = DateUtil.getString2(R.string.receive_invitation);
                break;
            case 2:
                msgName = DateUtil.getString2(R.string.request_invitation);
                break;
            case 4:
                msgName = DateUtil.getString2(R.string.system_notifer);
                break;
            case 3:
                msgName = DateUtil.getString2(R.string.like);
                break;
            case 5:
                if(pTalk != null)
                    msgName = pTalk.getUserInfo().getNickname();
                break;
            default:
                break;
        }

        return msgName;
    }

    public String getRecentMsg() {
        switch (msgType){
            case 2:
                if(userStateInfo != null)
                {
                    // Uses the user's receiveSong; with nickname A, title T and artist S and a
                    // count of 1 this gives 正在邀请A听"T-S", while a count of 0 gives the
                    // no_has_requesting_remind string.
                    recentMsg = getUnReadCount() > 0
                            ? "正在邀请"+userStateInfo.getUser().getNickname()+"听\""+userStateInfo.getUser().getReceiveSong().getTitle()+"-"+userStateInfo.getUser().getReceiveSong().getArtist()+"\""
                            : DateUtil.getString2(R.string.no_has_requesting_remind);
                }
                break;
            case 1:
                if(userStateInfo != null)
                {
                    // Mirrors type 2 but reads requestSong and puts the nickname first, e.g.
                    // A邀请你听"T-S" when the count is above 0, else the no_has_received_remind
                    // string.
                    recentMsg = getUnReadCount() > 0
                            ? userStateInfo.getUser().getNickname()+"邀请你听\""+userStateInfo.getUser().getRequestSong().getTitle()+"-"+userStateInfo.getUser().getRequestSong().getArtist()+"\""
                            : DateUtil.getString2(R.string.no_has_received_remind);
                }
                break;
            case 4:
                // System notices carry no preview text.
                recentMsg = null;
                break;
            case 5:
                if(pTalk != null)
                    recentMsg = pTalk.getText();
                break;
            case 3:
                // The preview comes from MessageManager's shared notice state, not from
                // snowManMsg; snowManMsg only has to be non-null.
                if(snowManMsg != null)
                    recentMsg = MessageManager.getInstance().getNoticeMessage();
                break;
            default:
                break;
        }
        return recentMsg;
    }


    public long getMsgTime() {
        switch (msgType){
            // Both invitation types take their time from the UserStateInfo.
            case 2:
            case 1:
                if(userStateInfo != null)
                    msgTime = userStateInfo.getTime();
                break;
            case 4:
                // System notices always report time 0.
                msgTime = 0;
                break;
            case 5:
                if(pTalk != null)
                    msgTime = pTalk.getMsgTime();
                break;
            case 3:
                if(snowManMsg != null)
                    msgTime = snowManMsg.getTimestamp();
                break;
            default:
                break;
        }
        return msgTime;
    }

    /**
     * Type 4 has no case here and only this getter writes avatarUrl, so type 4 entries always
     * return null.
     */
    public String getAvatarUrl() {
        switch (msgType){
            case 2:
                if(userStateInfo != null)
                    avatarUrl = userStateInfo.getUser().getAvatarUrl();
                break;
            case 1:
                if(userStateInfo != null)
                    avatarUrl = userStateInfo.getUser().getAvatarUrl();
                break;
            case 5:
                if(pTalk != null)
                    avatarUrl = pTalk.getUserInfo().getAvatarUrl();
                break;
            case 3:
                if(snowManMsg != null)
                    avatarUrl = snowManMsg.getSender().getAvatarUrl();
                break;
            default:
                break;
        }
        return avatarUrl;
    }

    /**
     * Types 1, 2 and 4 return the stored count unchanged; type 5 reads pTalk's extraCount and type
     * 3 MessageManager's notice count.
     */
    public int getUnReadCount() {
        switch (msgType){
            case 2:
            case 1:
                break;
            case 4:
                break;
            case 5:
                if(pTalk != null)
                    unReadCount = pTalk.getExtraCount();
                break;
            case 3:
                if(snowManMsg != null)
                    unReadCount = MessageManager.getInstance().getNoticeCount();
                break;
            default:
                break;
        }
        return unReadCount;
    }

    /**
     * Null for every entry built without a PrivateTalkContent.
     */
    public PrivateTalkContent getPTalk() {
        return pTalk;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "msgType=" + msgType +
                ", msgName='" + msgName + '\'' +
                ", recentMsg='" + recentMsg + '\'' +
                ", msgTime=" + msgTime +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", unReadCount=" + unReadCount +
                ", userStateInfo=" + userStateInfo +
                ", snowManMsg=" + snowManMsg +
                ", pTalk=" + pTalk +
                '}';
    }
}
