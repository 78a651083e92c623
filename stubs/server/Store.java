/*
 * Stand-in for the app's backend (not the real service): the in-memory state of the stand-in server,
 * its records, the JSON shapes the client parses, and the seed data with its generated media files.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** All state of the stand-in server; callers hold its monitor while they use it. */
final class Store {
    static final Charset UTF8 = Charset.forName("UTF-8");
    /** The song whose comments are the square posts (R.string.especial_id). */
    static final int ESPECIAL_SONG_ID = 1;
    static final String[][] TAGS = {{"calm", "4CAF50"}, {"rainy", "2196F3"}, {"happy", "FF9800"},
            {"night", "673AB7"}, {"road", "F44336"}, {"dreamy", "009688"}};

    /** An account: profile, credentials and presence. */
    static final class User {
        String id, passport, pwd, pwdHash, hUid, hPwd;
        String nickname = "", avatarUrl = "", location = "", personalWord = "";
        int sex = -1, invitesMade, invitesGot;
        long birthday, active, plays, listenStamp;
        int listening = -1;
        boolean chating;
    }

    /** A song of the catalogue. */
    static final class Song {
        int id;
        String song, artist, album = "", label, color, coverUrl = "", songUrl = "", lyricUrl = "", duration = "0";
        int hot;
        final Map<String, Long> owners = new LinkedHashMap<String, Long>();
        final Set<String> likers = new HashSet<String>();
    }

    /** A comment (or barrage line, or square post) on a song. */
    static final class Comment {
        int id, songId, timePoint;
        User author;
        String text;
        long time;
        final Set<String> likers = new HashSet<String>();
    }

    /** An emoji package; items are {name, path}. */
    static final class Pack {
        int id, dlTimes;
        String type, name, preview, icon;
        final List<String[]> items = new ArrayList<String[]>();
    }

    /** A "sent" SMS code. */
    static final class Code {
        String code, purpose;
        long sentAt;
        boolean verified;
    }

    final String base;
    final SecureRandom random = new SecureRandom();
    private long lastTick;
    int nextUserId = 10001, nextSongId = ESPECIAL_SONG_ID, nextCommentId = 1, nextReplyId = 1;

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, User> byPassport = new HashMap<String, User>();
    final Map<String, User> byThirdParty = new HashMap<String, User>();
    final Map<String, User> byChatUser = new HashMap<String, User>();
    final Map<String, Object[]> tokens = new HashMap<String, Object[]>();       // token -> {User, Long expiresAt}
    final Map<String, Long> uploadTokens = new HashMap<String, Long>();         // token -> expiresAt
    final Map<String, Code> codes = new HashMap<String, Code>();                // passport -> last code
    final TreeMap<Integer, Song> songs = new TreeMap<Integer, Song>();
    final Map<String, Song> songByName = new HashMap<String, Song>();
    final TreeMap<Integer, Comment> comments = new TreeMap<Integer, Comment>();
    final Map<String, Long> userLikes = new HashMap<String, Long>();            // "kind liker likee" -> at
    final TreeMap<Integer, Pack> packs = new TreeMap<Integer, Pack>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, List<JSONObject>> chatQueues = new HashMap<String, List<JSONObject>>();
    final Map<String, List<JSONObject>> feedback = new HashMap<String, List<JSONObject>>();
    final Map<String, String[]> wxTokens = new HashMap<String, String[]>();     // access_token -> {openid, unionid}

    Store(String base) {
        this.base = base;
        seed();
    }

    /** A strictly increasing clock in ms, so that it can serve as a unique cursor key. */
    long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String digest(String algorithm, byte[] data) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hashPwd(String passport, String pwd) {
        return digest("SHA-256", (passport + "\n" + pwd).getBytes(UTF8));
    }

