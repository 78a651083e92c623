/*
 * An older layout of the feedback chat screen, driven by the same FeedbackManager and Umeng
 * conversation as ConversationActivity. onCreate first looks up the input, list and send button
 * and adds the list header, then sets up the title bar, and only then fetches the conversation and
 * attaches an OldReplyListAdapter that reads the conversation field. onResume cancels
 * notifications and syncs. OldSendReplyListener calls registerConnectivityReceiver to refresh the
 * contact, then sendReply, which appends the tagged text as a user reply and syncs again.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.DeviceIdProvider;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.Map;

public class ConversationActivity_old extends BaseActivity2 {
    /**
     * Found in registerMusicStateReceiver; sendReply reads it and clears it.
     */
    private EditText inputEdit;
    Button sendButton;
    /**
     * Read by OldReplyListAdapter for every count and row; it stays null until
     * registerMusicActionReceiver runs.
     */
    Conversation conversation;
    private ListView replyList;
    private OldReplyListAdapter replyAdapter;
    private FeedbackManager feedbackManager;
    private ConversationObserver syncListener = new OldConversationObserverImpl(this);

    /**
     * Add the device id and the account to the feedback user info
     */
   final void registerConnectivityReceiver() {
        DeviceIdProvider ip = new DeviceIdProvider(this);
        final String deviceId = ip.getDeviceId();
        // When there is no device id, the user info is not changed and no sync happens.
        if(deviceId!=null){
            try {
                FeedbackAgent agent = new FeedbackAgent(this);

                UserInfo info = agent.getUserInfo();
                if (info == null) {
                        info = new UserInfo();
                }
                Map<String, String> contact = info.getContact();
                String uid = CurrentSession.getInstance().loadAccount(
                        this);
                // The contact becomes the device id, two colons and the account, for example
                // d1::u1, and this overwrites the plain entry that the contact screen stores.
                contact.put("plain", deviceId + "::" + uid);
                info.setContact(contact);
                agent.setUserInfo(info);
                // update to UMENG server
                agent.sync();

            } catch (Exception e) {
                // Failures are only printed, so the click handler still sends the reply
                // afterwards.
                e.printStackTrace();
            }
        }
    }

    private void registerMusicActionReceiver() {
        // Relies on replyList having been found by registerMusicStateReceiver, which onCreate
        // calls first.
        feedbackManager = FeedbackManager.getInstance();
        // load the default conversation
        conversation = feedbackManager.getConversation();

        // load all replies from this conversation
        replyAdapter = new OldReplyListAdapter(this);
        replyList.setAdapter(replyAdapter);
        // The header counts as a row, so with N replies this selects position N, the last reply.
        replyList.setSelection(replyList.getCount() - 1);
    }

    private void registerWeixinReceiver() {
        // Called on every resume; it clears notifications and then syncs through
        // registerKillProcessReceiver.
        feedbackManager.cancelNotifications();
        registerKillProcessReceiver();
    }

    private void registerMusicStateReceiver() {

        inputEdit = (EditText) findViewById(R.id.umeng_fb_reply_content);
        replyList = (ListView) findViewById(R.id.umeng_fb_reply_list);

        // add the header view to the reply list
        View fake_item = LayoutInflater.from(this).inflate(
                R.layout.umeng_fb_list_header, null);
        // The header is added here, before registerMusicActionReceiver sets the adapter later in
        // onCreate.
        replyList.addHeaderView(fake_item);

        inputEdit.addTextChangedListener(new OldReplyTextWatcher(this));

        sendButton = (Button) findViewById(R.id.umeng_fb_send);
        sendButton.setOnClickListener(new OldSendReplyListener(this));


    }

    private void registerKillProcessReceiver(){

        feedbackManager.sync();
    }

    /**
     * Returns versionName, or an empty string when it is null or the package is not found; the
     * result goes into each reply's version tag.
     */
    private String loginSilently() {
        String pkName = this.getPackageName();
        String versionName = "";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo appInfo = manager.getPackageInfo(pkName, 0);
            versionName =  appInfo.versionName;
            if (versionName != null) {
                return versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    final void sendReply() {

        // When the trimmed input is blank, a short toast with the app_name string is shown and
        // nothing is sent, and the field keeps its text.
        String content = inputEdit.getEditableText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, getResources().getString(R.string.app_name),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The field is cleared before the reply text is assembled.
            inputEdit.getEditableText().clear();
        }

        String username = CurrentSession.getInstance().loadAccount(this);
        String user = "  user: " + username;
        // For example, text hi, version V and account A become hi [version: V  user: A];
        // OldReplyListAdapter shows only the part before [version.
        StringBuilder user_encoded = new StringBuilder(content);
        user_encoded.append(" ").append("[version: ")
                .append(loginSilently()).append(user).append("]");
        content = user_encoded.toString();

        // The reply is added to the local conversation before the sync.
        conversation.addUserReply(content);
        registerKillProcessReceiver();
        onReplySent();

        // Moves the list to its last row.
        replyList.setSelection(replyList.getCount() - 1);
    }

    private void onReplySent() {
    }

    /**
     * Sets up the title bar for this layout: the feedback title, a back button that finishes the
     * screen, and two plug image views hidden.
     */
    protected void initIcons() {
        TextView title = (TextView) findViewById(R.id.default_title_text);
        title.setText(R.string.feedback);

        ImageButton back = (ImageButton) findViewById(R.id.default_title_back);
        back.setOnClickListener(new OldConversationBackListener(this));


        ImageView ib_playview = (ImageView) findViewById(R.id.plug_playview);
        // Both plug views are set to GONE, so they take no space in the title bar.
        ib_playview.setVisibility(View.GONE);
        ImageView ib_plug_user_remind = (ImageView) findViewById(R.id.plug_user_remind);
        ib_plug_user_remind.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_conversation_old);
        // Order matters: views and header first, title second, adapter last, because
        // registerMusicActionReceiver uses replyList.
        registerMusicStateReceiver();
        initIcons();
        registerMusicActionReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeated on each resume, so replies that arrived while the screen was paused are
        // fetched.
        registerWeixinReceiver();
    }

}
