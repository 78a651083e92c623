/*
 * Shows a list of invitation requests held by a fragment declared in the layout, with a back
 * button that uses its own listener. When one of three broadcast actions arrives, the fragment is
 * told to refresh.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.fragment.RequestInvitationFG;

/**
 * [请求邀请]
 * 
 *        功能:查看请求邀请列表
 */
public class RequestInviteActivity extends BaseActivity2 {

	// 返回按钮点击监听
	private View.OnClickListener backClickListener = new RequestInviteFinishListener(
			this);

	// 邀请列表
	private RequestInvitationFG invitationFragment;

	// 返回按钮
	private ImageButton backButton;

	// 初始化控件
	private void initIcons() {
		// The fragment is found only after setContentView in onCreate, so initIcons must run after
		// it.
		invitationFragment = (RequestInvitationFG) getFragmentManager()
				.findFragmentById(R.id.areq_inv_fg);

		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.areq_back);
		// 添加返回按钮监听
		backButton.setOnClickListener(backClickListener);
	}

	/**
	 * 过滤Intent
	 */
	@Override
	protected void onBroadcastIntent(Intent intent) {
		super.onBroadcastIntent(intent);
		String action = intent.getAction();
		// Comparing from the constant side means a null action simply matches nothing.
		if ("br_accept_request".equals(action)
				|| "br_user_state_change".equals(action)
				|| "br_invalid_receive_info".equals(action)) {
			invitationFragment.refresh();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_invite);
		initIcons();
	}

}
