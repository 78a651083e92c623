/*
 * Routes incoming chat messages for the signed-in user, builds outgoing ones and keeps at most one
 * conversation partner in currentTalking. Text messages enter at handleMessage and are sorted by
 * prefix into H5 accept strings, private messages, web private messages and plain talk text;
 * command messages enter at handleCmdMessage and are dispatched by action name. Every outgoing
 * command is built by createCommandMessage, which stores the sender's profile and an optional song
 * as message attributes that parseUserInfoFromMessage and parseSongFromMessage read back on the
 * receiving side. Talk requests and invitations are recorded in the shared MessageManager, and the
 * UI learns of changes through app-wide broadcasts.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.SnowManMessage;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.StringTriple;
import com.obvolin.xuerenmusic.model.TalkContent;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.ChatSetup;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton. The constructor passes this instance to each listener and task object,
 * so every chat callback works on the same partner, message list and store.
 */
public class ChatHandler {
    private static ChatHandler instance;
    static String logTag = "SnowManCMD";
    /**
     * Assigned in getInstance only after the constructor returns, so nothing that runs inside the
     * constructor may use app.
     */
    static SnowManApp app;
    /**
     * Set by login together with password; nothing else in this class reads either value.
     */
    String loginId;
    /**
     * Recipient of sendTextMessage. It must be set, through sendTextToUser or setTargetUser,
     * before sendPrivateMessage is called, because sendTextMessage reads its hxUid directly.
     */
    UserInfo2 targetUser;
    MessageManager talkStore;
    private final int modeNone = 0;
    private final int modeSong = 1;
    private final int modeTalk = 2;
    /**
     * Holds every item of the current conversation, not only bomb emoji: handleNormalText,
     * handleBombEmoji, sendEmojiText and handleListenSongWhenTalking append to it, and
     * clearTalking empties it. Collections.synchronizedList guards single calls such as add and
     * clear, but any caller that iterates it must synchronize on the list itself.
     */
    private List bombMessages;
    private List pendingTalks;
    /**
     * The current conversation partner; null means no talk is open. It decides whether plain text
     * is accepted, whether an accept makes a new partner or gets a later_user_accept reply, and
     * who is told the talk ended.
     */
    private UserInfo2 currentTalking;
    private String password;
    /**
     * Overwritten for every message handleMessage receives, so it only reflects the most recent
     * one.
     */
    private boolean isGroupChat = false;
    private String lastText = "";
    private boolean active;
    private EMConnectionListener connectionListener;
    private EMMessageListener messageListener;
    private EMCallBack loginCallback;
    int state = 0;

    /**
     * Each listener is created once and kept in a field, so removeMessageListener can unregister
     * the same object that addMessageListener registered.
     */
    private ChatHandler() {
        active = false;
        connectionListener = new ConnectionListener(this);
        messageListener = new MessageWatcher(this);
        loginCallback = new LoginCallback(this);
        talkStore = MessageManager.getInstance();
        bombMessages = Collections
                .synchronizedList(new ArrayList());
        pendingTalks = Collections
                .synchronizedList(new ArrayList());

        // Friends load once here; release loads them again after shutdown has reset them.
        FriendManager.getInstance().loadFriends();
    }


    public static ChatHandler getInstance() {
        if (instance == null) {
            instance = new ChatHandler();
            app = SnowManApp.getInstance();
        }
        return instance;
    }

    /**
     * Only one-to-one TXT messages are handled; group messages and other types only get logged.
     * Any exception, for example a body that is not a text body, is caught and logged here so it
     * never reaches the SDK listener.
     */
    void handleMessage(EMMessage emmessage) {
        try {
            if (emmessage != null) {
            	isGroupChat = emmessage.getChatType() == EMMessage.ChatType.GroupChat;
                Log.i(logTag, "nomal msg= "+emmessage.getFrom()+"");
            	if(!isGroupChat) {
	                switch (emmessage.getType()) {
	                    case TXT:// 文本消息
	                        // A TXT message is expected to carry an EMTextMessageBody; if it does
	                        // not, the cast throws and the catch below logs it.
	                        String msgbody = ((EMTextMessageBody) emmessage.getBody()).getMessage();
	                        Log.i("msg","msgbody="+msgbody);
	                        handleTextMessage(emmessage, msgbody);
	                        break;
	                    default:
	                        break;
	                }
	
	                Log.i(logTag, "handleNewMessage + "
	                        + emmessage.getBody().toString());
            	}
            }
        } catch (Exception e) {
            Log.i(logTag, e.toString(), e);
        }
    }

    /**
     * The user lookup runs as a callable on the IO thread and the reply task runs on the main
     * thread with the same parts. For a body "<private_message_web>42_hi_there" the caller passes
     * ["42", "hi_there"], since the split stops at the first underscore.
     */
    private void handleWebPrivateMessage(final EMMessage emmessage, PrivateTalkContent msg, String parts[]) {
        Observable.create()
                .fromCallableOnIo(new WebPrivateUserTask(this, parts))
                .doOnNextOnMain(new WebPrivateReplyTask(this, msg, parts, emmessage))
                .subscribe();
    }

