/*
 * Shows the signed-in user's details with back and edit buttons. Their listeners are created once
 * with this activity and attached when the views are found.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.view.UserDetailLayout;

/**
 * 我的信息详情展示页
 */
public class MyselfActivity extends BaseActivity2 {

    private ImageView editButton;
    private ImageButton backButton;
    private UserDetailLayout userLayout;
    private View.OnClickListener backListener = new MyselfCloseListener(this);
    private View.OnClickListener editListener = new MyselfEditListener(this);

    private void initIcons() {
        backButton = (ImageButton) findViewById(R.id.ami_back);
        editButton = (ImageView) findViewById(R.id.ami_edit);
        userLayout = (UserDetailLayout) findViewById(R.id.ami_user);

        backButton.setOnClickListener(backListener);
        editButton.setOnClickListener(editListener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_info);
        initIcons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is set on every resume, so changes made on another screen appear on return.
        userLayout.setUser(CurrentSession.getInstance().getCurrentUser());
    }

}
