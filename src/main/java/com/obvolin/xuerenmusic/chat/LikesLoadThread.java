/*
 * Loads stored likes for the current user into LikeManager.historyLikes on a background thread.
 * run waits until a session user exists and queries the owner's database helper. It maps each
 * cursor row to a SnowManMessage with its sender, closes the cursor, appends the results and
 * broadcasts br_query_db_completed. bindColumns resolves the column indexes once per cursor before
 * any row is read.
 */
package com.obvolin.xuerenmusic.chat;

import android.database.Cursor;
import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.SnowManMessage;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

class LikesLoadThread extends Thread {
    private int otherUidColumn;
    private int otherNicknameColumn;
    private int otherAvatarColumn;
    private int otherSexColumn;
    private int timeColumn;
    private int songTitleColumn;
    private int songCommentColumn;
    private int typeColumn;
    private int otherBirthdayColumn;
    final LikeManager owner;

    LikesLoadThread(LikeManager owner) {
        this.owner = owner;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for any missing column, which ends run
     * before any likes are added or the broadcast is sent.
     */
    private void bindColumns(Cursor cursor) {
        if (cursor != null) {
            this.otherUidColumn = cursor.getColumnIndexOrThrow("other_uid");
            this.otherNicknameColumn = cursor.getColumnIndexOrThrow("other_nickname");
            this.otherAvatarColumn = cursor.getColumnIndexOrThrow("other_avatar");
            this.otherSexColumn = cursor.getColumnIndexOrThrow("other_sex");
            this.timeColumn = cursor.getColumnIndexOrThrow("time");
            this.songTitleColumn = cursor.getColumnIndexOrThrow("song_title");
            this.songCommentColumn = cursor.getColumnIndexOrThrow("song_comment");
            this.typeColumn = cursor.getColumnIndexOrThrow("type");
            this.otherBirthdayColumn = cursor.getColumnIndexOrThrow("other_birthday");
        }

    }

    private List parseLikes(Cursor cursor) {
        ArrayList list;
        // A null cursor yields null rather than an empty list; run then adds nothing.
        if (cursor == null) {
            list = null;
        } else {
            list = new ArrayList();
            this.bindColumns(cursor);
            Log.i("cc","cursor "+cursor.getCount());
            for (int i = 0; i < cursor.getCount(); ++i) {
                cursor.moveToPosition(i);
                SnowManMessage message = new SnowManMessage();
                message.setTimestamp(cursor.getLong(this.timeColumn));
                message.setExtraText(cursor.getString(this.songCommentColumn));
                message.setText(cursor.getString(this.songTitleColumn));
                // The stored type becomes the role, which LikeManager uses as an index into its
                // counts.
                message.setRole(cursor.getInt(this.typeColumn));
                UserInfo2 userInfo = new UserInfo2();
                userInfo.setNickname(cursor.getString(this.otherNicknameColumn));
                userInfo.setAvatarUrl(cursor.getString(this.otherAvatarColumn));
                userInfo.setSnowUid(cursor.getString(this.otherUidColumn));
                userInfo.setSex(cursor.getInt(this.otherSexColumn));
                userInfo.setBirthday(cursor.getInt(this.otherBirthdayColumn));
                message.setSender(userInfo);
                list.add(message);
            }

        }

        return list;
    }

    public void run() {
        // Polls every 500 ms until a user is logged in; an interrupt is only logged and the loop
        // keeps waiting.
        while (CurrentSession.getInstance().getCurrentUser() == null) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Cursor cursor = this.owner.dbHelper.queryOtherMsg(CurrentSession.getInstance().getCurrentUserId());
        List list;
        try {
            list = this.parseLikes(cursor);
        } finally {
            AppHelper.closeCursor(cursor);
        }
        if (list != null) {
            this.owner.historyLikes.addAll(list);
        }

        // Sent after every finished query, even when the cursor was null and nothing was added.
        AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_query_db_completed");
    }
}
