/*
 * Shows received invitations through a fragment from the layout, with a back button. Broadcasts
 * for a received talk, a user state change or invalid receive info make the fragment refresh its
 * list; other actions reach only the superclass.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.fragment.ReceiveInvitationFg;

/**
 * 查看收到的邀请
 */
public class ReceiveInviteActivity extends BaseActivity2 {
    private ImageButton backButton;
    private ReceiveInvitationFg invitationFragment;
    /**
     * 返回按钮的点击监听
     */
    private View.OnClickListener backClickListener = new ReceiveInviteBackClickListener(this);

    private void initViews() {
        invitationFragment = (ReceiveInvitationFg) getFragmentManager().findFragmentById(R.id.ari_rec_inv_fg);
        backButton = (ImageButton) findViewById(R.id.ari_back);
        backButton.setOnClickListener(backClickListener);
    }

    @Override
    protected void onBroadcastIntent(Intent intent) {
        super.onBroadcastIntent(intent);
        String action = intent.getAction();
        // Comparing with the constant first means a null action simply matches nothing.
        if ("br_receive_talk".equals(action)
                || "br_user_state_change".equals(action) || "br_invalid_receive_info".equals(action)) {
            // invitationFragment is set in initViews from onCreate, so this relies on broadcasts
            // arriving after onCreate.
            invitationFragment.refreshList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_invite);
        initViews();
    }
}
