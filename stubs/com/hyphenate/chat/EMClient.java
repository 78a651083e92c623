package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.DaemonThreadFactory;
import standin.StandInHttp;

/**
 * Stand-in for the Hyphenate 3.x chat SDK's EMClient: logs in to the stand-in server's chat relay
 * (POST /chat/login, /chat/logout), polls it for messages in the background (POST /chat/poll, handed to
 * EMChatManager's listeners) and tells the connection listeners when the relay is reached or lost.
 */
public class EMClient {
    /** Error codes, as the SDK's EMError numbers them. */
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int USER_REMOVED = 207;
    static final int SERVER_NOT_REACHABLE = 300;
    private static final long POLL_INTERVAL_MS = 1000;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final CopyOnWriteArrayList<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private Context appContext;
    private String username;
    private String password;
    /** Counts logins and logouts; a poller ends when the session it was started for is over. */
    private int session;
    private boolean connected;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** Logs in on a background thread; callback hears the result there. */
    public void login(String username, String password, EMCallBack callback) {
        startDaemon(new LoginTask(username, password, callback), "chat-login");
    }

    public synchronized boolean isLoggedInBefore() {
        return username != null;
    }

    /** Ends the session at once and tells the relay on a background thread. */
    public void logout(boolean unbindToken) {
        String[] credentials;
        synchronized (this) {
            credentials = credentials();
            username = null;
            password = null;
            session++;
            connected = false;
        }
        if (credentials != null) {
            startDaemon(new LogoutTask(credentials), "chat-logout");
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (connectionListeners.addIfAbsent(listener) && isConnected()) {
            listener.onConnected();
        }
    }

    synchronized boolean isConnected() {
        return connected;
    }

    /** {username, password} while logged in, else null. */
    synchronized String[] credentials() {
        return username == null ? null : new String[] {username, password};
    }

    static JSONObject credentialsJson(String[] credentials) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("username", credentials[0]);
        json.put("password", credentials[1]);
        return json;
    }

    private static void startDaemon(Runnable task, String name) {
        new DaemonThreadFactory(name).newThread(task).start();
    }

    /** Records a connection change of the given session and tells the listeners about it. */
    private void setConnected(int forSession, boolean value, int error) {
        synchronized (this) {
            if (session != forSession || connected == value) {
                return;
            }
            connected = value;
        }
        for (EMConnectionListener listener : connectionListeners) {
            if (value) {
                listener.onConnected();
            } else {
                listener.onDisconnected(error);
            }
        }
    }

    /** Posts /chat/login and, on success, starts the session and its poller. */
    private class LoginTask implements Runnable {
        private final String[] credentials;
        private final EMCallBack callback;

        LoginTask(String username, String password, EMCallBack callback) {
            this.credentials = new String[] {username, password};
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                StandInHttp.Reply reply = StandInHttp.postJson("/chat/login", credentialsJson(credentials));
                if (reply.status != 200) {
                    callback.onError(USER_AUTHENTICATION_FAILED, reply.json.optString("error", "HTTP " + reply.status));
                    return;
                }
            } catch (IOException | JSONException e) {
                callback.onError(SERVER_NOT_REACHABLE, e.toString());
                return;
            }
            int mySession;
            synchronized (EMClient.this) {
                username = credentials[0];
                password = credentials[1];
                mySession = ++session;
                connected = false;
            }
            callback.onSuccess();
            setConnected(mySession, true, 0);
            startDaemon(new PollTask(mySession), "chat-poll");
        }
    }

    /** Polls /chat/poll until its session ends; a refused login ends the session. */
    private class PollTask implements Runnable {
        private final int mySession;

        PollTask(int mySession) {
            this.mySession = mySession;
        }

        @Override
        public void run() {
            while (true) {
                String[] credentials;
                synchronized (EMClient.this) {
                    if (session != mySession) {
                        return;
                    }
                    credentials = credentials();
                }
                try {
                    if (appContext != null && !NetUtils.hasNetwork(appContext)) {
                        throw new IOException("no network");
                    }
                    StandInHttp.Reply reply = StandInHttp.postJson("/chat/poll", credentialsJson(credentials));
                    if (reply.status == 401) {
                        setConnected(mySession, false, USER_REMOVED);
                        synchronized (EMClient.this) {
                            if (session == mySession) {
                                username = null;
                                password = null;
                                session++;
                            }
                        }
                        return;
                    }
                    if (reply.status == 200) {
                        setConnected(mySession, true, 0);
                        chatManager.deliver(reply.json.optJSONArray("messages"));
                    } else {
                        setConnected(mySession, false, SERVER_NOT_REACHABLE);
                    }
                } catch (IOException | JSONException e) {
                    setConnected(mySession, false, SERVER_NOT_REACHABLE);
                }
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Posts /chat/logout for the session that just ended. */
    private static class LogoutTask implements Runnable {
        private final String[] credentials;

        LogoutTask(String[] credentials) {
            this.credentials = credentials;
        }

        @Override
        public void run() {
            try {
                StandInHttp.postJson("/chat/logout", credentialsJson(credentials));
            } catch (IOException | JSONException e) {
                // the session is already over on this side
            }
        }
    }
}
