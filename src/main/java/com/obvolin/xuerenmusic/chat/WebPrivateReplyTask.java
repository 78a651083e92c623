/*
 * Receives the sender's user info for a private message and fills a PrivateTalkContent with it.
 * The text comes from songParts[1] and the send time from the message. The entry is marked as not
 * mine, read, with index 1 rather than the 0 used by PrivateReplyTask, and is passed to talkStore.
 */
package com.obvolin.xuerenmusic.chat;

import com.hyphenate.chat.EMMessage;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class WebPrivateReplyTask implements Consumer {
	final ChatHandler manager;
	final PrivateTalkContent sink;
	final String[] songParts;
	final EMMessage message;

	WebPrivateReplyTask(final ChatHandler manager,
			final PrivateTalkContent sink, final String[] songParts,
			final EMMessage message) {
		this.manager = manager;
		this.sink = sink;
		this.songParts = songParts;
		this.message = message;
	}

	public void onUserLoaded(UserInfo2 infoFromServer) {
		// songParts must have at least two elements.
		sink.setText(songParts[1]);

		// set msg type for current talk content
		if (message.getType() != null) {
			sink.setMsgType(message.getType());
		} else {
			// A message with no type is stored as text, so the entry always has a type.
			sink.setMsgType(EMMessage.Type.TXT);
		}

		sink.setMine(false);
		sink.setMsgTime(manager.getSendTime(message));
		sink.setUserInfo(infoFromServer);
		sink.setRead(true);
		sink.setIndex(1);

		manager.talkStore.sendMessage(sink);
	}

	@Override
	public void accept(Object userInfo) {
		onUserLoaded((UserInfo2) userInfo);
	}
}
