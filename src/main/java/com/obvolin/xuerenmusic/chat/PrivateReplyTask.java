/*
 * Receives the sender's user info loaded for a private message and fills a PrivateTalkContent with
 * it. The text comes from songParts[1], and the type and send time come from the message. The
 * entry is marked as not mine, read, with index 0, and is then passed to the handler's talkStore.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

import com.hyphenate.chat.EMMessage;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class PrivateReplyTask implements Consumer {
	final ChatHandler manager;
	final PrivateTalkContent sink;
	final String[] songParts;
	final EMMessage message;

	PrivateReplyTask(final ChatHandler manager,
			final PrivateTalkContent sink, final String[] songParts,
			final EMMessage message) {
		this.manager = manager;
		this.sink = sink;
		this.songParts = songParts;
		this.message = message;
	}

	public void onUserLoaded(UserInfo2 infoFromServer) {
		Log.i("pp", "userinfo from server = " + infoFromServer);
		// songParts must have at least two elements.
		sink.setText(songParts[1]);
		sink.setMsgType(message.getType());
		sink.setMine(false);
		sink.setMsgTime(manager.getSendTime(message));
		sink.setUserInfo(infoFromServer);
		sink.setRead(true);
		sink.setIndex(0);

		manager.talkStore.sendMessage(sink);
	}

	@Override
	public void accept(Object userInfo) {
		onUserLoaded((UserInfo2) userInfo);
	}
}
