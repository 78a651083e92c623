/*
 * Stand-in for the app's backend (not the real service): a small HTTP server on the JDK's
 * com.sun.net.httpserver that keeps its state in memory (Store) and answers the routes in Routes.
 * Start it with `java -cp <android-all jar>:<classes> server.StandInServer PORT`, or in-process with start(0).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.DaemonThreadFactory;

/** The stand-in server: HTTP plumbing plus the few Java hooks tests use. */
public final class StandInServer {
    private final Store store;
    private final Routes routes;
    private final String url;

    private StandInServer(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url);
        routes = new Routes(store);
        http.setExecutor(Executors.newCachedThreadPool(new DaemonThreadFactory("stand-in-server")));
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("[stand-in server] listening on " + s.url());
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return url;
    }

    /** The last SMS code "sent" to this passport, or null. */
    public String smsCode(String passport) {
        synchronized (store) {
            Store.Code c = store.codes.get(passport);
            return c == null ? null : c.code;
        }
    }

    /** Adds a developer reply to the feedback conversation of a device. */
    public void addFeedbackReply(String deviceId, String content) {
        synchronized (store) {
            try {
                routes.feedbackOf(deviceId).add(new JSONObject().put("reply_id", "dev-" + store.nextReplyId++)
                        .put("content", content).put("type", "dev_reply").put("created_at", System.currentTimeMillis()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Creates an account with a profile (as register plus PATCH would) and returns its snow_id. */
    public String createAccount(String passport, String pwd, String nickname, int sex) {
        synchronized (store) {
            if (store.byPassport.containsKey(passport)) throw new IllegalArgumentException("exists: " + passport);
            Store.User u = store.createAccount(passport, pwd);
            u.nickname = nickname;
            u.sex = sex;
            return u.id;
        }
    }

    /** Expires every access token issued so far (the server then answers 808 to them). */
    public void expireTokens() {
        synchronized (store) {
            store.tokens.clear();
        }
    }

    /** Posts a comment of a user on a song at a time point (seconds), as POST /songComments/sid does; returns its id. */
    public int comment(String snowId, int songId, int timePoint, String text) {
        synchronized (store) {
            return store.addComment(songId, store.users.get(snowId), timePoint, text).id;
        }
    }

    /** Marks a user as listening to a song, as POST /report/ListeningSongs does. */
    public void listen(String snowId, int songId) {
        synchronized (store) {
            Store.User u = store.users.get(snowId);
            u.listening = songId;
            u.listenStamp = store.tick();
            u.active = u.listenStamp;
        }
    }

    /** The song a user last reported listening to (POST /report/ListeningSongs), -1 for none. */
    public int listening(String snowId) {
        synchronized (store) {
            return store.users.get(snowId).listening;
        }
    }

    /** The ids of the users who like a song or a comment. */
    public java.util.Set<String> likers(boolean ofComment, int id) {
        synchronized (store) {
            return new java.util.HashSet<String>(ofComment ? store.comments.get(id).likers : store.songs.get(id).likers);
        }
    }

    /** How many unexpired API tokens the user holds (a sign-in adds one, POST /logout removes the one it used). */
    public int liveTokens(String snowId) {
        synchronized (store) {
            int n = 0;
            for (Object[] t : store.tokens.values()) {
                if (((Store.User) t[0]).id.equals(snowId) && (Long) t[1] > System.currentTimeMillis()) n++;
            }
            return n;
        }
    }

    /** Queues a chat message (the relay's message object) for its "to" user, as /chat/send does. */
    public void sendChat(JSONObject message) {
        synchronized (store) {
            routes.queueChat(message);
        }
    }

    /** Returns and removes the chat messages queued for a chat user, as /chat/poll does. */
    public JSONArray pollChat(String chatUser) {
        synchronized (store) {
            return routes.takeChat(chatUser);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            Routes.Req req = new Routes.Req(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), buf.toByteArray());
            Routes.Reply rep;
            synchronized (store) {
                rep = routes.handle(req);
            }
            ex.getResponseHeaders().set("Content-Type", rep.type);
            ex.sendResponseHeaders(rep.status, rep.bytes.length == 0 ? -1 : rep.bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(rep.bytes);
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }
}
