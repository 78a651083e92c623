package com.obvolin.xuerenmusic.chat;

import android.database.Cursor;
import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.MessageInfo;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the message list with one row per conversation from the latest stored private message,
 * once a user is signed in.
 */
class ReceivedMsgLoader extends Thread {
    final MessageManager owner;
    private int uidIndex;
    private int nicknameIndex;
    private int avatarIndex;
    private int timeIndex;
    private int contentIndex;
    private int fromIndex;

    ReceivedMsgLoader(MessageManager manager) {
        super();
        owner = manager;
    }

    /**
     * Returns null for a null cursor. An exception, such as a missing column, ends the loop and
     * returns the rows read so far. Each row also gets its unread count.
     */
    private List readMessages(Cursor cursor) {
        List result = null;
        if (cursor == null) {
            result = null;
        } else {
            Log.i("pp", "cursor count=" + cursor.getCount());
            result = new ArrayList();
            try {
                resolveColumns(cursor);
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    PrivateTalkContent talk = new PrivateTalkContent();
                    UserInfo2 userInfo = new UserInfo2();
                    userInfo.setSnowUid(cursor.getString(uidIndex));
                    userInfo.setNickname(cursor.getString(nicknameIndex));
                    userInfo.setAvatarUrl(cursor.getString(avatarIndex));
                    talk.setMsgTime(cursor.getLong(timeIndex));
                    talk.setText(cursor.getString(contentIndex));
                    talk.setIndex(cursor.getInt(fromIndex));
                    talk.setUserInfo(userInfo);
                    Log.i("pp", "unread count result=" + owner.getUnreadCount(userInfo));
                    talk.setExtraCount(owner.getUnreadCount(userInfo));
                    result.add(talk);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Adds each row's unread count to totalUnread and appends without sorting.
     */
    private void addMessagesToList(List messages) {
        for (int i = 0; i < messages.size(); i++) {
            PrivateTalkContent talk = (PrivateTalkContent) messages.get(i);
            owner.totalUnread += talk.getExtraCount();
            owner.msgList.add(new MessageInfo(5, talk));
        }

        Log.i("mm", "msg infos = " + owner.msgList);
    }

    private void resolveColumns(Cursor cursor) {
        if (cursor != null) {
            contentIndex = cursor.getColumnIndexOrThrow("msg_content");
            timeIndex = cursor.getColumnIndexOrThrow("time");
            uidIndex = cursor.getColumnIndexOrThrow("other_uid");
            nicknameIndex = cursor.getColumnIndexOrThrow("other_nickname");
            avatarIndex = cursor.getColumnIndexOrThrow("other_avatar");
            fromIndex = cursor.getColumnIndexOrThrow("msg_from");
        }
    }

    /**
     * Polls every 500 ms until a user is signed in, since every query is keyed by the current uid.
     * loaded is set only after the list is filled.
     */
    @Override
    public void run() {
        while (CurrentSession.getInstance().getCurrentUser() == null) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Cursor cursor = owner.database.queryLatest(CurrentSession.getInstance().getCurrentUserId());
        addMessagesToList(readMessages(cursor));
        Log.i("mm", "sort msg infos = " + owner.msgList);
        owner.loaded = true;
        AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_query_db_completed");
    }
}
