package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.DaemonThreadFactory;
import standin.StandInHttp;

/**
 * Stand-in for the Hyphenate 3.x chat SDK's EMChatManager: sends messages through the stand-in server's relay
 * (POST /chat/send, one at a time in order, on a background thread) and hands the messages EMClient's poller
 * receives to the registered message listeners.
 */
public class EMChatManager {
    private final EMClient client;
    private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new DaemonThreadFactory("chat-send"));

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Sends in the background; the message's status callback hears the result. */
    public void sendMessage(EMMessage message) {
        sender.execute(new SendTask(message));
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Hands polled messages to the listeners: text messages and command messages separately. */
    void deliver(JSONArray messages) throws JSONException {
        if (messages == null || messages.length() == 0) {
            return;
        }
        List<EMMessage> texts = new ArrayList<EMMessage>();
        List<EMMessage> commands = new ArrayList<EMMessage>();
        for (int i = 0; i < messages.length(); i++) {
            EMMessage message = EMMessage.fromJson(messages.getJSONObject(i));
            (message.getType() == EMMessage.Type.CMD ? commands : texts).add(message);
        }
        for (EMMessageListener listener : listeners) {
            if (!texts.isEmpty()) {
                listener.onMessageReceived(texts);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
        }
    }

    /** Posts one message to /chat/send as the logged-in user. */
    private class SendTask implements Runnable {
        private final EMMessage message;

        SendTask(EMMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            String[] credentials = client.credentials();
            if (credentials == null) {
                message.onSendFinished(EMClient.USER_NOT_LOGIN, "not logged in");
                return;
            }
            try {
                message.setFrom(credentials[0]);
                JSONObject body = EMClient.credentialsJson(credentials);
                body.put("message", message.toJson());
                StandInHttp.Reply reply = StandInHttp.postJson("/chat/send", body);
                if (reply.status == 200) {
                    message.onSendFinished(0, null);
                } else {
                    message.onSendFinished(EMClient.USER_AUTHENTICATION_FAILED,
                            reply.json.optString("error", "HTTP " + reply.status));
                }
            } catch (IOException | JSONException e) {
                message.onSendFinished(EMClient.SERVER_NOT_REACHABLE, e.toString());
            }
        }
    }
}
