/*
 * Lets the signed-in user type a message about the playing song and send it as a comment. A click
 * listener hands the text to sendMessage, which runs SendSongCommentCallable on an IO thread and
 * passes its result to SendSongResultCallback on the main thread.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.e.task.Observable;

public class SendSongActivity extends BaseActivity2 {

	private Button sendButton;
	EditText messageEdit;
	int specialId;

	CommentInfo buildSongMessage(String msg) {
		UserInfo2 userinfo2 = CurrentSession.getInstance().getCurrentUser();
		// Without a signed-in user no comment can be built, so callers get null.
		if (userinfo2 == null) {
			return null;
		}

		CommentInfo commentInfo = new CommentInfo();
		commentInfo.setUserAvatarUrl(userinfo2.getAvatarUrl());
		commentInfo.setUserNickName(userinfo2.getNickname());
		commentInfo.setUserId(userinfo2.getSnowUid());
		commentInfo.setComment(msg);
		commentInfo.setUserSex(userinfo2.getSex());
		commentInfo.setBirthday(userinfo2.getBirthday());
		// Creation time is stored in whole seconds; for example, 12345678 ms becomes 12345.
		commentInfo.setCreateTime(System.currentTimeMillis() / 1000L);

		// The time point is MusicUtils.getDuration() in whole seconds, truncated by the cast; for
		// example, 215900 ms gives 215.
		commentInfo.setTimePoint((int) (MusicUtils.getDuration() / 1000L));

		return commentInfo;
	}

	void sendMessage(String msg) {
		Observable.create().fromCallableOnIo(new SendSongCommentCallable(this, msg))
				.doOnNextOnMain(new SendSongResultCallback(this)).subscribe();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendsong);
		// Integer.parseInt throws NumberFormatException if the resource text is not a plain
		// integer, which would end onCreate.
		specialId = Integer.parseInt(getString(R.string.especial_id));
		messageEdit = (EditText) findViewById(R.id.ass_edit);
		sendButton = (Button) findViewById(R.id.ass_send);
		sendButton.setOnClickListener(new SendSongClickListener(this));
	}
}
