/*
 * Hosts a profile fragment for the user named by the "intent_snowid" extra and keeps the invite
 * and received-invite buttons in step with chat state. readIntent reads the id and source and
 * looks the user up in MessageManager's pending received list. initViews hides the invite row for
 * the user's own profile or for the "Homepage_From_OneByOne" source, then starts an asynchronous
 * load of the user. A "br_user_state_change" broadcast rechecks both ChatHandler's request list
 * and the pending received list, and startChooseSong opens song selection for the same user.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.fragment.PersonalDetailFg;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.e.task.Observable;

import java.util.List;

/**
 * 个人资料页面实际上由PersonDetailFg填充显示，本页面提供fg不能实现的业务逻辑
 */
public class PersonalDetailActivity extends BaseActivity2 {
    /**
     * Read from the intent; it is the lookup key whenever cachedUser is null.
     */
    String snowId;
    private String fromSource;

    PersonalDetailFg detailFragment;
    UserInfo2 cachedUser;
    UserInfo2 listedUser;
    private LinearLayout inviteLayout;
    private TextView inviteView, receiveView;
    private View.OnClickListener actionClickListener = new PersonalDetailActionClickListener(this);
    private View.OnClickListener talkClickListener = new PersonalDetailTalkClickListener(this);
    private View.OnClickListener profileClickListener = new PersonalDetailProfileClickListener(this);

    /**
     * 找出本人是不是在收到的列表里，有就返回
     */
    private UserInfo2 findStateUser(UserInfo2 person) {
        List<UserStateInfo> receiveList = MessageManager.getInstance().getPendingReceive();
        // indexOf calls person.equals on each UserStateInfo entry, so UserInfo2.equals decides the
        // match.
        int index = receiveList.indexOf(person);
        if (index >= 0) {
            // Returns the user held in the list entry, not the search argument.
            return receiveList.get(index).getUser();
        }
        return null;
    }


    @Override
    protected void onBroadcastIntent(Intent intent) {
        String actionName = intent.getAction();
        if ("br_user_state_change".equals(actionName)) {
            //收到对方状态改变广播后，要分别处理收到邀请列表与发出邀请列表的影响
            UserInfo2 searchInvUser = cachedUser != null ? cachedUser : new UserInfo2();
            if (cachedUser == null) {
                //cachedUser有可能为空，构建虚拟User对象主要用于查找，不重要属性可为空
                searchInvUser.setSnowUid(snowId);
            }
            // A user who was already requested gets a disabled button with the inviting text; any
            // other user gets the enabled invite text.
            if (ChatHandler.getInstance().getRequestUsers().contains(searchInvUser)) {
                inviteView.setEnabled(false);
                inviteView.setText(R.string.sq_inviting_remind);
            } else {
                inviteView.setEnabled(true);
                inviteView.setText(R.string.personal_invite_listen);
            }
            listedUser = findStateUser(searchInvUser);
            // The receive button is shown only while the user is in the pending received list.
            receiveView.setVisibility(listedUser != null ? View.VISIBLE : View.GONE);
        }
    }


    //读取上发本页面参数
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            snowId = intent.getStringExtra("intent_snowid");
            fromSource = intent.getStringExtra("from");
            // The analytics event is sent only when a source was passed.
            if (!AppHelper.isEmpty(fromSource)) { //Map传参，标注来自何处
                Analytics.trackEventWithParam("personal_info", "from", fromSource);
            }
            // A bare user holding just the id is enough for the list lookup.
            UserInfo2 searchInvUser = new UserInfo2();
            searchInvUser.setSnowUid(snowId);
            listedUser = findStateUser(searchInvUser);
        }
    }

    private void initViews() {
        detailFragment = (PersonalDetailFg) getFragmentManager().findFragmentById(R.id.ap_fg);
        detailFragment.setFromPage(fromSource);
        inviteLayout = (LinearLayout) findViewById(R.id.ap_ll_invite);

        if (CurrentSession.getInstance() != null) {
            // Hides the invite row when the profile belongs to the current user.
            inviteLayout.setVisibility(snowId.equals(CurrentSession.getInstance().getCurrentUserId())
                    ? View.GONE : View.VISIBLE);
        }
        inviteView = (TextView) findViewById(R.id.ap_invite);
        receiveView = (TextView) findViewById(R.id.ap_receive);
        Button talkButton = (Button) findViewById(R.id.ap_bt_pri_msg);
        receiveView.setVisibility(listedUser != null ? View.VISIBLE : View.GONE);
        receiveView.setOnClickListener(profileClickListener);
        inviteView.setOnClickListener(actionClickListener);
        talkButton.setOnClickListener(talkClickListener);
        // Runs after the session check, so this source hides the row whatever that check decided.
        if("Homepage_From_OneByOne".equals(fromSource)){
            inviteLayout.setVisibility(View.GONE);
        }
        // An empty id skips loading the user.
        if (!AppHelper.isEmpty(snowId)) {
            loadUser(snowId);
        }
    }

    private void loadUser(final String snowId) {
        Observable.create()
                .fromCallableOnIo(new PersonalDetailUserLoader(this, snowId))
                .doOnNextOnMain(new PersonalDetailUserCallback(this))
                .subscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // readIntent must run first, because initViews reads snowId, fromSource and listedUser.
        readIntent();
        initViews();
        setGuideIds(R.id.ac_personal, R.drawable.guide3, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void startChooseSong() {
        Intent intent = new Intent();
        intent.setClass(this, ChooseSongActivity.class);
        // Passes the same id and source on to ChooseSongActivity.
        intent.putExtra("intent_snowid", snowId);
        intent.putExtra("intent_from", fromSource);
        startActivity(intent);
        // Slides the new screen up while this one stays in place.
        overridePendingTransition(R.anim.anim_activity_push_up, R.anim.anim_activity_keep);
    }


}
