package com.obvolin.xuerenmusic.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.SnowManMessage;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * Single SQLite file holding four tables keyed by my_uid, so several accounts on one device keep
 * separate rows. Every query filters on a uid.
 */
public class MessageDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "snowman.db";
    /**
     * SQLiteOpenHelper calls onCreate only when the file does not exist yet, so edits to the
     * create statements reach only fresh installs unless the version changes.
     */
    private static final int DB_VERSION = 1;

    public MessageDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * tableName is concatenated into the SQL, so it must be one of the fixed names passed by the
     * public wrappers. Newest inserted rows come first.
     */
    private Cursor queryTable(String myUid, String tableName) {
        String sql = "select * from " + tableName + " where my_uid=? order by _id desc";
        // a missing uid is bound as text that matches no row
        return getWritableDatabase().rawQuery(sql, new String[]{String.valueOf(myUid)});
    }

    /**
     * Like the talk tables but with song_comment and type columns, and no song_artist.
     */
    private String createOtherMsgSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS").append(" ").append("other_msg").append(" ").append("(");
        appendColumn(builder, "_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        appendColumn(builder, "my_uid", "TEXT");
        appendColumn(builder, "other_uid", "TEXT");
        appendColumn(builder, "other_nickname", "TEXT");
        appendColumn(builder, "other_sex", "INTEGER");
        appendColumn(builder, "other_avatar", "TEXT");
        appendColumn(builder, "other_birthday", "INTEGER");
        appendColumn(builder, "time", "INTEGER");
        appendColumn(builder, "song_title", "TEXT");
        appendColumn(builder, "song_comment", "TEXT");
        appendLastColumn(builder, "type", "INTEGER");
        builder.append(");");
        return builder.toString();
    }

    /**
     * Appends a trailing comma. Every column but the last goes through here and the last through
     * appendLastColumn, or the statement ends in ",)" and fails to parse.
     */
    private StringBuilder appendColumn(StringBuilder builder, String name, String type) {
        return builder.append(name).append(" ").append(type).append(",");
    }

    /**
     * Skipped silently when the talk, its user or the signed-in user is null. The receive table
     * stores the request song and the request table stores the receive song; HistoryLoader reads
     * them back the same way. Missing songs are stored as empty strings, not null.
     */
    private void insertTalk(UserStateInfo talk, String tableName) {
        if (talk != null && CurrentSession.getInstance().getCurrentUser() != null && talk.getUser() != null) {
            ContentValues values = new ContentValues();
            values.put("my_uid", CurrentSession.getInstance().getCurrentUserId());
            values.put("other_uid", talk.getUser().getSnowUid());
            values.put("other_nickname", talk.getUser().getNickname());
            values.put("other_sex", talk.getUser().getSex());
            values.put("other_birthday", talk.getUser().getBirthday());
            values.put("other_avatar", talk.getUser().getAvatarUrl());
            values.put("time", talk.getTime());
            String title = "";
            String artist = "";
            if (tableName.equals("receive_msg")) {
                if (talk.getUser().getRequestSong() != null) {
                    title = talk.getUser().getRequestSong().getTitle();
                    artist = talk.getUser().getRequestSong().getArtist();
                }
            } else if (tableName.equals("request_msg") && talk.getUser().getReceiveSong() != null) {
                title = talk.getUser().getReceiveSong().getTitle();
                artist = talk.getUser().getReceiveSong().getArtist();
            }

            values.put("song_title", title);
            values.put("song_artist", artist);
            getWritableDatabase().insert(tableName, null, values);
        }

    }

    /**
     * Oldest first, so a conversation reads top to bottom.
     */
    private Cursor queryPrivateMessages(String myUid, String otherUid) {
        Log.i("pp", "read primsg otheruid=" + otherUid);
        String sql = "select * from message where my_uid=? and other_uid=? order by _id asc";
        Log.i("pp", "sql=" + sql);
        return getWritableDatabase().rawQuery(sql, new String[]{myUid, otherUid});
    }

    /**
     * BOOLEAN columns hold 0 or 1, which is what countUnread and updateRead compare against.
     */
    private String createMessageSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS").append(" ").append("message").append(" ").append("(");
        appendColumn(builder, "_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        appendColumn(builder, "msg_type", "TEXT");
        appendColumn(builder, "my_uid", "TEXT");
        appendColumn(builder, "my_avatar", "TEXT");
        appendColumn(builder, "other_uid", "TEXT");
        appendColumn(builder, "other_nickname", "TEXT");
        appendColumn(builder, "other_avatar", "TEXT");
        appendColumn(builder, "time", "INTEGER");
        appendColumn(builder, "msg_ismine", "BOOLEAN");
        appendColumn(builder, "msg_unread", "BOOLEAN");
        appendColumn(builder, "msg_from", "INTEGER");
        appendLastColumn(builder, "msg_content", "TEXT");
        builder.append(");");
        return builder.toString();
    }

    private StringBuilder appendLastColumn(StringBuilder builder, String name, String type) {
        return builder.append(name).append(" ").append(type);
    }

    private String createTalkTableSql(String name) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS").append(" ").append(name).append(" ").append("(");
        appendColumn(builder, "_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        appendColumn(builder, "my_uid", "TEXT");
        appendColumn(builder, "other_uid", "TEXT");
        appendColumn(builder, "other_nickname", "TEXT");
        appendColumn(builder, "other_sex", "INTEGER");
        appendColumn(builder, "other_avatar", "TEXT");
        appendColumn(builder, "other_birthday", "INTEGER");
        appendColumn(builder, "time", "INTEGER");
        appendColumn(builder, "song_title", "TEXT");
        appendLastColumn(builder, "song_artist", "TEXT");
        builder.append(");");

        return builder.toString();
    }

    /**
     * "x" gives ",x", for building a select list.
     */
    private String prefixComma(String s) {
        return new StringBuilder().append(",").append(s).toString();
    }

    /**
     * SQLite takes bare columns next to max() from the row holding that maximum, so each other_uid
     * yields one row with the fields of its latest message. Aliasing to _id lets the order clause
     * sort conversations by latest message, newest first.
     */
    private Cursor queryLatestPerUser(String myUid) {
        Log.i("pp", "read primsg ok");
        String sql = "select max(message._id) _id"
                + prefixComma("other_uid")
                + prefixComma("other_nickname")
                + prefixComma("other_avatar")
                + prefixComma("msg_content")
                + prefixComma("time")
                + prefixComma("msg_from")
                + " from message where my_uid=?"
                + " group by other_uid order by _id desc";
        Log.i("pp", "sql=" + sql);
        return getWritableDatabase().rawQuery(sql, new String[]{myUid});
    }

    public Cursor queryReceived(String myUid) {
        return queryTable(myUid, "receive_msg");
    }

    /**
     * The flag is written into the SQL as 1 or 0. The uids are bound in placeholder order, other
     * uid first. The result is always one row with column unread_count, 0 when nothing matches.
     */
    public Cursor countUnread(boolean readd, String currentUserid, String otherId) {
        Log.i("pp", "");
        String sql = "select count(*) unread_count from message where msg_unread=" + (readd ? 1 : 0)
                + " and other_uid=? and my_uid=?";
        Log.i("pp", "sql unread count=" + sql);
        // a missing uid is bound as text that matches no row
        return getWritableDatabase().rawQuery(sql,
                new String[]{String.valueOf(otherId), String.valueOf(currentUserid)});
    }

    /**
     * Skipped when the message, its user info or the signed-in user is null. msg_unread is filled
     * from isRead(), so countUnread(true, ...) counts rows where isRead() was true.
     */
    public void insertMessage(PrivateTalkContent msg) {
        if (msg != null && CurrentSession.getInstance().getCurrentUser() != null && msg.getUserInfo() != null) {
            Log.i("pp", "insert msg=" + msg.toString());
            ContentValues values = new ContentValues();
            values.put("my_uid", CurrentSession.getInstance().getCurrentUserId());
            values.put("msg_ismine", msg.isMine());
            values.put("msg_unread", msg.isRead());
            values.put("msg_content", msg.getText());
            values.put("time", msg.getMsgTime());
            values.put("other_uid", msg.getUserInfo().getSnowUid());
            values.put("other_nickname", msg.getUserInfo().getNickname());
            values.put("other_avatar", msg.getUserInfo().getAvatarUrl());
            values.put("msg_from", msg.getIndex());
            long ok = getWritableDatabase().insert("message", null, values);
            Log.i("pp", "insert pri msg ok..." + ok);
        }
    }

    public void insertOtherMsg(SnowManMessage msg) {
        if (msg != null && CurrentSession.getInstance().getCurrentUser() != null && msg.getSender() != null) {
            ContentValues values = new ContentValues();
            values.put("my_uid", CurrentSession.getInstance().getCurrentUserId());
            values.put("other_uid", msg.getSender().getSnowUid());
            values.put("other_nickname", msg.getSender().getNickname());
            values.put("other_sex", msg.getSender().getSex());
            values.put("other_avatar", msg.getSender().getAvatarUrl());
            values.put("other_birthday", msg.getSender().getBirthday());
            values.put("time", msg.getTimestamp());
            values.put("type", msg.getRole());
            values.put("song_comment", msg.getExtraText());
            values.put("song_title", msg.getText());
            getWritableDatabase().insert("other_msg", null, values);

        }
    }

    public void insertReceived(UserStateInfo talk) {
        insertTalk(talk, "receive_msg");
    }


    /**
     * Only rows currently in the opposite state are touched; with b true, rows at 0 become 1. Does
     * nothing when either uid is null.
     */
    public void updateRead(String myuid, String otherUid, boolean b) {
        if (myuid != null && otherUid != null) {
            Log.i("pp", "update read otheruid=" + otherUid);
            String sql = "update message set msg_unread=" + (b ? 1 : 0) + " where "
                    + "my_uid=? and other_uid=? and "
                    + "msg_unread=" + (b ? 0 : 1);
            getWritableDatabase().execSQL(sql, new Object[]{myuid, otherUid});
        }
    }

    public Cursor queryRequests(String myUid) {
        return queryTable(myUid, "request_msg");
    }

    public void insertRequest(UserStateInfo talk) {
        insertTalk(talk, "request_msg");
    }

    public Cursor queryOtherMsg(String myuid) {
        return queryTable(myuid, "other_msg");
    }

    /**
     * Returns null when there is no signed-in uid or otherUid is empty; callers must check.
     */
    public Cursor queryPrivate(String otherUid) {
        String myUid = CurrentSession.getInstance().getCurrentUserId();
        if (AppHelper.isEmpty(myUid) || AppHelper.isEmpty(otherUid)) {
            return null;
        } else return queryPrivateMessages(myUid, otherUid);
    }

    public Cursor queryLatest(String uid) {
        return uid != null ? queryLatestPerUser(uid) : null;
    }

    /**
     * IF NOT EXISTS keeps a repeated call from failing on tables already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql1 = createTalkTableSql("receive_msg");
        String sql2 = createTalkTableSql("request_msg");
        String sql3 = createOtherMsgSql();
        String sql4 = createMessageSql();
        db.execSQL(sql1);
        db.execSQL(sql2);
        db.execSQL(sql3);
        db.execSQL(sql4);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
