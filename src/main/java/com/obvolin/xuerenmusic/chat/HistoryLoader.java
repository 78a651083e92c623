package com.obvolin.xuerenmusic.chat;

import android.database.Cursor;
import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads stored receive and request entries into the invalid lists as history, once a user is
 * signed in.
 */
class HistoryLoader extends Thread {
    final MessageManager owner;
    private int uidIndex;
    private int nicknameIndex;
    private int avatarIndex;
    private int timeIndex;
    private int sexIndex;
    private int titleIndex;
    private int birthdayIndex;
    private int artistIndex;

    HistoryLoader(MessageManager manager) {
        super();
        owner = manager;
    }

    /**
     * msgType 0 reads the receive table, whose stored song is the request song, matching how
     * insertTalk writes it. Any other value fills the receive song. Every entry gets state 4, and
     * on an exception the rows read so far are returned.
     */
    private List readTalks(Cursor cursor, int msgType) {
        List list = null;
        if (cursor == null) {
            list = null;
        } else {
            list = new ArrayList();
            try {
                resolveColumn(cursor);
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    UserStateInfo talkList = new UserStateInfo();
                    UserInfo2 info = new UserInfo2();
                    talkList.setUser(info);
                    SongInfo song = new SongInfo();
                    if (msgType == 0) {
                        info.setRequestSong(song);
                    } else {
                        info.setReceiveSong(song);
                    }
                    info.setSnowUid(cursor.getString(uidIndex));
                    info.setAvatarUrl(cursor.getString(avatarIndex));
                    info.setNickname(cursor.getString(nicknameIndex));
                    info.setSex(cursor.getInt(sexIndex));
                    info.setBirthday(cursor.getInt(birthdayIndex));
                    talkList.setTime(cursor.getLong(timeIndex));
                    song.setArtist(cursor.getString(artistIndex));
                    song.setTitle(cursor.getString(titleIndex));
                    talkList.setState(4);
                    list.add(talkList);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private void resolveColumn(Cursor cursor) {
        if (cursor != null) {
            uidIndex = cursor.getColumnIndexOrThrow("other_uid");
            nicknameIndex = cursor.getColumnIndexOrThrow("other_nickname");
            avatarIndex = cursor.getColumnIndexOrThrow("other_avatar");
            sexIndex = cursor.getColumnIndexOrThrow("other_sex");
            timeIndex = cursor.getColumnIndexOrThrow("time");
            titleIndex = cursor.getColumnIndexOrThrow("song_title");
            artistIndex = cursor.getColumnIndexOrThrow("song_artist");
            birthdayIndex = cursor.getColumnIndexOrThrow("other_birthday");
        }
    }

    /**
     * Waits in 500 ms steps for a signed-in user. Loaded rows are appended after any entries
     * already in the invalid lists. A query failure on the receive table skips the request table
     * too.
     */
    @Override
    public void run() {
        Log.i("qqqd", "ReadMsgHistroyThread start");
        while (CurrentSession.getInstance().getCurrentUser() == null) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            List receive = readTalks(owner.database.queryReceived(
                    CurrentSession.getInstance().getCurrentUserId()), 0);
            if (receive != null) {
                owner.invalidReceive.addAll(receive);
            }

            List request = readTalks(owner.database.queryRequests(CurrentSession.getInstance().getCurrentUserId()), 1);
            if (request != null) {
                owner.invalidRequest.addAll(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("qqqd", "ReadMsgHistroyThread end ");
        // ReceivedMsgLoader sends the same action, so receivers see it twice per loadData.
        AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_query_db_completed");
    }

}
