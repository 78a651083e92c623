/*
 * Shows other messages through a fragment declared in the layout and wires up a back button. Setup
 * also sends the "br_talk_end_liked_read" broadcast through AppHelper, so each creation of this
 * screen sends that broadcast once.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.fragment.OtherMsgFg;
import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * 查看其他消息的页面
 */
public class OtherMsgActivity extends BaseActivity2 {
    private ImageButton backButton;
    private OtherMsgFg fragment;
    private View.OnClickListener backClickListener = new OtherMsgBackListener(this);

    private void initViews() {
        // Works only after setContentView, which is why onCreate calls initViews after setting the
        // layout.
        fragment = (OtherMsgFg) getFragmentManager().findFragmentById(R.id.aom_rec_inv_fg);
        AppHelper.sendBroadcast(this, "br_talk_end_liked_read");
        backButton = (ImageButton) findViewById(R.id.aom_back);
        backButton.setOnClickListener(backClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_msg);
        initViews();
    }
}
