/*
 * Shows the private message history with one other user, read from a local message database, with
 * a text input area below. onCreate builds the list with a header and footer, creates the
 * MessageDbHelper and reads the "snowId" extra. Reading the extra starts loading the other user on
 * the I/O executor, with a callback on the main thread. parseMessages turns a cursor into
 * PrivateTalkContent items using column indexes cached by bindColumns, and markRead updates read
 * state in the database, then broadcasts "br_private_msg_read". A "br_new_private_msg" broadcast
 * for the same snowId reloads the history once otherUser is known.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.MessageDbHelper;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.EmojiActionCallback;
import com.obvolin.xuerenmusic.view.SimpleTextSendLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivateTalkActivity extends BaseActivity2 {
    /**
     * Filled by bindColumns and reused for every row of the cursor being parsed.
     */
    private int msgIsMineIndex, contentIndex, timeIndex, otherUidIndex, otherNicknameIndex,
            otherAvatarIndex;

    String snowId;
    private TextView titleView;
    private ImageButton backButton;
    private ImageView userPicView;
    UserInfo2 otherUser;
    /**
     * Collections.synchronizedList locks single calls on the list; iterating it still needs manual
     * locking on the list.
     */
    List messages = Collections.synchronizedList(new ArrayList<PrivateTalkContent>());
    TalkMessageAdapter adapter;
    ListView listView;
    private View headerView, footerView;
    SimpleTextSendLayout inputZone;
    MessageDbHelper dbHelper;

    private EmojiActionCallback emojiActionCallback = new ScrollToBottomListener(this);

    private View.OnClickListener backClickListener = new PrivateTalkBackClickListener(this);
    View.OnClickListener userClickListener = new PrivateTalkUserClickListener(this);

    List parseMessages(Cursor cursor) {
        List list;
        // A null cursor yields null, not an empty list, so callers must handle both.
        if (cursor == null) {
            list = null;
        } else {
            Log.i("pp", "cursor=" + cursor.getCount());
            list = new ArrayList<PrivateTalkContent>();
            try {
                // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException,
                // which the catch below absorbs, leaving the list empty.
                bindColumns(cursor);
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Rows are read by position from 0 to getCount()-1, so the list keeps the
                    // cursor's order.
                    cursor.moveToPosition(i);
                    PrivateTalkContent talkContent = new PrivateTalkContent();
                    // Every message gets its own UserInfo2 built from the other-user columns,
                    // including messages marked as mine.
                    UserInfo2 msgUser = new UserInfo2();
                    msgUser.setSnowUid(cursor.getString(otherUidIndex));
                    msgUser.setNickname(cursor.getString(otherNicknameIndex));
                    msgUser.setAvatarUrl(cursor.getString(otherAvatarIndex));
                    talkContent.setMsgTime(cursor.getLong(timeIndex));
                    talkContent.setText(cursor.getString(contentIndex));
                    // Only the stored value 1 counts as sent by the current user; 0 or any other
                    // value reads as not mine.
                    talkContent.setMine(cursor.getLong(msgIsMineIndex) == 1 ? true : false);  //数据库中存的是long，读取就必须用long
                    talkContent.setUserInfo(msgUser);
                    list.add(talkContent);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    void showTitle(UserInfo2 curUser) {
        ImageLoaderHelper.displayImage(curUser.getAvatarUrl(), userPicView);
        titleView.setText(curUser.getNickname());
    }

    private void bindColumns(Cursor cursor) {
        if (cursor != null) {
            msgIsMineIndex = cursor
                    .getColumnIndexOrThrow("msg_ismine");
            contentIndex = cursor
                    .getColumnIndexOrThrow("msg_content");
            timeIndex = cursor
                    .getColumnIndexOrThrow("time");
            otherUidIndex = cursor
                    .getColumnIndexOrThrow("other_uid");
            otherNicknameIndex = cursor
                    .getColumnIndexOrThrow("other_nickname");
            otherAvatarIndex = cursor
                    .getColumnIndexOrThrow("other_avatar");

        }
    }

    /**
     * 标记与对方的消息已读，并广播通知
     */
    void markRead(boolean isActive) {
        // otherUser must already be loaded, since its id is read here.
        dbHelper.updateRead(CurrentSession.getInstance().getCurrentUserId(), otherUser.getSnowUid(), isActive);
        //通知列表更新数据
        Intent intent = new Intent("br_private_msg_read");
        // The extra tells list screens which conversation was read.
        intent.putExtra("snowId", snowId);
        sendBroadcast(intent);
    }


    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.apt_ib_back);
        backButton.setOnClickListener(backClickListener);
        userPicView = (ImageView) findViewById(R.id.apt_iv_user_pic);
        userPicView.setOnClickListener(userClickListener);
        titleView = (TextView) findViewById(R.id.apt_tv_title);
        listView = (ListView) findViewById(R.id.apt_listview);
        //添加header和footer
        headerView = LayoutInflater.from(this).inflate(R.layout.pri_talk_head_view, null);
        // Header and footer inflate the same layout to pad the top and bottom of the list.
        footerView = LayoutInflater.from(this).inflate(R.layout.pri_talk_head_view, null);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // Header and footer are added before setAdapter, which older Android ListView versions
        // require.
        adapter = new TalkMessageAdapter(this, this);
        listView.setAdapter(adapter);
        inputZone = (SimpleTextSendLayout) findViewById(R.id.apt_input_zone);
        inputZone.setETClickEvent(emojiActionCallback);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            snowId = intent.getStringExtra("snowId");
            Log.d("pp", "snowId=" + snowId);
            loadOtherUser();
        }
    }

    private void loadOtherUser() {
        Observable.create()
                .fromCallableOnIo(new PrivateTalkUserLoader(this))
                .doOnNextOnMain(new PrivateTalkUserCallback(this))
                .subscribe();
    }

    final void loadHistory() {
        Observable.create()
                .fromCallableOnIo(new PrivateTalkHistoryLoader(this))
                .doOnNextOnMain(new PrivateTalkHistoryCallback(this))
                .subscribe();
    }

    @Override
    protected void onBroadcastIntent(Intent intent) {
        super.onBroadcastIntent(intent);
        String actionName = intent.getAction();
        Log.i("pp", "pta action=" + actionName);
        if (actionName.equals("br_new_private_msg")) {
            // Reloads only for this conversation, and only after otherUser has been loaded.
            if (otherUser != null && snowId.equals(intent.getStringExtra("snowId"))) {
                loadHistory();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_talk);
        initViews();
        // Uses the application context and is created before readIntent starts the asynchronous
        // loads.
        dbHelper = new MessageDbHelper(SnowManApp.getInstance());
        readIntent();
    }


}