    /**
     * Null strings become "" because the receiver reads each key with getStringAttribute; an empty
     * title makes parseSongFromMessage return null, so the song is dropped on the other side.
     */
    private void attachSongAttributes(EMMessage emmessage, SongInfo songinfo) {
        if (emmessage != null && songinfo != null) {
            emmessage.setAttribute("song_title", songinfo.getTitle() == null ? "" : songinfo.getTitle());
            emmessage.setAttribute("song_artist", songinfo.getArtist() == null ? "" : songinfo.getArtist());
            emmessage.setAttribute("song_id", songinfo.getSongId());
            emmessage.setAttribute("song_url", songinfo.getSongUrl() == null ? "" : songinfo.getSongUrl());
            emmessage.setAttribute("song_cover_url", songinfo.getCoverUrl() == null ? "" : songinfo.getCoverUrl());
            int i = songinfo.getDuration();
            // A missing duration is taken from the extra info when present, otherwise it falls
            // back to 120000; for example a song with duration 0 and no extra is sent with 120000.
            if (i <= 0) {
                if (songinfo.getSongInfoExtra() != null)
                    i = (int) (DateUtil.parseDuration(songinfo.getSongInfoExtra().getDuration()));
                else
                    i = 120000;
            }
            emmessage.setAttribute("duration", i);
        }
    }

    /**
     * The keys written here are the ones parseUserInfoFromMessage reads. The hxuid value must
     * equal the sending account id, or the receiver discards the whole profile.
     */
    private void attachUserAttributes(EMMessage emmessage, UserInfo2 user2) {
        if (emmessage != null && user2 != null) {
            emmessage.setAttribute("nickname", user2.getNickname() == null ? "" : user2.getNickname());
            emmessage.setAttribute("hxuid", user2.getHxUid() == null ? "" : user2.getHxUid());
            emmessage.setAttribute("picurl", user2.getAvatarUrl() == null ? "" : user2.getAvatarUrl());
            emmessage.setAttribute("snowid", user2.getSnowUid() == null ? "" : user2.getSnowUid());
            emmessage.setAttribute("sex", user2.getSex());
            // The birthday is narrowed to int because the receiver reads it with getIntAttribute;
            // a value beyond the int range wraps before it is sent.
            emmessage.setAttribute("birthday", (int) user2.getBirthday());
        }
    }

    /**
     * Checks prefixes in a fixed order: the H5 accept marker, then "<private_message>", then
     * "<private_message_web>", then plain talk text. A private body without an underscore after
     * its prefix is dropped without a reply.
     */
    private void handleTextMessage(final EMMessage emmessage, String s) {
        PrivateTalkContent privateTalkContent = new PrivateTalkContent();
        // The whole string, marker included, goes to parseUserInfo, whose layout counts the marker
        // as fields 0 and 1.
        if (s.startsWith("<CMD" + ">_@_<accept_talk_from_h5>")) {
            handleAcceptTalkH5(s);
        } else if (s.startsWith("<private_message>")) {
            Log.i("msg","p talk="+s);
            // replace strips every occurrence of the tag, not only the leading one.
            s = s.replace("<private_message>", "");
            if (s.contains("_")) {
                String parts[] = s.split("_", 2);
                handlePrivateMessage(emmessage, privateTalkContent, parts);
            }
        } else if (s.startsWith("<private_message_web>")) {
            s = s.replace("<private_message_web>", "");
            if (s.contains("_")) {
                String parts[] = s.split("_", 2);
                handleWebPrivateMessage(emmessage, privateTalkContent, parts);
            }
        } else {
            Log.i("msg","talk c="+s);
            // Plain text is accepted only when it comes from the current partner's chat id; text
            // from anyone else is ignored.
            if (currentTalking != null && currentTalking.getHxUid().equals(emmessage.getFrom())) {
                // The broadcasts fire only for ordinary text, because handleBombEmoji sends its
                // own br_bomb_msg broadcast and handleNormalText then returns false.
                if (handleNormalText(s)) {
                    AppHelper.sendBroadcast(app, "br_new_msg");
                    AppHelper.sendBroadcast(app, "br_receive_new_msg");
                }
            }
        }
    }

    private void sendCommand(UserInfo2 userInfo2, String s) {
        sendCommandWithSong(userInfo2, s, (SongInfo) null);
    }

    /**
     * When createCommandMessage returns null, sendMessage2 skips it, so a command with no valid
     * recipient or no signed-in user is dropped without any error.
     */
    private void sendCommandWithSong(UserInfo2 userInfo2, String action, SongInfo songinfo) {
        Log.i("ib", action + ", " + userInfo2 + ", " + CurrentSession.getInstance().getCurrentUser());
        sendMessage2(createCommandMessage(userInfo2, action, songinfo));
    }


    /**
     * Returns null when the recipient, the signed-in user or the recipient's chat id is missing.
     * The current_time attribute holds the server time as a string; getSendTime on the receiving
     * side parses it back as the send time.
     */
    private EMMessage createCommandMessage(UserInfo2 userInfo2, String action, SongInfo songinfo) {
        EMMessage emmessage = null;
        UserInfo2 user2 = CurrentSession.getInstance().getCurrentUser();
        if (userInfo2 == null || user2 == null || userInfo2.getHxUid() == null)
            return null;
        emmessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        emmessage.setAttribute("current_time", "" + AppHelper.currentServerTime());
        if (emmessage != null) {
            EMCmdMessageBody emcmdmessagebody = new EMCmdMessageBody(action);
            // setReceipt names the chat id the command is addressed to.
            emmessage.setReceipt(userInfo2.getHxUid());
            // The attributes describe the signed-in sender, not the recipient, so the receiver
            // learns who is asking.
            attachUserAttributes(emmessage, user2);
            if (songinfo != null) {
                attachSongAttributes(emmessage, songinfo);
            }
            emmessage.addBody(emcmdmessagebody);
        }
        return emmessage;
    }

