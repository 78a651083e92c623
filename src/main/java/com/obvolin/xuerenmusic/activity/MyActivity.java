/*
 * Shows the detail fragment declared in the layout on a background colour picked from the
 * "main_page_bg" extra and the signed-in user's sex. onCreate reads the extra first, then finds
 * the views, passes the value to the fragment and applies the colour. Back finishes with a
 * slide-out transition.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.fragment.MyDetailInfoFg;
import com.obvolin.xuerenmusic.model.UserInfo2;

public class MyActivity extends BaseActivity2 {
    private RelativeLayout mainLayout; //主区布局
    private LinearLayout backButton; //返回按钮
    private RelativeLayout titleMiddle; //标题区
    private MyDetailInfoFg detailFragment; //详情页fragment
    private int mainPageBg; //背景样式
    public int bgColorRes;

    private void initIcons() {
        // Defaults to style 1 when the extra is absent.
        mainPageBg = getIntent().getIntExtra("main_page_bg", 1);
    }

    private void registerConnectivityReceiver() {
            mainLayout = (RelativeLayout) findViewById(R.id.am_main);
            backButton = (LinearLayout) findViewById(R.id.am_back);
            backButton.setOnClickListener(new MyActivityClickListener(this));
            // The fragment comes from the layout, so it exists once setContentView has run.
            detailFragment = (MyDetailInfoFg) getFragmentManager().findFragmentById(R.id.am_fragment);
            detailFragment.setPosition(mainPageBg);
            titleMiddle = (RelativeLayout) findViewById(R.id.am_title_middle);
        registerMusicActionReceiver();
    }

    private void registerMusicActionReceiver() {
        registerMusicStateReceiver();
        // bgColorRes is set by the call above; a style other than 1, 2 or 3 leaves its previous
        // value, 0 by default, which removes the background.
        mainLayout.setBackgroundResource(bgColorRes);
    }

    final void exitWithAnimation() {
        finish();
        overridePendingTransition(R.anim.anim_activity_exit_left, R.anim.anim_activity_push_left);
    }

    /**
     * 根据背景样式与当前用户选择背景色
     */
    private void registerMusicStateReceiver() {
        UserInfo2 user = CurrentSession.getInstance().getCurrentUser();
        // With no signed-in user the colour is blue, whatever the style.
        if (user == null) {
            bgColorRes = R.color.new_main_color_blue;
            return;
        }
        boolean isMale;
        switch (mainPageBg) {
            // Style 1 gives blue when sex is 1 and pink otherwise, style 2 swaps the two, and
            // style 3 is violet for anyone.
            case 1:
                isMale = user.getSex() == 1;
                bgColorRes = isMale ? R.color.new_main_color_blue : R.color.new_main_color_pink;
                break;
            case 2:
                isMale = user.getSex() == 1;
                bgColorRes = isMale ? R.color.new_main_color_pink : R.color.new_main_color_blue;
                break;
            case 3:
                bgColorRes = R.color.new_main_color_violet;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Adds the exit transition after the default back handling.
        exitWithAnimation();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        initIcons();
        registerConnectivityReceiver();
    }
}
