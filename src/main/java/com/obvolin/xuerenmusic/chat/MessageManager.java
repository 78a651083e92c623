package com.obvolin.xuerenmusic.chat;

import android.database.Cursor;
import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.MessageInfo;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.SnowManMessage;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide holder of pending and expired receive and request entries, the list shown to the
 * user, and totalUnread. totalUnread is the summed unread counts of the private conversations
 * in that list.
 */
public class MessageManager {
    private static MessageManager instance;
    MessageDbHelper database;
    public boolean loaded;
    int totalUnread;
    List pendingReceive;
    List invalidReceive;
    List msgList;
    private UserStateThread downloader;
    List pendingRequest;
    List invalidRequest;
    private LikeManager noticeStore;
    private boolean downloadStarted;

    /**
     * Reads unread_count from the first row. Yields 0 for a null cursor or any failure.
     */
    private int parseUnreadCount(Cursor cursor) {
        int result = 0;
        if (cursor != null) {
            Log.i("pp", "unread cursor count=" + cursor.getCount());
            try {
                int index = cursor.getColumnIndexOrThrow("unread_count");
                cursor.moveToFirst();
                result = cursor.getInt(index);
                Log.i("pp", "unReadcount=" + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Building the instance starts the loaders at once, so the first getInstance call triggers
     * background database reads.
     */
    private MessageManager() {
        downloader = new UserStateThread(this);
        pendingReceive = Collections.synchronizedList(new ArrayList());
        pendingRequest = Collections.synchronizedList(new ArrayList());
        invalidReceive = Collections.synchronizedList(new ArrayList());
        invalidRequest = Collections.synchronizedList(new ArrayList());
        msgList = Collections.synchronizedList(new ArrayList());
        noticeStore = LikeManager.getInstance();
        database = new MessageDbHelper(SnowManApp.getInstance());
        loadData();
    }

    /**
     * Expired entries go to the front of invalidReceive, so it stays newest first.
     */
    private void moveToInvalid(int pos, UserStateInfo info) {
        pendingReceive.remove(pos);
        invalidReceive.add(0, info);
        AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_invalid_receive_info");
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * Removes only the first match. buildItemList keeps at most one row of each summary type, so
     * that is enough.
     */
    private void removeItemOfType(int type) {
        for (int i = 0; i < msgList.size(); i++) {
            if (((MessageInfo) msgList.get(i)).getMsgType() == type) {
                msgList.remove(i);
                break;
            }
        }

    }

    /**
     * Type 5 rows are one per other user. An existing row for the same uid is replaced, and its
     * count is taken out of totalUnread first. Example: total 7, old row 3, new row 2 gives 7 -
     * 3 + 2 = 6. The guard keeps the total from going negative.
     */
    void addMessageItem(PrivateTalkContent talk) {
        talk.setExtraCount(getUnreadCount(talk.getUserInfo()));
        for (int i = 0; i < msgList.size(); i++) {
            if (((MessageInfo) msgList.get(i)).getMsgType() == 5) {
                Log.i("sm", "eq ok..." + talk.getUserInfo() + ";" + ((MessageInfo) msgList.get(i)).getPTalk().getUserInfo());
                if (((MessageInfo) msgList.get(i)).getPTalk().getUserInfo().getSnowUid().equals(talk.getUserInfo().getSnowUid())) {
                    int dur = ((MessageInfo) msgList.get(i)).getPTalk().getExtraCount();
                    if (totalUnread >= dur) {
                        totalUnread -= dur;
                    }
                    msgList.remove(i);
                    break;
                }
            }
        }
        msgList.add(0, new MessageInfo(5, talk));
        totalUnread += talk.getExtraCount();
        sortItems();
    }

    final int getUnreadCount(UserInfo2 otherUser) {
        return parseUnreadCount(database.countUnread(true, CurrentSession.getInstance().getCurrentUserId() , otherUser.getSnowUid()));
    }

    /**
     * A Thread can be started only once, so later calls wake it with notify on its monitor
     * instead.
     */
    private void wakeDownloader() {
        if (!downloadStarted) {
            downloader.setName("DownloadThread");
            downloadStarted = true;
            downloader.start();
        } else {
            synchronized (downloader) {
                downloader.notify();
            }
        }
    }

    /**
     * Entries older than 180 seconds get state 4 and move to the invalid lists. i-- keeps the
     * index on the element that shifted into the removed slot. Only the receive side broadcasts,
     * once per expired entry.
     */
    final void expireOldRequests() {
        for (int i = 0; i < pendingRequest.size(); i++) {
            UserStateInfo info = (UserStateInfo) pendingRequest.get(i);
            if (AppHelper.secondsSince(info.getTime()) > 180L) {
                pendingRequest.remove(i);
                info.setState(4);
                i--;
                invalidRequest.add(0, info);
            }
        }

        for (int i = 0; i < pendingReceive.size(); i++) {
            UserStateInfo info1 = (UserStateInfo) pendingReceive.get(i);
            if (AppHelper.secondsSince(info1.getTime()) > 180L) {
                info1.setState(4);
                moveToInvalid(i, info1);
                i--;
            }
        }

    }

    private void sortItems() {
        Collections.sort(msgList, new ItemComparator(this));
    }

    /**
     * Three asynchronous loads. Both database loaders send br_query_db_completed when done.
     */
    public void loadData() {
        new HistoryLoader(this).start();
        new ReceivedMsgLoader(this).start();
        noticeStore.loadLikesAsync();

    }

    /**
     * Skips the subtraction when it would leave the total negative.
     */
    public void subtractUnread(int i) {
        if (totalUnread != 0 && totalUnread >= i) {
            totalUnread -= i;
        }
    }

    public void sendMessage(PrivateTalkContent msg) {
        if (msg != null) {
            (new MessageDispatchThread(this, 2, msg)).start();
        }

    }

    public void saveOtherMsg(SnowManMessage msg) {
        noticeStore.postLike(msg);
    }

    public void markInvalidReceive(UserInfo2 userInfo) {
        updateReceiveState(userInfo, 3);
    }

    /**
     * indexOf matches through equals against the stored entries, and nothing changes when no entry
     * matches. Exceptions are printed and swallowed.
     */
    public void updateReceiveState(UserInfo2 userInfo, int i) {
        if (userInfo != null) {
            try {
                int pos = pendingReceive.indexOf(userInfo);
                if (pos >= 0 && pos < pendingReceive.size()) {
                    UserStateInfo info = (UserStateInfo) pendingReceive.get(pos);
                    info.setState(i);
                    moveToInvalid(pos, info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addReceive(UserStateInfo talk) {
        if (talk != null) {
            pendingReceive.add(0, talk);
            wakeDownloader();
            (new MessageDispatchThread(this, 0, talk)).start();
        }
    }


    /**
     * Marks the user with state 3 in both the receive and request lists.
     */
    public void markInvalidRequest(UserInfo2 userInfo) {
        updateReceiveState(userInfo, 3);
        updateRequestState(userInfo, 3);
    }

    public void updateRequestState(UserInfo2 userInfo, int i) {
        try {
            if (userInfo != null) {
                int pos = pendingRequest.indexOf(userInfo);
                if (pos >= 0 && pos < pendingRequest.size()) {
                    UserStateInfo info = (UserStateInfo) pendingRequest.get(pos);
                    info.setState(i);
                    pendingRequest.remove(pos);
                    invalidRequest.add(0, info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addRequest(UserStateInfo talk) {
        if (talk != null) {
            pendingRequest.add(0, talk);
            AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_request_talk");
            wakeDownloader();
            new MessageDispatchThread(this, 1, talk).start();
        }
    }

    /**
     * Rebuilds the receive, request and notice summary rows (types 1, 2, 3) with current counts,
     * then sorts. Returns the live msgList, not a copy.
     */
    public List buildItemList() {
        UserStateInfo info = getFirstReceive();
        UserStateInfo info2 = getFirstRequest();
        SnowManMessage msg = getNoticeStore().getLatestLike();
        if (info != null) {
            removeItemOfType(1);
            msgList.add(new MessageInfo(1, info, getPendingReceiveCount()));
        }
        if (info2 != null) {
            removeItemOfType(2);
            msgList.add(new MessageInfo(2, info2, getPendingRequestCount()));
        }
        if (msg != null) {
            removeItemOfType(3);
            msgList.add(new MessageInfo(3, msg, getNoticeCount()));
        }
        sortItems();
        return msgList;
    }

    public List getPendingReceive() {
        return pendingReceive;
    }

    public List getPendingRequest() {
        return pendingRequest;
    }

    public LikeManager getNoticeStore() {
        return noticeStore;
    }

    /**
     * Pending entries come before expired ones, so getFirstReceive prefers a pending entry.
     */
    public List getAllReceive() {
        List result = new ArrayList();
        result.addAll(pendingReceive);
        result.addAll(invalidReceive);
        return result;
    }

    public UserStateInfo getFirstReceive() {
        List rec = getAllReceive();
        return rec.size() > 0 ? (UserStateInfo) rec.get(0) : null;
    }

    public int getPendingReceiveCount() {
        return pendingReceive != null ? pendingReceive.size() : 0;
    }

    public int getPendingRequestCount() {
        return pendingRequest != null ? pendingRequest.size() : 0;
    }

    public UserStateInfo getFirstRequest() {
        List req = getAllRequest();
        return req.size() > 0 ? (UserStateInfo) req.get(0) : null;
    }

    public List getAllRequest() {
        List result = new ArrayList();
        result.addAll(pendingRequest);
        result.addAll(invalidRequest);
        return result;
    }

    public String getNoticeMessage() {
        return noticeStore.getLatestLikeText();
    }

    /**
     * Moves every pending request to the front of the history with state 4, keeping their relative
     * order.
     */
    public void moveRequestsToHistory() {
        for (int i = 0; i < pendingRequest.size(); i++) {
            ((UserStateInfo) pendingRequest.get(i)).setState(4);
        }

        invalidRequest.addAll(0, pendingRequest);
        pendingRequest.clear();
    }

    public void moveReceivesToHistory() {
        for (int i = 0; i < pendingReceive.size(); i++) {
            ((UserStateInfo) pendingReceive.get(i)).setState(4);
        }

        invalidReceive.addAll(0, pendingReceive);
        pendingReceive.clear();
        AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_invalid_receive_info");
    }

    public void clearAll() {
        pendingReceive.clear();
        pendingRequest.clear();
        invalidReceive.clear();
        invalidRequest.clear();
        noticeStore.clearLikes();
        msgList.clear();
    }

    public void refreshNotices() {
        noticeStore.resetLikeCount();
    }

    public int getNoticeCount() {
        return noticeStore.getLikeCount();
    }

    public int getTotalUnread() {
        return totalUnread;
    }


}