    /**
     * Expects "_@_"-separated fields, at least 14 of them: 0 and 1 are the command marker, 2 to 7
     * the user (nickname, chat id, avatar, snow id, sex, birthday) and 8 to 13 the song (title,
     * artist, id, song url, cover url, duration). Fewer fields give null, and a non-numeric sex,
     * birthday or song id throws into the catch, which also gives null.
     */
    private UserInfo2 parseUserInfo(String text) {
        try {
            UserInfo2 user2 = new UserInfo2();
            String parts[] = text.split("_@_");
            if (parts != null && parts.length >= 14) {
                user2.setNickname(parts[2]);
                user2.setHxUid(parts[3]);
                user2.setAvatarUrl(parts[4]);
                user2.setSnowUid(parts[5]);
                user2.setSex(Integer.parseInt(parts[6]));
                user2.setBirthday(Long.parseLong(parts[7]));
                SongInfo songinfo = new SongInfo();
                songinfo.setTitle(parts[8]);
                songinfo.setArtist(parts[9]);
                songinfo.setSongId(Integer.parseInt(parts[10]));
                songinfo.setCoverUrl(parts[12]);
                songinfo.setSongUrl(parts[11]);
                songinfo.setDuration((int) DateUtil.parseDuration(parts[13]));
                user2.setRequestSong(songinfo);
                Log.d(logTag, "getUserInfoByMsg userinfo=" + user2 + ";msg=" + text);
            } else {
                user2 = null;
            }
            return user2;
        } catch (Exception exception) {
            Log.d(logTag, "getUserInfoByMsg error= " + exception.toString());
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Action names match the strings the send methods in this class pass to createCommandMessage,
     * for example requestTalk sends "request_talk" which arrives at handleRequestTalk. An unknown
     * action is ignored.
     */
    void handleCmdMessage(EMMessage emmessage) {
        LogHelper.logMessage(logTag, "handleCMDMessage msg = " + emmessage);
        if (emmessage != null) {
            // The body is cast to a command body without a type check; this method relies on
            // receiving command messages only.
            EMCmdMessageBody cmd = (EMCmdMessageBody) emmessage.getBody();
            String action = cmd.action();
            LogHelper.logMessage(logTag, "HXService handleCMDMessage " + action);

            if ("request_talk".equals(action)) {
                handleRequestTalk(emmessage);
            } else if ("accept_talk".equals(action)) {
                handleAcceptTalk(emmessage);
            } else if ("receive_reject_talk".equals(action)) {
                handleRejectTalk(emmessage);
            } else if ("exit_talk_status".equals(action)) {
                handleExitTalkStatus(emmessage);
            } else if ("request_reject_talk".equals(action)) {
                handleRequestReject(emmessage);
            } else if ("is_talking_status".equals(action)) {
                handleTalkingStatus(emmessage);
            } else if ("request_same_song".equals(action)) {
                handleRequestSameSong(emmessage);
            } else if ("later_user_accept".equals(action)) {
                handleLaterUserAccept(emmessage);
            } else if ("listen_song_when_talking".equals(action)) {
                handleListenSongWhenTalking(emmessage);
            } else if ("accept_song_when_talking".equals(action)) {
                handleAcceptSongWhenTalking(emmessage);
            } else if ("reject_song_when_talking".equals(action)) {
                handleRejectSongWhenTalking(emmessage);
            } else if ("sync_song_duration".equals(action)) {
                handleSyncSongDuration(emmessage);
            } else if ("comment_like".equals(action)) {
                handleCommentLike(emmessage);
            } else if ("talk_end_like".equals(action)) {
                handleTalkEndLike(emmessage);
            } else if ("i_love_you_too".equals(action)) {
                handleILoveYouToo(emmessage);
            }
        }
    }

    /**
     * Same IO-then-main pattern as handleWebPrivateMessage, with PrivateUserTask and
     * PrivateReplyTask in place of the web tasks; parts[0] is the sender uid from
     * buildPrivateMessageText.
     */
    private void handlePrivateMessage(final EMMessage emmessage, PrivateTalkContent privateTalkContent, String parts[]) {
        Log.i("pp", "from uid = " + parts[0]);
        Observable.create()
                .fromCallableOnIo(new PrivateUserTask(this, parts))
                .doOnNextOnMain(new PrivateReplyTask(this, privateTalkContent, parts, emmessage))
                .subscribe();
    }

    /**
     * Wraps the content with buildPrivateMessageText and sends it to targetUser. The status
     * callback receives both the content and the sent message.
     */
    private void sendTextMessage(final PrivateTalkContent msg) {
        Log.d("pp", "sendmsg user hxuid=" + targetUser.getHxUid());
        String id = targetUser.getHxUid();
        EMMessage emmessage = EMMessage.createTxtSendMessage(buildPrivateMessageText(msg), id);
        EMClient.getInstance().chatManager().sendMessage(emmessage);
        emmessage.setMessageStatusCallback(new SendMessageCallback2(this, msg, emmessage));
    }

    /**
     * Sends the raw text with no prefix; the other side's handleTextMessage accepts such text only
     * from its own current partner. br_new_msg is broadcast right after sending without waiting
     * for the status callback, and nothing is sent when no talk is open.
     */
    private void sendRichMessage(final TalkContent msg) {
        Log.i(logTag, "sendMsg ");
        if (currentTalking != null) {
        	
            Log.i(logTag, "sendMsg " + currentTalking.toString());
            String usend = currentTalking.getHxUid();
            EMMessage emmessage = EMMessage.createTxtSendMessage(msg.getText(), usend);
            EMClient.getInstance().chatManager().sendMessage(emmessage);
            emmessage.setMessageStatusCallback(new SendMessageCallback(this, msg));
            AppHelper.sendBroadcast(app, "br_new_msg");
        }
    }

    /**
     * Adds song_title and comment_content on top of the usual profile attributes;
     * handleCommentLike reads these two keys back.
     */
    private void sendCommentLike(UserInfo2 userInfo2, String song_title, String comment_content) {
        EMMessage emmessage = createCommandMessage(userInfo2, "comment_like", (SongInfo) null);
        if (emmessage == null) {
            return;
        }
        emmessage.setAttribute("song_title", song_title);
        emmessage.setAttribute("comment_content", comment_content);
        sendMessage2(emmessage);
    }

    /**
     * Fire-and-forget: no status callback is attached, and a null user or empty text sends
     * nothing.
     */
    private void sendTextTo(String s, UserInfo2 userInfo2) {
        if (userInfo2 != null && !AppHelper.isEmpty(s)) {
            EMMessage emmessage = EMMessage.createTxtSendMessage(s, userInfo2.getHxUid());
            EMClient.getInstance().chatManager().sendMessage(emmessage);
        }
    }

    /**
     * Builds the sender's profile from the attributes written by attachUserAttributes. The hxuid
     * attribute must equal the message's real sender, otherwise null is returned, so a message
     * cannot claim another account's profile. A missing nickname, sex, picurl or snowid throws
     * into the outer catch and also gives null.
     */
    private UserInfo2 parseUserInfoFromMessage(EMMessage emmessage) {
        try {
            UserInfo2 userInfo2 = new UserInfo2();
            userInfo2.setNickname(emmessage.getStringAttribute("nickname"));
            userInfo2.setSex(emmessage.getIntAttribute("sex"));
            userInfo2.setAvatarUrl(emmessage.getStringAttribute("picurl"));
            userInfo2.setSnowUid(emmessage.getStringAttribute("snowid"));
            String hxUid = emmessage.getStringAttribute("hxuid");
            if (hxUid == null || !hxUid.equals(emmessage.getFrom())) {
                Log.d(logTag, "getUserInfoByMsg sender mismatch from=" + emmessage.getFrom());
                return null;
            }
            userInfo2.setHxUid(hxUid);
            // birthday and both invite counts default to 0 when absent; the inner try keeps the
            // profile even if reading the counts fails.
            userInfo2.setBirthday(emmessage.getIntAttribute("birthday", 0));
            try {
                userInfo2.setReceiveTimes(emmessage.getIntAttribute("receivedInvites", 0));
                userInfo2.setRequestTimes(emmessage.getIntAttribute("sentInvites", 0));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            userInfo2.setRequestSong(parseSongFromMessage(emmessage));
            Log.d(logTag, "getUserInfoByMsg userinfo=" + userInfo2 + ";msg=" + emmessage);
            return userInfo2;
        } catch (Exception exception) {
            Log.d(logTag, "getUserInfoByMsg error= " + exception.toString());
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * For user id "42" and text "hi" this yields "<private_message>42_hi", which handleTextMessage
     * strips and splits into ["42", "hi"]. Null content gives null text.
     */
    private String buildPrivateMessageText(PrivateTalkContent privateTalkContent) {
        String text = null;
        if (privateTalkContent != null) {
            StringBuilder stringbuilder = new StringBuilder();
            String uid = CurrentSession.getInstance().getCurrentUserId();
            stringbuilder.append("<private_message>").append(uid).append("_").append(privateTalkContent.getText());
            text = stringbuilder.toString();
        }
        return text;
    }

    /**
     * Requires a parsed user whose song has both an artist and a song url. If a talk with a
     * different snow id is already open, the sender gets a "user talking" text reply; if it is the
     * same partner, nothing happens.
     */
    private void handleAcceptTalkH5(String s) {
        UserInfo2 userInfo2 = parseUserInfo(s);
        if (userInfo2 == null || userInfo2.getRequestSong() == null || AppHelper.isEmpty(userInfo2.getRequestSong().getArtist()) ||
                AppHelper.isEmpty(userInfo2.getRequestSong().getSongUrl())) {
            return;
        }
        // Origin 3 is what exitTalk checks to end this talk with a text marker instead of a
        // command message.
        userInfo2.setOrigin(3);
        if (currentTalking != null) {
            if (!userInfo2.getSnowUid().equals(currentTalking.getSnowUid())) {
                sendUserTalkingH5(userInfo2);
            }
        } else {
            setCurrentTalking(userInfo2);
            talkStore.updateRequestState(userInfo2, 2);
            syncTalkState(true);
            AppHelper.sendBroadcastMaybeOrdered(app, "br_accept_request", true);
            AppHelper.sendBroadcast(app, "br_user_state_change");
            broadcastTalkState();
        }
    }

    /**
     * Starts a new thread for every call; it is called with true when a talk starts and false in
     * exitTalk.
     */
    private void syncTalkState(boolean merged) {
        (new Thread(new ConfigUpdateTask(this, merged))).start();
    }

    /**
     * Returns null when song_title is missing or empty. If the title is present but a later
     * attribute is missing, the exception leaves the fields set so far and that partly filled song
     * is returned.
     */
    private SongInfo parseSongFromMessage(EMMessage emmessage) {
        SongInfo songinfo = null;
        try {
            String title = emmessage.getStringAttribute("song_title");
            if (!AppHelper.isEmpty(title)) {
                songinfo = new SongInfo();
                songinfo.setTitle(title);
                songinfo.setArtist(emmessage.getStringAttribute("song_artist"));
                songinfo.setSongId(emmessage.getIntAttribute("song_id"));
                songinfo.setCoverUrl(emmessage.getStringAttribute("song_cover_url"));
                songinfo.setSongUrl(emmessage.getStringAttribute("song_url"));
                songinfo.setDuration(emmessage.getIntAttribute("duration"));
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return songinfo;
    }

    /**
     * Starts a background thread running RemoveCacheTask for the given snow id; both outgoing
     * request methods call it after recording the request.
     */
    private void runPresenceTask(String id) {
        (new Thread(new RemoveCacheTask(this, id))).start();
    }

    /**
     * The stored time is the sender's current_time stamp, or the local clock when that is missing.
     * The incoming request is kept with origin 2, then the UI is told and a notification shows the
     * sender's nickname.
     */
    private void handleRequestTalk(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        if (userInfo2 != null) {
            userInfo2.setOrigin(2);
            UserStateInfo userstateinfo = new UserStateInfo();
            userstateinfo.setUser(userInfo2);
            Log.i("ii", "handle_CMD_REQUEST_TALK " + getSendTime(emmessage));
            userstateinfo.setTime(getSendTime(emmessage));
            talkStore.addReceive(userstateinfo);
            AppHelper.sendBroadcast(app, "br_receive_talk");
            AppHelper.showNotificationDetail(0, userInfo2.getNickname() + SnowManApp.getInstance().getString(R.string.receive_to_talk), 0);
        }
    }

    /**
     * Null or empty text is never treated as a bomb emoji.
     */
    private boolean isBombEmoji(String s) {
        return !AppHelper.isEmpty(s) ? s.startsWith("<SN_Bomb_Emoji>") : false;
    }

    /**
     * If a talk is already open, the sender is answered with later_user_accept. For example, after
     * requests to A and C, A accepts first and becomes the partner; C's later accept gets that
     * reply, and on C's side handleLaterUserAccept sees its own partner and broadcasts an exit.
     */
    private void handleAcceptTalk(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        if (userInfo2 == null) {
            return;
        }
        if (currentTalking != null) {
            sendLaterUserAccept(userInfo2);
        } else {
            // currentTalking is set first because broadcastTalkState does nothing while it is
            // null.
            setCurrentTalking(userInfo2);
            talkStore.updateRequestState(userInfo2, 2);
            syncTalkState(true);
            AppHelper.sendBroadcastMaybeOrdered(app, "br_accept_request", true);
            AppHelper.sendBroadcast(app, "br_user_state_change");
            broadcastTalkState();
        }
    }

    /**
     * Splits "<SN_Bomb_Emoji>id_@_url_@_name", the layout sendBombEmoji builds; for
     * "<SN_Bomb_Emoji>7_@_u_@_boom" the extras are bomb_id 7, bomb_url u and bomb_name boom. With
     * fewer than two fields it returns false, and handleNormalText then stores the text as
     * ordinary talk.
     */
    private boolean handleBombEmoji(String s) {
        String parts[];
        if (isBombEmoji(s)) {
            parts = s.replace("<SN_Bomb_Emoji>", "").split("_@_");
            if (parts != null && parts.length >= 2) {
                Map map = new HashMap();
                map.put("bomb_id", parts[0]);
                map.put("bomb_url", parts[1]);
                if (parts.length >= 3) {
                    map.put("bomb_name", parts[2]);
                }
                TalkContent talkcontent = TalkContent.parse(s, false);
                bombMessages.add(talkcontent);
                AppHelper.sendBroadcastWithExtras(SnowManApp.getInstance(), "br_bomb_msg", map);
                return true;
            }
        }
        return false;
    }

    /**
     * Marks our own outgoing request to the sender with state 3, whereas handleRequestReject
     * changes the received list.
     */
    private void handleRejectTalk(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        talkStore.updateRequestState(userInfo2, 3);
        AppHelper.sendBroadcast(app, "br_reject_receive_talk");
    }

    /**
     * Both branches end with the text in bombMessages; only the return value differs, and it is
     * true just for non-bomb text so the caller broadcasts a new message.
     */
    private boolean handleNormalText(String s) {
        if (!handleBombEmoji(s)) {
            TalkContent talkcontent = TalkContent.parse(s, false);
            bombMessages.add(talkcontent);
            return true;
        }
        return false;
    }

    /**
     * Updates the received-invitation list with state 3, the counterpart of handleRejectTalk on
     * the request list.
     */
    private void handleRequestReject(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        talkStore.updateReceiveState(userInfo2, 3);
        AppHelper.sendBroadcast(app, "br_reject_request_talk");
    }

    /**
     * Acts only when the sender matches the current partner on both snow id and chat id. It only
     * broadcasts; currentTalking stays set until exitTalk or clearTalking runs.
     */
    private void handleExitTalkStatus(EMMessage emmessage) {
        if (currentTalking != null) {
            UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
            if (userInfo2 != null && currentTalking.getSnowUid().equals(userInfo2.getSnowUid())
                    && userInfo2.getHxUid().equals(currentTalking.getHxUid())) {
                AppHelper.sendBroadcast(app, "br_exit_talk_status");
            }
        }
    }

    private void setCurrentTalking(UserInfo2 userInfo2) {
        currentTalking = userInfo2;
        // The new Throwable puts the caller's stack trace into the log for every partner change.
        Log.i(logTag, "setCurrentTalking " + userInfo2,new Throwable());
    }

    /**
     * The sender is already in another talk, so our request to them is marked invalid and the user
     * state view refreshes.
     */
    private void handleTalkingStatus(EMMessage emmessage) {
        try {
            UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
            talkStore.markInvalidRequest(userInfo2);
            AppHelper.sendBroadcast(app, "br_user_state_change");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    private void sendLaterUserAccept(UserInfo2 userinfo2) {
        sendCommand(userinfo2, "later_user_accept");
    }

    /**
     * Records the invitation with origin 1. The notification text depends on the pending count:
     * with 3 pending it is the plural string formatted with 3, with 1 it is the nickname followed
     * by the song title, or an empty title when no song came with it.
     */
    private void handleRequestSameSong(EMMessage emmessage) {
        Log.i(logTag, "handle_CMD_REQUEST_SAME_SONG");
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        if (userInfo2 != null) {
            userInfo2.setOrigin(1);
            UserStateInfo userstateinfo = new UserStateInfo();
            userstateinfo.setUser(userInfo2);
            userstateinfo.setTime(getSendTime(emmessage));
            talkStore.addReceive(userstateinfo);
            AppHelper.sendBroadcast(app, "br_receive_talk");
            int i = talkStore.getPendingReceive().size();
            String msg;
            if (i > 1) {
                msg = SnowManApp.getInstance().getString(R.string.notify_more_people_invitation, i);
            } else {
                String songTxt = (userInfo2.getRequestSong() != null) ? userInfo2.getRequestSong().getTitle() : "";
                msg = userInfo2.getNickname() + SnowManApp.getInstance().getString(R.string.notify_receive_to_listen, songTxt);
            }
            AppHelper.showNotificationDetail(0, msg, 0);
        }
    }

    /**
     * Uses a text message rather than a command because the H5 peer talks through text markers.
     */
    private void sendUserTalkingH5(UserInfo2 userInfo2) {
        sendTextTo("<CMD" + ">_@_<response_user_talking_h5>", userInfo2);
    }

    /**
     * Reacts only when the sender is the current partner, then reuses handleExitTalkStatus, which
     * checks the sender again.
     */
    private void handleLaterUserAccept(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        if (userInfo2 != null && currentTalking != null && currentTalking.equals(userInfo2)) {
            handleExitTalkStatus(emmessage);
        }
    }

    /**
     * Accepted only from the current partner and only with a song attached. The partner is
     * replaced by this fresh copy that carries the song, and a received item of custom type 16 is
     * added whose text embeds "title_artist", for example "A_B" for title A and artist B.
     */
    private void handleListenSongWhenTalking(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        if (userInfo2 != null && userInfo2.equals(currentTalking) && userInfo2.getRequestSong() != null) {
            setCurrentTalking(userInfo2);
            TalkContent talkcontent = new TalkContent();
            talkcontent.setMine(false);
            talkcontent.setMsgType(emmessage.getType());
            talkcontent.setCustomType(16);
            talkcontent.setSongId(userInfo2.getRequestSong().getSongId());
            String string_name = userInfo2.getRequestSong().getTitle() + "_" + userInfo2.getRequestSong().getArtist();
            talkcontent.setText(SnowManApp.getInstance().getResources().getString(R.string.talk_receive_together_listen, string_name));
            bombMessages.add(talkcontent);
            AppHelper.sendBroadcast(app, "br_listen_song_when_talking");
            AppHelper.sendBroadcast(app, "br_new_msg");
        }
    }

    /**
     * Only forwards the event to the UI; the message's attributes are not read.
     */
    private void handleAcceptSongWhenTalking(EMMessage emmessage) {
        AppHelper.sendBroadcast(app, "br_accept_song_when_talking");
    }

    private void handleRejectSongWhenTalking(EMMessage emmessage) {
        AppHelper.sendBroadcast(app, "br_reject_song_when_talking");
    }

    /**
     * Tells every pending requester and inviter other than the current partner that this user is
     * busy, then moves both pending lists to history. For pending requests [A, B] with partner A,
     * only B gets is_talking_status. An exception skips the history moves that follow it.
     */
    private void broadcastTalkState() {
        if (currentTalking != null) {
            int i = 0;
            try {
                for (; i < talkStore.getPendingRequest().size(); i++) {
                    if (!currentTalking.equals(((UserStateInfo) talkStore.getPendingRequest().get(i)).getUser())) {
                        sendTalkingStatus(((UserStateInfo) talkStore.getPendingRequest().get(i)).getUser());
                    }
                }

                int j = 0;
                for (; j < talkStore.getPendingReceive().size(); j++) {
                    if (!currentTalking.equals(((UserStateInfo) talkStore.getPendingReceive().get(j)).getUser())) {
                        sendTalkingStatus(((UserStateInfo) talkStore.getPendingReceive().get(j)).getUser());
                    }
                }

                talkStore.moveReceivesToHistory();
                talkStore.moveRequestsToHistory();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The duration is passed on as a string extra; a message without the attribute throws and
     * nothing is broadcast.
     */
    private void handleSyncSongDuration(EMMessage emmessage) {
        try {
            int i = emmessage.getIntAttribute("duration");
            Map map = new HashMap();
            map.put("duration", "" + i);
            AppHelper.sendBroadcastWithExtras(app, "br_sync_song_duration", map);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as a SnowManMessage of type 0 with the sender's time; handleCommentLike uses type 1
     * for its entries.
     */
    private void handleTalkEndLike(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        if (userInfo2 != null) {
            SnowManMessage snowmanmessage = new SnowManMessage(userInfo2, 0);
            snowmanmessage.setTimestamp(getSendTime(emmessage));
            talkStore.saveOtherMsg(snowmanmessage);
            AppHelper.sendBroadcast(app, "br_talk_end_like");
        }
    }

    /**
     * The friend entry is updated from the profile carried in the message.
     */
    private void handleILoveYouToo(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        if (userInfo2 != null) {
            FriendManager.getInstance().updateFriend(userInfo2);
        }
    }

    /**
     * A missing song_title or comment_content attribute throws, and the like is neither saved nor
     * broadcast.
     */
    private void handleCommentLike(EMMessage emmessage) {
        UserInfo2 userInfo2 = parseUserInfoFromMessage(emmessage);
        if (userInfo2 != null) {
            try {
                String songTitle = emmessage.getStringAttribute("song_title");
                String commentContent = emmessage.getStringAttribute("comment_content");
                SnowManMessage snowmanmsg = new SnowManMessage(userInfo2, 1);
                snowmanmsg.setText(songTitle);
                snowmanmsg.setExtraText(commentContent);
                snowmanmsg.setTimestamp(getSendTime(emmessage));
                talkStore.saveOtherMsg(snowmanmsg);
                AppHelper.sendBroadcast(app, "br_comment_like");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The single place where command messages are sent; null is skipped, which is how
     * createCommandMessage's failures end. Each sent command gets a new ChatCallback.
     */
    private void sendMessage2(EMMessage emmessage) {
        if (emmessage != null) {
            Log.i("ii", "sendMessage " + AppHelper.currentServerTime());
            EMClient.getInstance().chatManager().sendMessage(emmessage);
            emmessage.setMessageStatusCallback(new ChatCallback(this));
        }
    }

    /**
     * Parses the sender's current_time stamp; when it is missing or not a number, the local device
     * clock is used instead of server time.
     */
    final long getSendTime(EMMessage emmessage) {
        long l = 0;
        try {
            l = Long.parseLong(emmessage.getStringAttribute("current_time"));
            Log.i("ii", "" + l);
        } catch (Exception exception2) {
            l = System.currentTimeMillis();
            exception2.printStackTrace();
        }
        return l;
    }

    /**
     * Does nothing when no talk is open; the receiver's handleSyncSongDuration forwards the value
     * to the UI.
     */
    public void sendSongDuration(int i) {
        if (currentTalking != null) {
            EMMessage emmessage = createCommandMessage(currentTalking, "sync_song_duration", (SongInfo) null);
            emmessage.setAttribute("duration", i);
            sendMessage2(emmessage);
        }
    }

    /**
     * Builds the "<SN_Bomb_Emoji>id_@_url_@_name" text that handleBombEmoji splits on the other
     * side.
     */
    public void sendBombEmoji(BombEmoji bombemoji) {
        if (bombemoji != null) {
            StringBuilder stringbuilder = new StringBuilder("<SN_Bomb_Emoji>");
            stringbuilder.append(bombemoji.bombId + "_@_").append(bombemoji.downloadUrl + "_@_").append(bombemoji.name);
            sendEmojiText(stringbuilder.toString());
        }
    }

    /**
     * Builds "<SN_NormalPic_Emoji>albumId_@_first_@_second" from item i; an index not below the
     * item count sends nothing.
     */
    public void sendNormalPicEmoji(EmojiAlbum emojialbum, int i) {
        if (emojialbum != null && emojialbum.items.size() > i) {
            StringTriple stringtriple = (StringTriple) emojialbum.items.get(i);
            StringBuilder stringbuilder = new StringBuilder("<SN_NormalPic_Emoji>");
            stringbuilder.append(emojialbum.albumId + "_@_").append(stringtriple.first + "_@_").append(stringtriple.second);
            sendEmojiText(stringbuilder.toString());
        }
    }

    /**
     * Sets state 200 on the content before it is sent to targetUser.
     */
    public void sendPrivateMessage(PrivateTalkContent privateTalkContent) {
        if (privateTalkContent != null) {
            privateTalkContent.setState(200);
            sendTextMessage(privateTalkContent);
        }
    }

    /**
     * Sets state 100 on the content; sendRichMessage sends it only while a talk is open.
     */
    public void sendChatMessage(TalkContent talkcontent) {
        if (talkcontent != null) {
            talkcontent.setState(100);
            sendRichMessage(talkcontent);
        }
    }

    /**
     * The command carries the sender's profile, not userinfo2's, so setting origin 2 after sending
     * does not change what goes out; it only marks the stored request.
     */
    public void requestTalk(UserInfo2 userinfo2) {
        sendCommand(userinfo2, "request_talk");
        UserStateInfo userstateinfo = new UserStateInfo();
        userstateinfo.setUser(userinfo2);
        userinfo2.setOrigin(2);
        userstateinfo.setTime(AppHelper.currentServerTime());
        talkStore.addRequest(userstateinfo);
        runPresenceTask(userinfo2.getSnowUid());
    }

    /**
     * The song travels as message attributes; setReceiveSong keeps a copy locally with the
     * recorded request.
     */
    public void requestSameSong(UserInfo2 userinfo2, SongInfo songinfo) {
        if (userinfo2 != null) {
            sendCommandWithSong(userinfo2, "request_same_song", songinfo);
            UserStateInfo userstateinfo = new UserStateInfo();
            userstateinfo.setUser(userinfo2);
            userinfo2.setOrigin(1);
            userinfo2.setReceiveSong(songinfo);
            userstateinfo.setTime(AppHelper.currentServerTime());
            talkStore.addRequest(userstateinfo);
            runPresenceTask(userinfo2.getSnowUid());
        }
    }

    public void likeComment(UserInfo2 userinfo2, String s, String s1) {
        sendCommentLike(userinfo2, s, s1);
    }

    /**
     * The item is added to the local list as the user's own before sending, so it is kept even
     * when no talk is open and sendRichMessage sends nothing.
     */
    public void sendEmojiText(String s) {
        TalkContent talkcontent = TalkContent.parse(s, true);
        bombMessages.add(talkcontent);
        sendRichMessage(talkcontent);
    }

    /**
     * Overwrites targetUser, so later sendPrivateMessage calls also go to this user.
     */
    public void sendTextToUser(String s, UserInfo2 userInfo2) {
        if (userInfo2 != null) {
            targetUser = userInfo2;
            PrivateTalkContent privateTalkContent = new PrivateTalkContent();
            privateTalkContent.setText(s);
            privateTalkContent.setMsgType(EMMessage.Type.TXT);
            privateTalkContent.setMine(true);
            sendTextMessage(privateTalkContent);
        }
    }


    /**
     * The outcome is reported to loginCallback; exceptions thrown while starting the login are
     * only logged.
     */
    public void login(String s, String s1) {
        loginId = s;
        password = s1;

        try {
            LogHelper.logFormatted(logTag, "hxLogin id=%s", s);
            ChatSetup.login(s, s1, loginCallback);
        } catch (Exception exception) {
            LogHelper.logError(logTag, exception, "Exception ");
        }
    }

    /**
     * syncTalkState(false) runs even when no talk is open. With quietly set, the partner is not
     * told; otherwise an origin 3 partner gets the text marker, since it joined through H5 text,
     * and others get the exit command.
     */
    public void exitTalk(boolean quietly) {
        syncTalkState(false);
        if (currentTalking != null) {
            if (!quietly) {
                if (currentTalking.getOrigin()  == 3) {
                    sendTextTo("<CMD" + ">_@_<exit_talk_status>", currentTalking);
                } else {
                    sendCommand(currentTalking, "exit_talk_status");
                }
            }
            clearTalking();
        }
    }

    /**
     * Reloads the stored talk data before the friends.
     */
    public void release() {
        if (talkStore != null) {
            talkStore.loadData();
        }
        // shutdown() emptied the friends too; they load again at the next sign-in
        FriendManager.getInstance().loadFriends();
    }

    public void setActive(boolean flag) {
        active = flag;
    }

    /**
     * Uses indexOf, so matching depends on UserInfo2.equals.
     */
    public boolean isInTalkList(UserInfo2 userinfo2) {
        return talkStore.getPendingRequest().indexOf(userinfo2) != -1;
    }

    /**
     * Returns the pending received invitations from the store.
     */
    public List getOnlineUsers() {
        return talkStore.getPendingReceive();
    }

    /**
     * An origin 1 invitation, one that came with a song, echoes that song back in the accept
     * command. The partner is set before broadcastTalkState so that the other pending users are
     * told this user is busy.
     */
    public void acceptTalk(UserInfo2 userInfo2) {
        LogHelper.logMessage("hx", "userInfo= " + userInfo2.toString());
        if (userInfo2 != null) {
            setCurrentTalking(userInfo2);
            talkStore.updateReceiveState(userInfo2, 2);
            syncTalkState(true);
            if (userInfo2.getOrigin() == 1) {
                sendCommandWithSong(userInfo2, "accept_talk", userInfo2.getRequestSong());
            } else {
                sendCommand(userInfo2, "accept_talk");
            }
            AppHelper.sendBroadcast(app, "br_user_state_change");
            broadcastTalkState();
        }
    }

    public List getRequestUsers() {
        return talkStore.getPendingRequest();
    }

    /**
     * Tells the requester, then marks the request invalid locally.
     */
    public void rejectTalk(UserInfo2 userinfo2) {
        sendCommand(userinfo2, "request_reject_talk");
        talkStore.markInvalidRequest(userinfo2);
    }

    /**
     * Returns the live synchronized list, not a copy; callers that iterate it must synchronize on
     * it.
     */
    public List getBombMessages() {
        return bombMessages;
    }

    public void sendTalkingStatus(UserInfo2 userinfo2) {
        sendCommand(userinfo2, "is_talking_status");
    }

    public UserInfo2 getCurrentTalking() {
        return currentTalking;
    }


    public void setTargetUser(UserInfo2 userInfo2) {
        targetUser = userInfo2;
    }

    /**
     * Registers both the connection and the message listener; the message listener can later be
     * removed on its own.
     */
    public void register() {
        ChatSetup.addConnectionListener(connectionListener);
        addMessageListener();
    }

    public void sendTalkEndLike(UserInfo2 userinfo2) {
        sendCommand(userinfo2, "talk_end_like");
    }

    public void addMessageListener() {
        ChatSetup.addMessageListener(messageListener);
    }

    public void sendILoveYouToo(UserInfo2 userinfo2) {
        sendCommand(userinfo2, "i_love_you_too");
    }

    public void removeMessageListener() {
        ChatSetup.removeMessageListener(messageListener);
    }

    /**
     * Sets active to true after the logout call returns; if that call throws, active is left
     * unchanged.
     */
    public void logout() {
        try {
            ChatSetup.logout();
            setActive(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears the partner and the conversation items without telling the peer; exitTalk sends the
     * notice and then calls this.
     */
    public void clearTalking() {
        setCurrentTalking((UserInfo2)null);
        bombMessages.clear();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Empties the talk store and resets the friend manager.
     */
    public void shutdown() {
        talkStore.clearAll();
        FriendManager.getInstance().reset();
    }
}