    static String norm(String s) {
        return s == null ? "" : s.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    // ---- users

    User newUser() {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.hUid = "hx" + u.id;
        u.hPwd = randomHex(8);
        u.active = tick();
        users.put(u.id, u);
        byChatUser.put(u.hUid, u);
        return u;
    }

    User createAccount(String passport, String pwd) {
        User u = newUser();
        u.passport = passport;
        u.pwd = pwd;
        u.pwdHash = hashPwd(passport, pwd);
        byPassport.put(passport, u);
        return u;
    }

    String issueToken(User u, int seconds) {
        String t = randomHex(16);
        tokens.put(t, new Object[] {u, System.currentTimeMillis() + seconds * 1000L});
        return t;
    }

    boolean likes(String liker, String likee) {
        return userLikes.containsKey("like " + liker + " " + likee) || userLikes.containsKey("plike " + liker + " " + likee);
    }

    int likeCount(String kind, String likee) {
        int n = 0;
        for (String k : userLikes.keySet()) {
            String[] p = k.split(" ");
            if (p[0].equals(kind) && p[2].equals(likee)) n++;
        }
        return n;
    }

    /** Time two users became friends (both like each other), or -1. */
    long friendSince(String a, String b) {
        long ab = firstLike(a, b), ba = firstLike(b, a);
        return ab < 0 || ba < 0 ? -1 : Math.max(ab, ba);
    }

    private long firstLike(String liker, String likee) {
        Long x = userLikes.get("like " + liker + " " + likee), y = userLikes.get("plike " + liker + " " + likee);
        if (x == null && y == null) return -1;
        return x == null ? y : y == null ? x : Math.min(x, y);
    }

    /** The user shape (U1/U2/U3); hPwd only for the user itself. */
    JSONObject userJson(User u, User viewer) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("snow_id", u.id).put("hUid", u.hUid).put("nickname", u.nickname).put("sex", u.sex)
                .put("avatarUrl", u.avatarUrl).put("birthday", u.birthday).put("location", u.location)
                .put("personalWord", u.personalWord).put("likesCount", likeCount("like", u.id))
                .put("photolikesCount", likeCount("plike", u.id)).put("invitingInitiateTimes", u.invitesMade)
                .put("beInvitedTimes", u.invitesGot).put("totalPlayTimes", u.plays).put("chating", u.chating);
        if (viewer == u) o.put("hPwd", u.hPwd);
        return o;
    }

    // ---- songs

    Song findSong(String title, String artist) {
        return songByName.get(norm(title) + "\u0001" + norm(artist));
    }

    Song addSong(String title, String artist) {
        Song s = new Song();
        s.id = nextSongId++;
        s.song = title == null ? "" : title;
        s.artist = artist == null ? "" : artist;
        String[] tag = TAGS[Math.abs((norm(title) + norm(artist)).hashCode() % TAGS.length)];
        s.label = tag[0];
        s.color = tag[1];
        songs.put(s.id, s);
        songByName.put(norm(title) + "\u0001" + norm(artist), s);
        return s;
    }

