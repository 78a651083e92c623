package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Umeng Feedback's Reply: one message of the feedback conversation, from the user ("user_reply") or
 * the developer ("dev_reply"); created_at is in epoch milliseconds.
 */
public class Reply {
    public String reply_id;
    public String content;
    public String type;
    public long created_at;
    /** A user reply the server has stored. */
    boolean sent;

    Reply(String replyId, String content, String type, long createdAt, boolean sent) {
        this.reply_id = replyId;
        this.content = content;
        this.type = type;
        this.created_at = createdAt;
        this.sent = sent;
    }

    static Reply fromJson(JSONObject json, boolean sent) {
        return new Reply(json.optString("reply_id"), json.optString("content"), json.optString("type"),
                json.optLong("created_at"), sent);
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("reply_id", reply_id);
        json.put("content", content);
        json.put("type", type);
        json.put("created_at", created_at);
        return json;
    }

    @Override
    public String toString() {
        return "Reply{" + type + ", " + reply_id + ", " + created_at + ", " + content + "}";
    }
}
