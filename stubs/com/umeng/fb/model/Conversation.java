/*
 * getDefault or newInstance sets the shared current conversation, and addUserReply appends an
 * unsent user reply and saves the list. sync queues a SyncTask on the single background executor.
 * That task posts the unsent user replies and, on HTTP 200, marks them sent, saves, and posts a
 * MergeRunnable to the main thread. The MergeRunnable appends the server replies whose reply_id is
 * not yet in the list, saves again and reports to the listener. Replies are stored as JSON with
 * their sent flag.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.DaemonThreadFactory;
import standin.StandInHttp;

/**
 * Stand-in for Umeng Feedback's Conversation: the device's one feedback conversation, kept in SharedPreferences
 * ("umeng_fb_standin": device_id, replies, user_info). sync() sends the user replies the server has not stored yet,
 * with the user info, to the stand-in server (POST /feedback/sync, device = device_id) and adds the replies it
 * answers with that are new here. The reply list is changed on the main thread only.
 */
public class Conversation {
    public static final String PREFS = "umeng_fb_standin";
    public static final String KEY_USER_INFO = "user_info";
    private static final String KEY_DEVICE = "device_id";
    private static final String KEY_REPLIES = "replies";
    private static final String TAG = "FeedbackStandIn";
    /** Syncs run one at a time, so a reply is never sent twice. */
    private static final ExecutorService syncer = Executors.newSingleThreadExecutor(new DaemonThreadFactory("feedback-sync"));
    private static Conversation current;

    private final Context context;
    private final String device;
    private final List<Reply> replies = new ArrayList<Reply>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Conversation(Context context, String device) {
        this.context = context;
        this.device = device;
    }

    /** Starts an empty conversation for this device; it becomes the default one. */
    public static synchronized Conversation newInstance(Context context) {
        current = new Conversation(context.getApplicationContext(), deviceId(context));
        current.save();
        return current;
    }

    /** The default conversation, loaded from the device on first use (and again for another application). */
    public static synchronized Conversation getDefault(Context context) {
        Context app = context.getApplicationContext();
        if (current == null || current.context != app) {
            Conversation loaded = new Conversation(app, deviceId(app));
            try {
                JSONArray stored = new JSONArray(prefs(context).getString(KEY_REPLIES, "[]"));
                for (int i = 0; i < stored.length(); i++) {
                    JSONObject json = stored.getJSONObject(i);
                    loaded.replies.add(Reply.fromJson(json, json.optBoolean("sent")));
                }
            } catch (JSONException e) {
                Log.w(TAG, "stored replies unreadable, starting empty", e);
            }
            current = loaded;
        }
        return current;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        synchronized (replies) {
            replies.add(new Reply(UUID.randomUUID().toString(), content, "user_reply", System.currentTimeMillis(), false));
        }
        save();
    }

    /** Syncs in the background; listener (may be null) hears the result on the main thread. */
    public void sync(SyncListener listener) {
        syncer.execute(new SyncTask(listener));
    }

    @Override
    public String toString() {
        synchronized (replies) {
            return "Conversation{device=" + device + ", replies=" + replies + "}";
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String deviceId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_DEVICE, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE, id).apply();
        }
        return id;
    }

    private void save() {
        JSONArray stored = new JSONArray();
        try {
            synchronized (replies) {
                for (Reply reply : replies) {
                    stored.put(reply.toJson().put("sent", reply.sent));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString(KEY_REPLIES, stored.toString()).apply();
    }

    /** One round trip to /feedback/sync; the answer is merged on the main thread. */
    private class SyncTask implements Runnable {
        private final SyncListener listener;

        SyncTask(SyncListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            List<Reply> unsent = new ArrayList<Reply>();
            try {
                JSONArray outgoing = new JSONArray();
                synchronized (replies) {
                    for (Reply reply : replies) {
                        if ("user_reply".equals(reply.type) && !reply.sent) {
                            unsent.add(reply);
                            outgoing.put(reply.toJson());
                        }
                    }
                }
                String userInfo = prefs(context).getString(KEY_USER_INFO, null);
                JSONObject body = new JSONObject();
                body.put("device", device);
                body.put("user_info", userInfo == null ? JSONObject.NULL : new JSONObject(userInfo));
                body.put("replies", outgoing);
                StandInHttp.Reply answer = StandInHttp.postJson("/feedback/sync", body);
                // On a refused or failed round trip the listener is never called and the replies
                // keep sent false, so the next sync sends them again.
                if (answer.status != 200) {
                    Log.w(TAG, "sync refused: HTTP " + answer.status + " " + answer.json);
                    return;
                }
                synchronized (replies) {
                    for (Reply reply : unsent) {
                        reply.sent = true;
                    }
                }
                save();
                JSONArray all = answer.json.optJSONArray("replies");
                mainHandler.post(new MergeRunnable(listener, unsent, all == null ? new JSONArray() : all));
            } catch (IOException | JSONException e) {
                Log.w(TAG, "sync failed", e);
            }
        }
    }

    /** Adds the server's replies that are new here, then tells the listener. */
    private class MergeRunnable implements Runnable {
        private final SyncListener listener;
        private final List<Reply> sent;
        private final JSONArray all;

        MergeRunnable(SyncListener listener, List<Reply> sent, JSONArray all) {
            this.listener = listener;
            this.sent = sent;
            this.all = all;
        }

        @Override
        public void run() {
            List<Reply> newDevReplies = new ArrayList<Reply>();
            synchronized (replies) {
                for (int i = 0; i < all.length(); i++) {
                    Reply incoming = Reply.fromJson(all.optJSONObject(i), true);
                    if (!contains(incoming.reply_id)) {
                        replies.add(incoming);
                        if ("dev_reply".equals(incoming.type)) {
                            newDevReplies.add(incoming);
                        }
                    }
                }
            }
            save();
            if (listener != null) {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(newDevReplies);
            }
        }

        private boolean contains(String replyId) {
            for (Reply reply : replies) {
                if (reply.reply_id.equals(replyId)) {
                    return true;
                }
            }
            return false;
        }
    }
}
