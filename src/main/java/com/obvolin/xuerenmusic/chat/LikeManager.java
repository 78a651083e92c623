/*
 * Keeps in-memory like notifications for the current user and saves new ones to the message
 * database. postLikeWithToast checks the role and inserts the like at the front of pendingLikes.
 * It then raises the per-type and total counters, saves the like on a LikeSaveThread and can show
 * a notification. loadLikesAsync fills historyLikes from the database on a LikesLoadThread, so
 * getAllLikes lists this session's likes before loaded ones, newest at index 0.
 */
package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.SnowManMessage;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LikeManager  {
    private static LikeManager instance;
    /**
     * Valid like types; counts gets one slot per entry, so postLikeWithToast accepts a role only
     * if it is 0 or 1.
     */
    private int[] types = new int[]{0, 1};
    private int totalCount = 0;
    /**
     * Likes posted in this session, newest first; historyLikes is appended to by LikesLoadThread
     * from a background thread, hence the synchronized wrappers.
     */
    private List pendingLikes = Collections.synchronizedList(new ArrayList());
    List historyLikes = Collections.synchronizedList(new ArrayList());
    private int[] counts;
    MessageDbHelper dbHelper;

    private LikeManager() {
        this.counts = new int[this.types.length];
        this.dbHelper = new MessageDbHelper(SnowManApp.getInstance());
    }

    public static LikeManager getInstance() {
        if(instance == null) {
            instance = new LikeManager();
        }

        return instance;
    }

    private String buildLikeText(UserInfo2 user, int type) {
        String text;
        // With more than one like of this type the text shows the count, e.g. counts[1] == 3 gives
        // the plural comment text with 3; with 0 or 1 it names the sender.
        if(this.counts[type] > 1) {
            text = SnowManApp.getInstance().getString(type == 0?R.string.notify_talk_end_likes:R.string.notify_comment_likes, new Object[]{Integer.valueOf(this.counts[type])});
        } else {
            text = SnowManApp.getInstance().getString(type == 0?R.string.notify_talk_end_like:R.string.notify_comment_like, new Object[]{user.getNickname()});
        }

        return text;
    }

    private void insertLike(SnowManMessage like) {
        if(like != null) {
            this.pendingLikes.add(0, like);
            // getRole() indexes counts directly; postLikeWithToast has already checked it against
            // counts.length.
            ++this.counts[like.getRole()];
            ++this.totalCount;
            (new LikeSaveThread(this, like)).start();
        }
    }

    public void postLike(SnowManMessage like) {
        this.postLikeWithToast(like, true);
    }

    public void postLikeWithToast(SnowManMessage like, boolean need_toast) {
        try {
            // A null like or a role outside counts is silently ignored, and any exception while
            // inserting or notifying is only logged.
            if(like != null && like.getRole() < this.counts.length) {
                this.insertLike(like);
                if(need_toast) {
                    AppHelper.showNotificationDetail(0, this.buildLikeText(like.getSender(), like.getRole()), 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadLikesAsync() {
        (new LikesLoadThread(this)).start();
    }

    public String getLatestLikeText() {
        List likes = this.getAllLikes();
        String text;
        if(likes.size() > 0) {
            SnowManMessage latest = (SnowManMessage)likes.get(0);
            text = this.buildLikeText(latest.getSender(), latest.getRole());
        } else {
            text = DateUtil.getString2(R.string.no_has_liked_remind);
        }

        return text;
    }

    /**
     * totalCount is not touched here; resetLikeCount clears it separately.
     */
    public void clearLikes() {
        this.pendingLikes.clear();
        this.historyLikes.clear();

        for(int i = 0; i < this.counts.length; ++i) {
            this.counts[i] = 0;
        }

    }

    public List getAllLikes() {
        ArrayList likes = new ArrayList();
        likes.addAll(this.pendingLikes);
        likes.addAll(this.historyLikes);
        return likes;
    }

    public SnowManMessage getLatestLike() {
        List likes = this.getAllLikes();
        SnowManMessage latest = null;
        if(likes.size() > 0) {
            latest = (SnowManMessage)likes.get(0);
        }

        return latest;
    }

    /**
     * Likes inserted since the last resetLikeCount, kept apart from counts and the lists.
     */
    public int getLikeCount() {
        return this.totalCount;
    }

    public void resetLikeCount() {
        this.totalCount = 0;
    }
}
