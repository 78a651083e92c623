package com.obvolin.xuerenmusic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The other user in a job test: an account on the stand-in server whose chat messages the test sends through the
 * relay, built as the app's ChatHandler builds them, and whose received messages it reads back.
 */
public final class Peer {
	public final String nickname;
	public final String snowId;
	public final String hxUid;
	private final List<JSONObject> inbox = new ArrayList<JSONObject>();

	public Peer(String passport, String nickname) {
		this.nickname = nickname;
		this.snowId = StandIn.server().createAccount(passport, "pw", nickname, 2);
		this.hxUid = "hx" + snowId;
	}

	/** A text message to a chat user, as ChatHandler sends talk lines, emoji and private messages. */
	public void sendText(String to, String text) throws JSONException {
		StandIn.server().sendChat(message(to, "TXT").put("text", text));
	}

	/** A command message with this user's attributes, as ChatHandler.createCommandMessage builds it, plus extras. */
	public void sendCmd(String to, String action, Object... extras) throws JSONException {
		JSONObject attrs = new JSONObject().put("current_time", "" + System.currentTimeMillis())
				.put("nickname", nickname).put("hxuid", hxUid).put("picurl", "").put("snowid", snowId)
				.put("sex", 2).put("birthday", 0);
		for (int i = 0; i < extras.length; i += 2) {
			attrs.put((String) extras[i], extras[i + 1]);
		}
		StandIn.server().sendChat(message(to, "CMD").put("action", action).put("attributes", attrs));
	}

	/** Everything the app has sent to this user so far (text or CMD action), oldest first. */
	public List<JSONObject> received() {
		JSONArray polled = StandIn.server().pollChat(hxUid);
		for (int i = 0; i < polled.length(); i++) {
			inbox.add(polled.optJSONObject(i));
		}
		return inbox;
	}

	/** Whether the app has sent this user a message whose text or action is the given one. */
	public boolean got(String textOrAction) {
		for (JSONObject m : received()) {
			if (textOrAction.equals(m.optString("text", null)) || textOrAction.equals(m.optString("action", null))) {
				return true;
			}
		}
		return false;
	}

	private JSONObject message(String to, String type) throws JSONException {
		return new JSONObject().put("msgId", "peer-" + System.nanoTime()).put("from", hxUid).put("to", to)
				.put("type", type).put("chatType", "Chat").put("time", System.currentTimeMillis());
	}
}
