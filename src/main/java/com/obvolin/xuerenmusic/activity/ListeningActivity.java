/*
 * Shows one song on two swipeable pages, a ListeningFragment and an OwnerWithSongFg, each given
 * the song id from the launching intent. Two tab labels switch pages, and an underline strip
 * slides under the chosen tab. readIntent must run before initViews, or the fragments get the
 * default id.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.fragment.ListeningFragment;
import com.obvolin.xuerenmusic.fragment.OwnerWithSongFg;
import com.obvolin.xuerenmusic.view.MusicViewPager;

import java.util.ArrayList;
import java.util.List;

public class ListeningActivity extends FragmentActivity {

    /**
     * Page order follows insertion order: index 0 is the ListeningFragment and index 1 is the
     * OwnerWithSongFg.
     */
    List fragments;
    int currentPage = -1;

    private TextView tabText1;
    private TextView tabText2;
    private ImageView stripImage;
    MusicViewPager viewPager;
    private boolean isListening;
    private int songId;
    private int screenWidth;
    private ListeningFragment infoFragment;
    private OwnerWithSongFg commentFragment;

    private View.OnClickListener tabClickListener = new ListeningClickListener(this);

    private void initViews() {
        this.tabText1 = (TextView) findViewById(R.id.tv_text1);
        this.tabText2 = (TextView) findViewById(R.id.tv_text2);
        this.stripImage = (ImageView) findViewById(R.id.down_strip1);
        this.viewPager = (MusicViewPager) findViewById(R.id.view_pager);
        this.fragments = new ArrayList();
        this.infoFragment = new ListeningFragment();
        this.commentFragment = new OwnerWithSongFg();
        this.infoFragment.setSongId(this.songId);
        this.commentFragment.setSongId(this.songId);
        this.fragments.add(this.infoFragment);
        this.fragments.add(this.commentFragment);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        bindTabListeners();
        this.viewPager.setAdapter(new ListeningPagerAdapter(this, getSupportFragmentManager()));
    }

    /**
     * The animation always starts from the first tab's x. The end point is position times the
     * second tab's x, plus that start, plus 30. For example, with tabs at 0 and 360, page 0 moves
     * the strip from 0 to 30 and page 1 from 0 to 390. Fill-after keeps the strip where the
     * animation ends.
     */
    final void moveStrip(int position) {
        int fromX = (int) this.tabText1.getX();
        int toX = (int) (position * this.tabText2.getX()) + fromX + 30;
        TranslateAnimation translateAnimation = new TranslateAnimation((float) fromX, (float) toX, 0.0f, 0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        this.stripImage.startAnimation(translateAnimation);
    }

    private void bindTabListeners() {
        this.tabText1.setOnClickListener(this.tabClickListener);
        this.tabText2.setOnClickListener(this.tabClickListener);
    }

    final void setCurrentPage(int position) {
        // Scrolls the pager to the page with animation.
        this.viewPager.setCurrentItem(position, true);
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The song id is -1 when the intent has none; isListening defaults to true.
        this.songId = intent.getIntExtra("songId", -1);
        this.isListening = intent.getBooleanExtra("isListening", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening);
        readIntent();
        initViews();
    }
}
