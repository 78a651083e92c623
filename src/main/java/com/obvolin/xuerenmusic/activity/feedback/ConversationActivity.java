/*
 * A feedback chat screen built on the Umeng feedback library. onCreate looks up the views and
 * wires the back, send, touch and text listeners, then fetches the default conversation from
 * FeedbackManager and attaches a ReplyListAdapter that reads replies from the conversation field.
 * onResume cancels notifications and starts a reply sync. Sending goes through SendReplyListener,
 * which first refreshes the contact in the feedback user info, then appends the typed text as a
 * user reply, tagged with the app version and account, and syncs.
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
import android.widget.ListView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.DeviceIdProvider;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.Map;

public class ConversationActivity extends BaseActivity2 {
	/**
	 * Assigned in registerWeixinReceiver and read by HideKeyboardTouchListener and by the send
	 * path.
	 */
	EditText inputEdit;
	Button sendButton;
	/**
	 * Shared with ReplyListAdapter, which reads replies from it for every count and row, so it
	 * must be set before the adapter is attached.
	 */
	Conversation conversation;
	private ListView replyList;
	private ReplyListAdapter replyAdapter;
	private FeedbackManager feedbackManager;

	private ImageButton backButton;
	private ConversationObserver syncListener = new ConversationObserverImpl(this);

	/**
	 * Add the device id and the account to the feedback user info
	 */
	final void initIcons() {
		DeviceIdProvider ip = new DeviceIdProvider(this);
		final String deviceId = ip.getDeviceId();
		// Without a device id, the user info is left untouched and nothing is synced.
		if(deviceId!=null){
			try {
				FeedbackAgent agent = new FeedbackAgent(this);

				UserInfo info = agent.getUserInfo();
				if (info == null) {
						info = new UserInfo();
				}
				// The plain contact becomes the device id, two colons and the account; for
				// example, device id d1 and account u1 give d1::u1, which replaces what the
				// contact screen saved under the same key.
				Map<String, String> contact = info.getContact();
				String uid = CurrentSession.getInstance().loadAccount(
						this);
				contact.put("plain", deviceId + "::" + uid);
				info.setContact(contact);
				agent.setUserInfo(info);
				// update to UMENG server
				agent.sync();

			} catch (Exception e) {
				// A failure here is only printed, so the send that follows still goes ahead.
				e.printStackTrace();
			}
		}
	}

	private void registerConnectivityReceiver() {
		feedbackManager = FeedbackManager.getInstance();
		// load the default conversation
		conversation = feedbackManager.getConversation();

		// load all replies from this conversation
		replyAdapter = new ReplyListAdapter(this);
		replyList.setAdapter(replyAdapter);
		// ListView counts the header row too, so with N replies getCount is N+1 and position N is
		// the last reply; with no replies, the header is selected.
		replyList.setSelection(replyList.getCount() - 1);
	}

	private void registerMusicActionReceiver(){
		// This runs on every resume and relies on onCreate having set feedbackManager and
		// replyAdapter.
		feedbackManager.cancelNotifications();
		// Starts a reply sync; its ReplySyncListener refreshes the list when the sync delivers
		// replies.
		replyAdapter.syncReplies();
	
	}

	private void registerWeixinReceiver() {
		// This must run before registerConnectivityReceiver, which attaches the adapter to the
		// replyList found here.
		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(new ConversationBackListener(this));

		inputEdit = (EditText) findViewById(R.id.umeng_fb_reply_content);
		replyList = (ListView) findViewById(R.id.umeng_fb_reply_list);
		replyList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Touching the list hides the keyboard without consuming the touch, so scrolling still
		// works.
		replyList.setOnTouchListener(new HideKeyboardTouchListener(this));
		// add the header view to the reply list
		View fake_item = LayoutInflater.from(this).inflate(
				R.layout.umeng_fb_list_header, null);
		// The header is added before registerConnectivityReceiver attaches the adapter.
		replyList.addHeaderView(fake_item);

		inputEdit.addTextChangedListener(new ReplyTextWatcher(this));

		sendButton = (Button) findViewById(R.id.umeng_fb_send);
		sendButton.setOnClickListener(new SendReplyListener(this));

	}

	private void registerMusicStateReceiver(){

		// Syncs through the single FeedbackAgent held by FeedbackManager.
		feedbackManager.sync();
	}

	/**
	 * Returns the app's versionName from the package manager, or an empty string when it is null
	 * or the lookup fails; the result fills the version tag of each sent reply.
	 */
	private String registerKillProcessReceiver(){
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

	final void loginSilently() {

		// The input is trimmed; blank text shows a short toast with the app_name string and
		// returns, leaving the field as it was.
		String content = inputEdit.getEditableText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, getResources().getString(R.string.app_name),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The field is cleared before the reply is built.
			inputEdit.getEditableText().clear();
		}
		String username = CurrentSession.getInstance().loadAccount(this);
		String user = "  user: " + username;
		// The text gets a suffix; for example, hi with version V and account A gives hi [version:
		// V  user: A], and the adapters cut from [version onward when they display it.
		StringBuilder user_encoded = new StringBuilder(content);
		user_encoded.append(" ").append("[version: ")
				.append(registerKillProcessReceiver()).append(user).append("]");
		content = user_encoded.toString();

		// The reply goes into the local conversation first, and the sync that follows sends it.
		conversation.addUserReply(content);
		registerMusicStateReceiver();
		onReplySent();

		// Scrolls to the last row, with the header counted as above.
		replyList.setSelection(replyList.getCount() - 1);
	}

	private void onReplySent() {
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb_conversation);
		registerWeixinReceiver();
		registerConnectivityReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume clears notifications and syncs replies again, so replies that arrived while
		// the screen was paused get loaded.
		registerMusicActionReceiver();
	}
}
