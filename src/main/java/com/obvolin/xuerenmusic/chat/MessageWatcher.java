/*
 * Forwards chat SDK callbacks to ChatHandler. Each command message in a batch goes to
 * handleCmdMessage and each normal message to handleMessage, in list order, with one log line per
 * message. Change and acknowledgement callbacks are ignored.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class MessageWatcher implements EMMessageListener {
	final ChatHandler manager;

	MessageWatcher(ChatHandler manager) {
		this.manager = manager;
	}

	@Override
	public void onCmdMessageReceived(List list) {
		// Counts from 1, so each log line shows the message's position within its batch.
		int i = 0;
		for (EMMessage message : (List<EMMessage>) list) {
			i++;
			Log.i("cv", "cmd msg size=" + list.size() + ";msg" + i + "="
					+ message);
			manager.handleCmdMessage(message);
		}

	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {

	}

	@Override
	public void onMessageDeliveryAckReceived(List list) {

	}

	@Override
	public void onMessageReadAckReceived(List list) {

	}

	@Override
	public void onMessageReceived(List list) {
		int i = 0;
		for (EMMessage message : (List<EMMessage>) list) {
			i++;
			Log.i("cv", "new msg size=" + list.size() + ";msg" + i + "="
					+ message);
			manager.handleMessage(message);
		}
	}

}
