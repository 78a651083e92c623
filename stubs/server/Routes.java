/*
 * Stand-in for the app's backend (not the real service): every route of the stand-in server. The REST
 * API the app calls (shapes as RemoteApi and HttpHelper read them), plus the stand-in-only routes for the
 * chat relay, uploads and files, feedback and the WeChat sign-in service. Every reply is computed from Store.
 */
package server;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Maps a request to its reply; called with the Store's monitor held. */
final class Routes {
    static final int TOKEN_SECONDS = 7200, UPLOAD_TOKEN_SECONDS = 3600;
    static final long CODE_MS = 10 * 60 * 1000L;
    static final List<String> NO_TOKEN = Arrays.asList("/login", "/users", "/token", "/verifycode/register",
            "/verifycode/resetPwd", "/verifycode/verify", "/resetPassword", "/proc/checkpassport",
            "/thirdparty/authAndLogin");

    /** One request: the query keeps the last value of a repeated name (the client may send token twice). */
    static final class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<String, String>();
        final byte[] raw;
        JSONObject body;
        String[] parts;

        Req(String method, String path, String rawQuery, byte[] raw) {
            this.method = method;
            this.path = path;
            this.raw = raw;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                    if (name.equals("passport")) value = value.replace("+", "%2B");   // tel is sent unencoded
                    try {
                        query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                    } catch (Exception e) {
                        query.put(name, value);
                    }
                }
            }
        }

        JSONObject body() {
            if (body == null) {
                try {
                    String s = new String(raw, Store.UTF8).trim();
                    body = s.isEmpty() ? new JSONObject() : new JSONObject(s);
                } catch (JSONException e) {
                    throw new Fail(200, 400, "body is not a JSON object");
                }
            }
            return body;
        }

        String q(String name) {
            return query.get(name);
        }

        long qLong(String name, long def) {
            try {
                return Long.parseLong(q(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        int qInt(String name, int def) {
            return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, qLong(name, def)));
        }

        boolean is(String m, String regex) {
            if (!method.equals(m)) return false;
            Matcher x = Pattern.compile(regex).matcher(path);
            if (!x.matches()) return false;
            parts = new String[x.groupCount() + 1];
            for (int i = 0; i <= x.groupCount(); i++) parts[i] = x.group(i);
            return true;
        }
    }

    /** A reply: HTTP status, content type, bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(int status, JSONObject o) {
            return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(Store.UTF8));
        }
    }

    /** A failed request: REST errors go out as HTTP 200 {"DetailErrorCode":N}, the stand-in routes as HTTP errors. */
    static final class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    private final Store st;

    Routes(Store store) {
        this.st = store;
    }

    Reply handle(Req r) {
        try {
            Object out = route(r);
            if (out instanceof Reply) return (Reply) out;
            if (out == null) return Reply.json(404, new JSONObject().put("error", "no route " + r.method + " " + r.path));
            return Reply.json(200, (JSONObject) out);
        } catch (Fail f) {
            try {
                JSONObject o = f.status == 200 ? new JSONObject().put("DetailErrorCode", f.code).put("msg", f.getMessage())
                        : new JSONObject().put("error", f.getMessage());
                return Reply.json(f.status, o);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } catch (JSONException | NumberFormatException e) {
            try {
                return Reply.json(200, new JSONObject().put("DetailErrorCode", 400).put("msg", String.valueOf(e.getMessage())));
            } catch (JSONException x) {
                throw new IllegalStateException(x);
            }
        }
    }

    private static Fail err(int code, String msg) {
        return new Fail(200, code, msg);
    }

    private Object route(Req r) throws JSONException {
        String p = r.path;
        if (p.startsWith("/chat/") && r.method.equals("POST")) return chat(r);
        if (r.is("POST", "/upload")) return upload(r);
        if (r.is("POST", "/feedback/sync")) return feedback(r);
        if (r.is("GET", "/sns/oauth2/access_token")) return wxAccessToken(r);
        if (r.is("GET", "/sns/userinfo")) return wxUserInfo(r);
        if (NO_TOKEN.contains(p)) return account(r);
        Object out = rest(r);
        if (out == null && r.method.equals("GET")) {
            byte[] data = st.files.get(p.startsWith("/") ? p.substring(1) : p);
            if (data != null) return new Reply(200, mime(p, data), data);
        }
        return out;
    }

    // ---- A. account & auth (no token)

    private Object account(Req r) throws JSONException {
        if (r.is("POST", "/login")) {
            JSONObject b = r.body();
            Store.User u = checkPassword(b.optString("passport"), b.optString("pwd"));
            u.active = st.tick();
            return session(u).put("userinfo", st.userJson(u, u));
        }
        if (r.is("POST", "/token")) {
            JSONObject b = r.body();
            Store.User u = checkPassword(b.optString("passport"), b.optString("pwd"));
            return new JSONObject().put("token", token(u));
        }
        if (r.is("POST", "/users")) {
            JSONObject b = r.body();
            String passport = b.optString("passport"), pwd = b.optString("pwd");
            if (passport.isEmpty() || pwd.isEmpty()) throw err(400, "passport and pwd required");
            if (st.byPassport.containsKey(passport)) throw err(800, "user already exists");
            st.codes.remove(passport);
            Store.User u = st.createAccount(passport, pwd);
            return st.userJson(u, u);
        }
        if (r.is("GET", "/verifycode/register") || r.is("GET", "/verifycode/resetPwd")) {
            String passport = r.q("passport");
            boolean reset = r.path.endsWith("resetPwd");
            boolean ok = passport != null && !passport.isEmpty() && st.byPassport.containsKey(passport) == reset;
            if (ok) sendCode(passport, reset ? "resetPwd" : "register");
            return new JSONObject().put("sendSmsSuccess", ok);
        }
        if (r.is("POST", "/verifycode/verify")) {
            JSONObject b = r.body();
            Store.Code c = st.codes.get(b.optString("passport"));
            boolean ok = c != null && c.code.equals(b.optString("code"))
                    && System.currentTimeMillis() - c.sentAt < CODE_MS;
            if (ok) c.verified = true;
            return new JSONObject().put("verified", ok);
        }
        if (r.is("POST", "/resetPassword")) {
            JSONObject b = r.body();
            String passport = b.optString("passport"), pwd = b.optString("password");
            Store.User u = st.byPassport.get(passport);
            Store.Code c = st.codes.get(passport);
            boolean ok = u != null && !pwd.isEmpty() && c != null && c.verified && "resetPwd".equals(c.purpose);
            if (ok) {
                st.codes.remove(passport);
                u.pwd = pwd;
                u.pwdHash = Store.hashPwd(passport, pwd);
            }
            return new JSONObject().put("success", ok);
        }
        if (r.is("POST", "/proc/checkpassport")) {
            return new JSONObject().put("bound", st.byPassport.containsKey(r.body().optString("passport")))
                    .put("passport_type", "tel");
        }
        if (r.is("POST", "/thirdparty/authAndLogin")) {
            JSONObject b = r.body();
            String id = b.optString("thirdPartyId"), type = b.optString("thirdPartyType");
            if (id.isEmpty()) throw err(400, "thirdPartyId required");
            Store.User u = st.byThirdParty.get(type + ":" + id);
            boolean created = u == null;
            if (created) {
                u = st.newUser();
                u.nickname = b.optString("nickname");
                u.sex = b.optInt("sex", -1);
                u.location = b.optString("location");
                u.avatarUrl = b.optString("avatarUrl");
                u.birthday = b.optLong("birthday");
                st.byThirdParty.put(type + ":" + id, u);
            }
            u.active = st.tick();
            return session(u).put("newUsr", created).put("userinfo", st.userJson(u, u));
        }
        return null;
    }

    private Store.User checkPassword(String passport, String pwd) {
        Store.User u = st.byPassport.get(passport);
        if (u == null) throw err(805, "unknown user");
        if (!u.pwdHash.equals(Store.hashPwd(passport, pwd))) throw err(801, "wrong password");
        return u;
    }

    private JSONObject token(Store.User u) throws JSONException {
        return new JSONObject().put("accessToken", st.issueToken(u, TOKEN_SECONDS)).put("expireIn", TOKEN_SECONDS);
    }

    private JSONObject session(Store.User u) throws JSONException {
        return new JSONObject().put("timestamp", System.currentTimeMillis()).put("token", token(u));
    }

    private void sendCode(String passport, String purpose) {
        Store.Code c = new Store.Code();
        c.code = String.format("%04d", st.random.nextInt(10000));
        c.purpose = purpose;
        c.sentAt = System.currentTimeMillis();
        st.codes.put(passport, c);
        System.out.println("[stand-in server] SMS to " + passport + ": verify code " + c.code + " (" + purpose + ")");
    }

    // ---- REST routes that take the token

    private Store.User auth(Req r) {
        Object[] t = st.tokens.get(r.q("token"));
        if (t == null || (Long) t[1] < System.currentTimeMillis()) {
            if (t != null) st.tokens.remove(r.q("token"));
            throw err(808, "token expired or invalid");
        }
        return (Store.User) t[0];
    }

    /** The caller must be the user named in the path. */
    private Store.User self(Req r, String id) {
        Store.User me = auth(r);
        if (!me.id.equals(id)) throw err(403, "not your account");
        return me;
    }

    private Store.User user(String id) {
        Store.User u = st.users.get(id);
        if (u == null) throw err(805, "unknown user");
        return u;
    }

    private Store.Song song(String id) {
        Store.Song s = st.songs.get(Integer.valueOf(id));
        if (s == null) throw err(404, "no such song");
        return s;
    }

    private Object rest(Req r) throws JSONException {
        final String U = "/users/uid/([^/]+)", S = "/music/songs/sid/(-?\\d+)";
        // B. users
        if (r.is("GET", U)) {
            Store.User me = auth(r);
            return st.userJson(user(r.parts[1]), me);
        }
        if (r.is("PATCH", U)) {
            Store.User me = self(r, r.parts[1]);
            JSONObject b = r.body();
            if (b.has("nickname")) me.nickname = b.getString("nickname");
            if (b.has("sex")) me.sex = b.getInt("sex");
            if (b.has("birthday")) me.birthday = b.getLong("birthday");
            if (b.has("avatarUrl")) me.avatarUrl = b.getString("avatarUrl");
            if (b.has("location")) me.location = b.getString("location");
            if (b.has("personalWord")) me.personalWord = b.getString("personalWord");
            return new JSONObject();
        }
        if (r.is("GET", "/avatar/uploadToken/([^/]+)")) {
            self(r, r.parts[1]);
            String t = st.randomHex(16);
            st.uploadTokens.put(t, System.currentTimeMillis() + UPLOAD_TOKEN_SECONDS * 1000L);
            return new JSONObject().put("uploadToken", t).put("expireIn", UPLOAD_TOKEN_SECONDS);
        }
        if (r.is("GET", "/usersPassport/tel/([^/]+)/telPwd")) {
            Store.User u = st.byPassport.get(r.parts[1]);
            if (u == null) throw err(805, "unknown user");
            return new JSONObject().put("telPwd", u.pwd);
        }
        if (r.is("POST", "/logout")) {
            Store.User me = auth(r);
            st.tokens.remove(r.q("token"));
            me.listening = -1;
            me.chating = false;
            return new JSONObject();
        }
        // C. social
        if (r.is("POST", U + "/(likes|plikes)")) {
            Store.User me = self(r, r.parts[1]);
            Store.User opp = user(r.body().optString("opp_snow_id"));
            if (opp == me) throw err(400, "cannot like yourself");
            String kind = r.parts[2].equals("likes") ? "like" : "plike";
            String key = kind + " " + me.id + " " + opp.id;
            if (!st.userLikes.containsKey(key)) st.userLikes.put(key, st.tick());
            return new JSONObject().put("likesCount", st.likeCount(kind, opp.id)).put("isFriend", st.likes(opp.id, me.id));
        }
        if (r.is("GET", U + "/friends")) {
            final Store.User me = self(r, r.parts[1]);
            List<Store.User> friends = new ArrayList<Store.User>();
            for (Store.User u : st.users.values()) if (u != me && st.friendSince(me.id, u.id) >= 0) friends.add(u);
            Collections.sort(friends, new Comparator<Store.User>() {
                public int compare(Store.User a, Store.User b) {
                    return Long.compare(st.friendSince(me.id, b.id), st.friendSince(me.id, a.id));
                }
            });
            int from = Math.max(0, r.qInt("from", 0)), to = Math.min(friends.size(), r.qInt("to", from + 50));
            List<Store.User> slice = from < to ? friends.subList(from, to) : new ArrayList<Store.User>();
            JSONArray arr = new JSONArray();
            for (Store.User u : slice) arr.put(st.userJson(u, me));
            long high = slice.isEmpty() ? 0 : st.friendSince(me.id, slice.get(0).id);
            long low = slice.isEmpty() ? 0 : st.friendSince(me.id, slice.get(slice.size() - 1).id);
            return new JSONObject().put("from", from).put("to", from + slice.size()).put("count", slice.size())
                    .put("highCursor", high).put("lowCursor", low).put("usersSlice", arr);
        }
        if (r.is("POST", "/report/invites")) {
            Store.User me = auth(r);
            Store.User invitee = user(r.body().optString("invitee"));
            me.invitesMade++;
            invitee.invitesGot++;
            return new JSONObject();
        }
        if (r.is("GET", "/proc/recommendUsers")) {
            Store.User me = auth(r);
            TreeMap<Long, Store.User> keyed = new TreeMap<Long, Store.User>();
            for (Store.User u : st.users.values()) if (u != me && sexMatches(u, r)) keyed.put(u.active, u);
            return userPage(keyed, r, me, true);
        }
        // D. listening & presence
        if (r.is("POST", "/report/ListeningSongs")) {
            Store.User me = auth(r);
            Store.Song s = song(String.valueOf(r.body().optInt("songID", -1)));
            me.listening = s.id;
            me.listenStamp = st.tick();
            me.active = me.listenStamp;
            me.plays++;
            s.hot++;
            return new JSONObject();
        }
        if (r.is("GET", "/proc/status/users/uid/([^/]+)/listeningSong")) {
            auth(r);
            Store.User u = user(r.parts[1]);
            Store.Song s = st.songs.get(u.listening);
            if (s == null) return new JSONObject();
            return new JSONObject().put("color", s.color).put("label", s.label).put("song", st.songJson(s));
        }
        if (r.is("GET", "/proc/ListeningUsers")) {
            Store.User me = auth(r);
            int songId = r.qInt("songID", -1);
            TreeMap<Long, Store.User> keyed = new TreeMap<Long, Store.User>();
            for (Store.User u : st.users.values())
                if (u != me && u.listening == songId && sexMatches(u, r)) keyed.put(u.listenStamp, u);
            return userPage(keyed, r, me, false);
        }
        if (r.is("GET", "/proc/ListeningUserCount")) {
            auth(r);
            int songId = r.qInt("songID", -1);
            if (r.q("songID") == null) {
                Store.Song s = st.findSong(r.q("song"), r.q("artist"));
                songId = s == null ? -1 : s.id;
            }
            int n = 0;
            for (Store.User u : st.users.values()) if (songId >= 0 && u.listening == songId) n++;
            return new JSONObject().put("listeningUserCount", n);
        }
        if (r.is("POST", "/report/status/chating/([^/]+)")) {
            Store.User me = self(r, r.parts[1]);
            me.chating = r.body().optBoolean("chating");
            return new JSONObject();
        }
        if (r.is("POST", "/proc/status/chating/GET")) {
            auth(r);
            JSONArray ids = r.body().optJSONArray("usrsSnowIDs");
            JSONArray arr = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Store.User u = st.users.get(ids.optString(i));
                if (u != null) arr.put(new JSONObject().put("snow_id", u.id).put("chating", u.chating));
            }
            return new JSONObject().put("usrsChatingStatus", arr);
        }
        if (r.is("POST", "/report/LocalSongs/([^/]+)") || r.is("PATCH", "/report/LocalSongs/([^/]+)")) {
            Store.User me = self(r, r.parts[1]);
            JSONObject b = r.body();
            if (r.method.equals("POST")) for (Store.Song s : st.songs.values()) s.owners.remove(me.id);
            boolean create = b.optBoolean("autocreateSongID");
            JSONArray in = b.optJSONArray("songs"), out = new JSONArray();
            for (int i = 0; in != null && i < in.length(); i++) {
                JSONObject item = in.getJSONObject(i);
                String title = item.optString("song"), artist = item.optString("artist");
                Store.Song s = st.findSong(title, artist);
                if (s == null && create && !title.trim().isEmpty()) s = st.addSong(title, artist);
                if (s == null) {
                    out.put(new JSONObject().put("songID", -1).put("song", title).put("artist", artist));
                } else {
                    if (!s.owners.containsKey(me.id)) s.owners.put(me.id, st.tick());
                    out.put(st.songJson(s));
                }
            }
            return new JSONObject().put("labelColors", out);
        }
        // E. songs
        if (r.is("GET", S)) {
            auth(r);
            return st.songJson(song(r.parts[1]));
        }
        if (r.is("GET", "/music/songs/bestmatch/byAritistSong")) {
            auth(r);
            Store.Song s = st.findSong(r.q("song"), r.q("artist"));
            if (s == null) {
                for (Store.Song x : st.songs.values())
                    if (Store.norm(x.song).equals(Store.norm(r.q("song"))) && !x.songUrl.isEmpty()) s = x;
            }
            if (s == null) throw err(404, "no match");
            return st.songJson(s);
        }
        if (r.is("GET", "/music/songs/id/getByArtistSong")) {
            auth(r);
            JSONArray list = new JSONArray();
            Store.Song exact = st.findSong(r.q("song"), r.q("artist"));
            if (exact != null) list.put(st.songJson(exact));
            for (Store.Song x : st.songs.values())
                if (x != exact && Store.norm(x.song).equals(Store.norm(r.q("song")))) list.put(st.songJson(x));
            return new JSONObject().put("list", list);
        }
        if (r.is("GET", "/music/songs/search")) {
            auth(r);
            String key = Store.norm(r.q("key"));
            TreeMap<Long, Store.Song> keyed = new TreeMap<Long, Store.Song>();
            for (Store.Song s : st.songs.values()) {
                if ((Store.norm(s.song) + "\u0001" + Store.norm(s.artist) + "\u0001" + Store.norm(s.album)).contains(key))
                    keyed.put((long) s.id, s);
            }
            List<Long> keys = new ArrayList<Long>();
            JSONArray arr = new JSONArray();
            for (Map.Entry<Long, Store.Song> e : page(keyed, r, 20)) {
                keys.add(e.getKey());
                arr.put(st.songJson(e.getValue()));
            }
            return cursors(new JSONObject(), keys, r.qLong("cursor", Long.MAX_VALUE)).put("songsList", arr);
        }
        if (r.is("GET", S + "/owners")) {
            Store.User me = auth(r);
            Store.Song s = song(r.parts[1]);
            TreeMap<Long, Store.User> keyed = new TreeMap<Long, Store.User>();
            for (Map.Entry<String, Long> e : s.owners.entrySet()) {
                Store.User u = st.users.get(e.getKey());
                if (u != null && u != me && sexMatches(u, r)) keyed.put(e.getValue(), u);
            }
            return userPage(keyed, r, me, true);
        }
        if (r.is("GET", S + "/likes") || r.is("POST", S + "/likes")) {
            Store.User me = auth(r);
            Store.Song s = song(r.parts[1]);
            if (r.method.equals("POST")) s.likers.add(me.id);
            return new JSONObject().put("likesCount", s.likers.size()).put("liked", s.likers.contains(me.id));
        }
        // F. comments
        if (r.is("GET", "/songComments/sid/(-?\\d+)")) {
            Store.User me = auth(r);
            int songId = song(r.parts[1]).id;
            TreeMap<Long, Store.Comment> keyed = new TreeMap<Long, Store.Comment>();
            List<Long> keys = new ArrayList<Long>();
            JSONArray arr = new JSONArray();
            JSONObject out = new JSONObject().put("totalCommentsCount", st.commentCount(songId));
            if ("barrage".equals(r.q("type"))) {
                long from = r.qLong("timePoint", 0), to = from + Math.max(1, r.qLong("span", 4));
                for (Store.Comment c : st.comments.values())
                    if (c.songId == songId && c.timePoint >= from && c.timePoint < to) {
                        arr.put(st.commentJson(c, me));
                        keys.add((long) c.id);
                    }
                Collections.sort(keys);
                out.put("lowCursor", keys.isEmpty() ? 0 : keys.get(0))
                        .put("highCursor", keys.isEmpty() ? 0 : keys.get(keys.size() - 1));
            } else {
                for (Store.Comment c : st.comments.values()) if (c.songId == songId) keyed.put((long) c.id, c);
                for (Map.Entry<Long, Store.Comment> e : page(keyed, r, 20)) {
                    keys.add(e.getKey());
                    arr.put(st.commentJson(e.getValue(), me));
                }
                cursors(out, keys, Math.min(Integer.MAX_VALUE, r.qLong("cursor", Integer.MAX_VALUE)));
            }
            return out.put("comments", arr);
        }
        if (r.is("POST", "/songComments/sid/(-?\\d+)")) {
            Store.User me = auth(r);
            Store.Song s = song(r.parts[1]);
            JSONObject b = r.body();
            String text = b.optString("comment");
            if (text.trim().isEmpty()) throw err(400, "empty comment");
            Store.Comment c = st.addComment(s.id, me, b.optInt("timePoint"), text);
            return new JSONObject().put("commentID", c.id).put("totalCommentsCount", st.commentCount(s.id));
        }
        if (r.is("POST", "/songComments/cid/(\\d+)/likes") || r.is("DELETE", "/songComments/cid/(\\d+)/likes")) {
            Store.User me = auth(r);
            Store.Comment c = st.comments.get(Integer.valueOf(r.parts[1]));
            if (c == null) throw err(404, "no such comment");
            if (r.method.equals("POST")) c.likers.add(me.id);
            else c.likers.remove(me.id);
            return new JSONObject().put("likesCount", c.likers.size());
        }
        // G. emoji
        if (r.is("GET", "/emoji/package/list")) {
            auth(r);
            TreeMap<Long, Store.Pack> keyed = new TreeMap<Long, Store.Pack>();
            for (Store.Pack p : st.packs.values()) {
                if (r.q("type") != null && !r.q("type").equals(p.type)) continue;
                keyed.put((long) p.id, p);
            }
            List<Long> keys = new ArrayList<Long>();
            JSONArray arr = new JSONArray();
            for (Map.Entry<Long, Store.Pack> e : page(keyed, r, 20)) {
                Store.Pack p = e.getValue();
                keys.add(e.getKey());
                arr.put(new JSONObject().put("type", p.type).put("id", p.id).put("name", p.name).put("preview", p.preview));
            }
            return cursors(new JSONObject(), keys, r.qLong("cursor", Long.MAX_VALUE)).put("packages", arr);
        }
        if (r.is("GET", "/emoji/package/pid/(\\d+)")) {
            auth(r);
            Store.Pack p = st.packs.get(Integer.valueOf(r.parts[1]));
            if (p == null) throw err(404, "no such package");
            p.dlTimes++;
            return st.packJson(p);
        }
        return null;
    }

    private static boolean sexMatches(Store.User u, Req r) {
        int sex = r.qInt("sex", -1);
        return (sex != 0 && sex != 1) || u.sex == sex;
    }

    /** Cursor paging: direction 1 = keys above the cursor, else keys below it; newest first either way. */
    private static <T> List<Map.Entry<Long, T>> page(TreeMap<Long, T> all, Req r, int defLimit) {
        long cursor = r.qLong("cursor", Long.MAX_VALUE);
        int limit = r.qInt("limit", defLimit);
        if (limit <= 0) limit = defLimit;
        boolean newer = r.qInt("direction", -1) == 1;
        if (!newer && cursor <= 0) cursor = Long.MAX_VALUE;   // the legacy square asks for its first page at offset 0
        NavigableMap<Long, T> range = newer ? all.tailMap(cursor, false) : all.headMap(cursor, false).descendingMap();
        List<Map.Entry<Long, T>> out = new ArrayList<Map.Entry<Long, T>>();
        for (Iterator<Map.Entry<Long, T>> it = range.entrySet().iterator(); it.hasNext() && out.size() < limit; )
            out.add(it.next());
        if (newer) Collections.reverse(out);
        return out;
    }

    private static JSONObject cursors(JSONObject o, List<Long> keys, long cursor) throws JSONException {
        if (keys.isEmpty()) return o.put("highCursor", cursor).put("lowCursor", cursor);
        return o.put("highCursor", Collections.max(keys)).put("lowCursor", Collections.min(keys));
    }

    /** PA (listeners) or PB (with from/to/count) page of users. */
    private JSONObject userPage(TreeMap<Long, Store.User> keyed, Req r, Store.User me, boolean withFrom)
            throws JSONException {
        List<Long> keys = new ArrayList<Long>();
        JSONArray arr = new JSONArray();
        for (Map.Entry<Long, Store.User> e : page(keyed, r, 20)) {
            keys.add(e.getKey());
            arr.put(st.userJson(e.getValue(), me));
        }
        JSONObject o = cursors(new JSONObject(), keys, r.qLong("cursor", Long.MAX_VALUE)).put("usersSlice", arr);
        if (withFrom) o.put("from", 0).put("to", keys.size()).put("count", keys.size());
        return o;
    }

    // ---- stand-in-only routes (for the chat, upload and feedback stand-ins)

    private Store.User chatUser(JSONObject b) {
        Store.User u = st.byChatUser.get(b.optString("username"));
        if (u == null || !u.hPwd.equals(b.optString("password"))) throw new Fail(401, 0, "unknown chat user or wrong password");
        return u;
    }

    private Object chat(Req r) throws JSONException {
        JSONObject b = r.body();
        if (r.is("POST", "/chat/login") || r.is("POST", "/chat/logout")) {
            chatUser(b);
            return new JSONObject();
        }
        if (r.is("POST", "/chat/send")) {
            chatUser(b);
            JSONObject m = b.optJSONObject("message");
            if (m == null || m.optString("to").isEmpty()) throw new Fail(400, 0, "message with a 'to' required");
            queueChat(m);
            return new JSONObject();
        }
        if (r.is("POST", "/chat/poll")) return new JSONObject().put("messages", takeChat(chatUser(b).hUid));
        return null;
    }

    void queueChat(JSONObject m) {
        String to = m.optString("to");
        List<JSONObject> q = st.chatQueues.get(to);
        if (q == null) st.chatQueues.put(to, q = new ArrayList<JSONObject>());
        q.add(m);
    }

    JSONArray takeChat(String user) {
        List<JSONObject> q = st.chatQueues.remove(user);
        return q == null ? new JSONArray() : new JSONArray(q);
    }

    private Object upload(Req r) throws JSONException {
        Long exp = st.uploadTokens.get(r.q("token"));
        if (exp == null || exp < System.currentTimeMillis()) throw new Fail(401, 0, "bad token");
        String hash = Store.digest("SHA-1", r.raw);
        String key = r.q("key") != null && !r.q("key").isEmpty() ? r.q("key") : "files/" + hash;
        if (key.startsWith("/")) key = key.substring(1);
        st.files.put(key, r.raw);
        return new JSONObject().put("key", key).put("hash", hash);
    }

    private Object feedback(Req r) throws JSONException {
        JSONObject b = r.body();
        String device = b.optString("device");
        if (device.isEmpty()) throw new Fail(400, 0, "device required");
        List<JSONObject> all = feedbackOf(device);
        JSONArray in = b.optJSONArray("replies");
        for (int i = 0; in != null && i < in.length(); i++) {
            JSONObject rep = in.getJSONObject(i);
            if (!"user_reply".equals(rep.optString("type"))) continue;
            boolean known = false;
            for (JSONObject x : all) known |= x.optString("reply_id").equals(rep.optString("reply_id"));
            if (!known) all.add(new JSONObject().put("reply_id", rep.optString("reply_id"))
                    .put("content", rep.optString("content")).put("type", "user_reply")
                    .put("created_at", rep.optLong("created_at", System.currentTimeMillis())));
        }
        Collections.sort(all, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject c) {
                return Long.compare(a.optLong("created_at"), c.optLong("created_at"));
            }
        });
        return new JSONObject().put("replies", new JSONArray(all));
    }

    List<JSONObject> feedbackOf(String device) {
        List<JSONObject> all = st.feedback.get(device);
        if (all == null) st.feedback.put(device, all = new ArrayList<JSONObject>());
        return all;
    }

    private Object wxAccessToken(Req r) throws JSONException {
        String code = r.q("code");
        if (code == null || code.isEmpty()) return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
        String openid = "o" + Store.digest("SHA-1", ("openid:" + code).getBytes(Store.UTF8)).substring(0, 27);
        String unionid = "u" + Store.digest("SHA-1", ("unionid:" + code).getBytes(Store.UTF8)).substring(0, 27);
        String access = st.randomHex(16);
        st.wxTokens.put(access, new String[] {openid, unionid});
        return new JSONObject().put("access_token", access).put("expires_in", 7200).put("refresh_token", st.randomHex(16))
                .put("openid", openid).put("scope", "snsapi_userinfo").put("unionid", unionid);
    }

    private Object wxUserInfo(Req r) throws JSONException {
        String[] ids = st.wxTokens.get(r.q("access_token"));
        if (ids == null || (r.q("openid") != null && !ids[0].equals(r.q("openid"))))
            return new JSONObject().put("errcode", 40014).put("errmsg", "invalid access_token");
        return new JSONObject().put("openid", ids[0]).put("nickname", "WeChat " + ids[0].substring(1, 7)).put("sex", 1)
                .put("province", "Guangdong").put("city", "Shenzhen").put("country", "CN")
                .put("headimgurl", st.base + "/media/wx_avatar.png").put("unionid", ids[1]);
    }

    static String mime(String path, byte[] d) {
        if (d.length > 3 && d[0] == (byte) 0x89 && d[1] == 'P') return "image/png";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 2 && d[0] == (byte) 0xff && d[1] == (byte) 0xd8) return "image/jpeg";
        if (d.length > 11 && d[0] == 'R' && d[8] == 'W') return "audio/wav";
        if (path.endsWith(".lrc")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }
}
