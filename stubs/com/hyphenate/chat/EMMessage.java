/*
 * Holds a one-to-one text or command message with typed attributes and turns it into JSON to send
 * (toJson) and back from polled JSON (fromJson). The send result is stored under the object's
 * lock. The status callback hears it whether onSendFinished runs before or after the callback is
 * set. While the send is pending (state 0), report calls nothing.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Hyphenate 3.x chat SDK's EMMessage: a one-to-one text or command message with typed attributes,
 * carried as JSON by the stand-in server's relay (/chat/send and /chat/poll in server.Routes).
 */
public class EMMessage {
    public enum Type { TXT, CMD }

    public enum ChatType { Chat, GroupChat }

    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private EMCallBack statusCallback;
    /** Send result: 0 while pending, 1 sent, -1 failed (then errorCode and errorText). */
    private int sendState;
    private int errorCode;
    private String errorText;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT);
        message.body = new EMTextMessageBody(content);
        message.to = to;
        return message;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public synchronized String getStringAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (!(value instanceof String)) {
            throw new HyphenateException("no string attribute " + name);
        }
        return (String) value;
    }

    public synchronized int getIntAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (!(value instanceof Integer || value instanceof Long)) {
            throw new HyphenateException("no int attribute " + name);
        }
        return ((Number) value).intValue();
    }

    public int getIntAttribute(String name, int defaultValue) {
        try {
            return getIntAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    /** The callback hears the send result, also when the send finished before it was set. */
    public void setMessageStatusCallback(EMCallBack callback) {
        int state;
        int code;
        String text;
        synchronized (this) {
            statusCallback = callback;
            state = sendState;
            code = errorCode;
            text = errorText;
        }
        report(callback, state, code, text);
    }

    /** Called by EMChatManager when the relay has answered: errorCode 0 means sent. */
    void onSendFinished(int code, String text) {
        EMCallBack callback;
        int state;
        synchronized (this) {
            sendState = code == 0 ? 1 : -1;
            errorCode = code;
            errorText = text;
            callback = statusCallback;
            state = sendState;
        }
        report(callback, state, code, text);
    }

    private static void report(EMCallBack callback, int state, int code, String text) {
        if (callback == null || state == 0) {
            return;
        }
        if (state == 1) {
            callback.onSuccess();
        } else {
            callback.onError(code, text);
        }
    }

    void setFrom(String from) {
        this.from = from;
    }

    synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("msgId", msgId);
        json.put("from", from);
        json.put("to", to);
        json.put("type", type.name());
        json.put("chatType", chatType.name());
        json.put("time", msgTime);
        if (body instanceof EMTextMessageBody) {
            json.put("text", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCmdMessageBody) {
            json.put("action", ((EMCmdMessageBody) body).action());
        }
        json.put("attributes", new JSONObject(attributes));
        return json;
    }

    static EMMessage fromJson(JSONObject json) throws JSONException {
        EMMessage message = new EMMessage(Type.valueOf(json.getString("type")));
        message.msgId = json.optString("msgId", message.msgId);
        message.from = json.optString("from", null);
        message.to = json.optString("to", null);
        message.chatType = ChatType.valueOf(json.optString("chatType", "Chat"));
        message.msgTime = json.optLong("time", message.msgTime);
        if (message.type == Type.TXT) {
            message.body = new EMTextMessageBody(json.optString("text", ""));
        } else {
            message.body = new EMCmdMessageBody(json.optString("action", ""));
        }
        JSONObject attrs = json.optJSONObject("attributes");
        if (attrs != null) {
            Iterator<String> names = attrs.keys();
            while (names.hasNext()) {
                String name = names.next();
                message.attributes.put(name, attrs.get(name));
            }
        }
        return message;
    }

    @Override
    public String toString() {
        return "msg{id:" + msgId + ", from:" + from + ", to:" + to + ", type:" + type + ", body:" + body
                + ", attributes:" + attributes + "}";
    }
}
