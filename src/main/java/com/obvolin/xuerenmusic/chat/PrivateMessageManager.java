/*
 * Holds the private conversation with one chat partner and its message list. setChatUser stores
 * the partner and starts a MessageLoadThread, which reads rows through queryCursor and
 * parseMessages. Results reach the messages list, listener and read broadcast through a handler on
 * the main looper. notifyNewMessage routes an incoming message for the current partner through the
 * same handler, so list changes and callbacks run on the main thread.
 */
package com.obvolin.xuerenmusic.chat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.UserInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivateMessageManager {
    private static PrivateMessageManager instance;
    private UserInfo2 chatUser;
    private int isMineColumn;
    private int contentColumn;
    private int timeColumn;
    private int avatarColumn;
    private int uidColumn;
    private int nicknameColumn;
    MessageListener listener;
    boolean loading = false;
    /**
     * Bound to the main looper, so MessageHandler changes messages and calls listener on the UI
     * thread.
     */
    Handler handler = new MessageHandler(this, Looper.getMainLooper());
    /**
     * getMessages returns this same synchronized list, so callers see the handler's updates in
     * place.
     */
    List messages = Collections.synchronizedList(new ArrayList());
    private MessageDbHelper dbHelper = new MessageDbHelper(SnowManApp.getInstance());

    private PrivateMessageManager() {
    }

    public static PrivateMessageManager getInstance() {
        return instance == null?(instance = new PrivateMessageManager()):instance;
    }

    /**
     * Returns null only for a null cursor; if reading a row throws, the exception is logged and
     * the rows parsed so far are returned and reported as a successful load.
     */
    List parseMessages(Cursor cursor) {
        if(cursor == null) {
            return null;
        } else {
            Log.i("pp", "cursor=" + cursor.getCount());
            ArrayList list = new ArrayList();

            try {
                this.bindColumns(cursor);

                for(int i = 0; i < cursor.getCount(); ++i) {
                    cursor.moveToPosition(i);
                    PrivateTalkContent content = new PrivateTalkContent();
                    UserInfo2 userInfo = new UserInfo2();
                    userInfo.setSnowUid(cursor.getString(this.uidColumn));
                    userInfo.setNickname(cursor.getString(this.nicknameColumn));
                    userInfo.setAvatarUrl(cursor.getString(this.avatarColumn));
                    content.setMsgTime(cursor.getLong(this.timeColumn));
                    content.setText(cursor.getString(this.contentColumn));
                    // msg_ismine is read as a number; only 1 marks the message as sent by the
                    // current user.
                    content.setMine(cursor.getLong(this.isMineColumn) == 1L);
                    content.setUserInfo(userInfo);
                    list.add(content);
                }

                // The cursor is closed here after a full read, so the caller of queryCursor does
                // not close it.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return list;
        }
    }

    private void bindColumns(Cursor cursor) {
        if(cursor != null) {
            this.isMineColumn = cursor.getColumnIndexOrThrow("msg_ismine");
            this.contentColumn = cursor.getColumnIndexOrThrow("msg_content");
            this.timeColumn = cursor.getColumnIndexOrThrow("time");
            this.uidColumn = cursor.getColumnIndexOrThrow("other_uid");
            this.nicknameColumn = cursor.getColumnIndexOrThrow("other_nickname");
            this.avatarColumn = cursor.getColumnIndexOrThrow("other_avatar");
        }

    }

    /**
     * Needs chatUser set, since its uid selects the rows; MessageLoadThread calls this after
     * setChatUser.
     */
    final Cursor queryCursor() {
        return this.dbHelper.queryPrivate(this.chatUser.getSnowUid());
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void notifyNewMessage(PrivateTalkContent message) {
        // Messages from other partners, or arriving before any chat user is set, are dropped; the
        // append itself runs on the main looper as code 3.
        if(this.chatUser != null && message.getUserInfo().getSnowUid().equals(this.chatUser.getSnowUid())) {
            this.handler.obtainMessage(3, message).sendToTarget();
        }

    }

    public void setChatUser(UserInfo2 user) {
        this.chatUser = user;
        this.loadMessagesAsync();
    }

    /**
     * preRead is passed straight to the database update; MessageLoadThread calls this with false
     * after a successful load.
     */
    public void setMessagesRead(boolean preRead) {
        this.dbHelper.updateRead(CurrentSession.getInstance().getCurrentUserId(), this.chatUser.getSnowUid(), preRead);
    }

    public List getMessages() {
        return this.messages;
    }

    /**
     * Each call starts a new thread whatever the loading flag says.
     */
    public void loadMessagesAsync() {
        (new MessageLoadThread(this)).start();
    }

    /**
     * Broadcasts br_private_msg_read with the partner's uid under the snowId extra.
     */
    public void sendReadBroadcast() {
        Intent intent = new Intent("br_private_msg_read");
        intent.putExtra("snowId", this.chatUser.getSnowUid());
        SnowManApp.getInstance().sendBroadcast(intent);
    }
}