    JSONObject songJson(Song s) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("songID", s.id).put("song", s.song).put("artist", s.artist).put("album", s.album).put("label", s.label)
                .put("color", s.color).put("coverUrl", s.coverUrl).put("bestCover", s.coverUrl).put("songUrl", s.songUrl)
                .put("lyricUrl", s.lyricUrl).put("duration", s.duration).put("hot", s.hot).put("artistID", 0)
                .put("albumID", 0).put("referID", 0);
        return o;
    }

    // ---- comments

    int commentCount(int songId) {
        int n = 0;
        for (Comment c : comments.values()) if (c.songId == songId) n++;
        return n;
    }

    /** Stores a comment of author on a song at a time point (seconds). */
    Comment addComment(int songId, User author, int timePoint, String text) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.songId = songId;
        c.author = author;
        c.timePoint = timePoint;
        c.text = text;
        c.time = System.currentTimeMillis() / 1000;
        comments.put(c.id, c);
        return c;
    }

    JSONObject commentJson(Comment c, User viewer) throws JSONException {
        JSONObject who = new JSONObject().put("snow_id", c.author.id).put("nickname", c.author.nickname)
                .put("avatarUrl", c.author.avatarUrl).put("birthday", c.author.birthday).put("sex", c.author.sex);
        JSONObject what = new JSONObject().put("commentID", c.id).put("timePoint", c.timePoint)
                .put("commentTime", c.time).put("comment", c.text).put("likesCount", c.likers.size())
                .put("liked", viewer != null && c.likers.contains(viewer.id));
        return new JSONObject().put("commenter", who).put("comment", what);
    }

    // ---- emoji

    JSONObject packJson(Pack p) throws JSONException {
        JSONArray content = new JSONArray();
        for (String[] it : p.items) content.put(new JSONObject().put("name", it[0]).put("path", it[1]));
        return new JSONObject().put("id", p.id).put("type", p.type).put("name", p.name).put("preview", p.preview)
                .put("icon", p.icon).put("dlTimes", p.dlTimes).put("Content", content);
    }

    // ---- seed

    private String file(String key, byte[] data) {
        files.put(key, data);
        return base + "/" + key;
    }

    private void seed() {
        String[][] seedSongs = {{"Square Song", "Xueren", "Square"}, {"Morning Light", "Lin Qing", "First Light"},
                {"City Rain", "The Lanterns", "Streets"}, {"Paper Boats", "Mei", "Harbour"}};
        int[] colors = {0x3F51B5, 0x4CAF50, 0x2196F3, 0xFF9800};
        for (int i = 0; i < seedSongs.length; i++) {
            Song s = addSong(seedSongs[i][0], seedSongs[i][1]);
            s.album = seedSongs[i][2];
            s.duration = "2";
            s.songUrl = file("media/song" + s.id + ".wav", wav(2, 330 + 110 * i));
            s.coverUrl = file("media/cover" + s.id + ".png", png(64, colors[i]));
            s.lyricUrl = file("media/song" + s.id + ".lrc", ("[ti:" + s.song + "]\n[ar:" + s.artist + "]\n[00:00.00]"
                    + s.song + "\n[00:01.00]" + s.artist + "\n").getBytes(UTF8));
        }
        file("media/wx_avatar.png", png(64, 0x8BC34A));
        String[][] seedPacks = {{"magic", "Fireworks", "fireworks.gif"}, {"magic", "Hearts", "hearts.gif"},
                {"normal", "Faces", "smile.gif,cry.gif,wow.gif"}};
        int[] packColors = {0xFFC107, 0xE91E63, 0x00BCD4};
        for (int i = 0; i < seedPacks.length; i++) {
            Pack p = new Pack();
            p.id = i + 11; // clear of the app's built-in bomb (1) and album (2)
            p.type = seedPacks[i][0];
            p.name = seedPacks[i][1];
            p.preview = file("media/emoji/" + p.id + "/preview.png", png(32, packColors[i]));
            p.icon = file("media/emoji/" + p.id + "/icon.png", png(32, packColors[i]));
            String[] names = seedPacks[i][2].split(",");
            for (int j = 0; j < names.length; j++) {
                p.items.add(new String[] {names[j], file("media/emoji/" + p.id + "/" + names[j],
                        gif(16, packColors[i] ^ (j * 0x303030)))});
            }
            packs.put(p.id, p);
        }
    }

    /** A mono 8-bit 8 kHz WAV of a soft sine tone. */
    static byte[] wav(int seconds, int hz) {
        int n = 8000 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        le32(out, 36 + n);
        writeAscii(out, "WAVEfmt ");
        le32(out, 16);
        le32(out, 1 | (1 << 16));       // PCM, mono
        le32(out, 8000);
        le32(out, 8000);
        le32(out, 1 | (8 << 16));       // block align 1, 8 bits
        writeAscii(out, "data");
        le32(out, n);
        for (int i = 0; i < n; i++) out.write(128 + (int) (20 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
        return out.toByteArray();
    }

    /** A solid square RGB PNG. */
    static byte[] png(int size, int rgb) {
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, k = 0; y < size; y++) {
            raw[k++] = 0;
            for (int x = 0; x < size; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        be32(ihdr, size);
        be32(ihdr, size);
        ihdr.write(new byte[] {8, 2, 0, 0, 0}, 0, 5);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A solid square GIF; the LZW stream sends a clear code every two pixels so codes stay 3 bits wide. */
    static byte[] gif(int size, int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "GIF89a");
        out.write(size);
        out.write(0);
        out.write(size);
        out.write(0);
        out.write(0x80);                // global colour table of 2 entries
        out.write(0);
        out.write(0);
        out.write(rgb >> 16);
        out.write((rgb >> 8) & 0xff);
        out.write(rgb & 0xff);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(0x2c);
        out.write(new byte[] {0, 0, 0, 0, (byte) size, 0, (byte) size, 0, 0}, 0, 9);
        out.write(2);                   // LZW minimum code size
        ByteArrayOutputStream codes = new ByteArrayOutputStream();
        int acc = 0, bits = 0;
        int pixels = size * size;
        List<Integer> seq = new ArrayList<Integer>();
        for (int i = 0; i < pixels; i++) {
            if (i % 2 == 0) seq.add(4);
            seq.add(0);
        }
        seq.add(5);
        for (int c : seq) {
            acc |= c << bits;
            bits += 3;
            while (bits >= 8) {
                codes.write(acc & 0xff);
                acc >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) codes.write(acc & 0xff);
        byte[] data = codes.toByteArray();
        for (int off = 0; off < data.length; off += 255) {
            int len = Math.min(255, data.length - off);
            out.write(len);
            out.write(data, off, len);
        }
        out.write(0);
        out.write(0x3b);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        be32(out, data.length);
        byte[] t = type.getBytes(UTF8);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        be32(out, (int) crc.getValue());
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(UTF8);
        out.write(b, 0, b.length);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        for (int i = 0; i < 4; i++) out.write(v >> (8 * i));
    }

    private static void be32(ByteArrayOutputStream out, int v) {
        for (int i = 3; i >= 0; i--) out.write(v >> (8 * i));
    }
}
