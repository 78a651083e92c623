package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

/**
 * Loads the user info for strings[0] through RemoteApi.getUserInfo. call returns it as an Object,
 * which WebPrivateReplyTask.accept casts back to UserInfo2.
 */
class WebPrivateUserTask implements Callable {
	final ChatHandler manager;
	final String[] strings;

	WebPrivateUserTask(final ChatHandler manager, final String[] strings) {
		this.manager = manager;
		this.strings = strings;
	}

	public UserInfo2 loadUser() {
		return RemoteApi.getUserInfo(strings[0]);
	}

	@Override
	public Object call() {
		return loadUser();
	}
}
