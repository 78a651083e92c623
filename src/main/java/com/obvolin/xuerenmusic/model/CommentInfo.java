/*
 * Holds one comment together with its author's profile fields; only getAvatarResId derives
 * anything, picking a default avatar drawable from userSex. The other members are independent
 * accessors, so a caller that changes one value, such as liked, must update related ones, such as
 * likesCount, itself.
 */
package com.obvolin.xuerenmusic.model;

import com.obvolin.xuerenmusic.R;

//单条评论信息
public class CommentInfo {
    /**
     * type has a setter but no getter, so it can be read back only through toString.
     */
    private int type;
    // 用户信息
    private String userId;
    private String userNickName;
    private String userAvatarUrl;
    /**
     * Only the value 0 is treated specially, by getAvatarResId.
     */
    private int userSex;
    // 评论信息
    private int commentId;
    private int timePoint;
    private long createTime;
    private String comment;
    /**
     * Not tied to liked; setLiked leaves this count unchanged.
     */
    private int likesCount;
    private boolean liked;
    private long birthday;

    public String getComment() {
        return comment;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setTimePoint(int timePoint) {
        this.timePoint = timePoint;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getTimePoint() {
        return timePoint;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * 0 maps to icon_woman and every other value, such as 1 or 2, maps to icon_man; a newly built
     * object has userSex 0 and so gets icon_woman.
     */
    public int getAvatarResId(){
        return (userSex == 0) ? R.drawable.icon_woman : R.drawable.icon_man;
    }

    /**
     * User fields are printed with a u prefix and comment fields with a c prefix.
     */
    @Override
    public String toString() {
        return "CommentInfo{" +
                "type=" + type +
                ", uId='" + userId + '\'' +
                ", uNickName='" + userNickName + '\'' +
                ", uAvatarUrl='" + userAvatarUrl + '\'' +
                ", uSex=" + userSex +
                ", cId=" + commentId +
                ", cTimePoint=" + timePoint +
                ", cCreateTime=" + createTime +
                ", cComment='" + comment + '\'' +
                ", cLikesCount=" + likesCount +
                ", cLiked=" + liked +
                ", birthday=" + birthday +
                '}';
    }
}
