package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Umeng Feedback's FeedbackAgent: keeps the user info on the device (in the SharedPreferences that
 * Conversation uses) and syncs the default conversation with the stand-in server.
 */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** The stored user info, or null when none was set. */
    public UserInfo getUserInfo() {
        String stored = prefs().getString(Conversation.KEY_USER_INFO, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject contactJson = new JSONObject(stored).optJSONObject("contact");
            Map<String, String> contact = new HashMap<String, String>();
            if (contactJson != null) {
                Iterator<String> names = contactJson.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    contact.put(name, contactJson.getString(name));
                }
            }
            UserInfo info = new UserInfo();
            info.setContact(contact);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Stores the user info; the next sync sends it. */
    public void setUserInfo(UserInfo info) {
        try {
            JSONObject json = new JSONObject();
            json.put("contact", new JSONObject(info.getContact() == null ? new HashMap<String, String>() : info.getContact()));
            prefs().edit().putString(Conversation.KEY_USER_INFO, json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void sync() {
        getDefaultConversation().sync(null);
    }

    public Conversation getDefaultConversation() {
        return Conversation.getDefault(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(Conversation.PREFS, Context.MODE_PRIVATE);
    }
}
