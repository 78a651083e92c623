package com.obvolin.xuerenmusic.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.fragment.ContactFragment;
import com.obvolin.xuerenmusic.fragment.MessageFragment;
import com.obvolin.xuerenmusic.fragment.MyDetailInfoFg;
import com.obvolin.xuerenmusic.fragment.SquareFragment;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.view.ActionCallback;
import com.obvolin.xuerenmusic.view.FragmentLayout;
import com.obvolin.xuerenmusic.view.GifImageView;
import com.obvolin.xuerenmusic.view.MusicViewPager;
import com.obvolin.xuerenmusic.view.NowPlayingLayout;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class NewMainActivity extends BaseActivity2 {

    RelativeLayout mainLayout;

    RelativeLayout titleBar;

    RelativeLayout rightZone;

    RelativeLayout middleZone;

    RelativeLayout leftZone;

    MusicViewPager pager;

    ImageView closeButton;

    private ImageView songCover;
    ImageView userAvatar;

    private RelativeLayout playZone;

    private GifImageView spectrumGif;

    int titleHeight;

    /** 消息红点数字 */
    public TextView redPointText;

    ImageView retractRedPoint;

    NowPlayingLayout nowPlayingLayout;

    private AnimatorSet toCloseAnimator;
    private AnimatorSet toTitleAnimator;
    private NewMainPagerAdapter pagerAdapter;

    /** 底部4个layout */
    List<View> pageLayouts = new ArrayList();
    /** 每个fragment的layout */
    private int[] pageLayoutIds = new int[]{R.layout.fragmentlayout1, R.layout.fragmentlayout2,
            R.layout.fragmentlayout3, R.layout.fragmentlayout4};
    /** 最初底部4个tab的index */
    private int[] tabIndexes = new int[]{0, 1, 2, 3};

    float leftLayoutMoveDis;
    float leftMoveDis;
    float middleMoveDis;
    float spareDistanceI;
    float spareDistanceJ;
    float spareDistanceK;
    float spareDistanceL;
    float spareDistanceP;
    float spareDistanceQ;
    float spareDistanceR;

    /** 最初底部4个tab的view id */
    private int[] tabViewIds = new int[]{R.id.amn_left, R.id.amn_square_zone,
            R.id.amn_msg_zone, R.id.amn_contact_zone};
    /** 4个tab */
    private RelativeLayout[] tabButtons;

    /** 每个tab的主界面背景色 */
    int[] tabColors;
    /** 当前展示的tab */
    int currentTab = 1;
    /** 每个tab的纵向偏移 */
    int[] tabScrollOffsets;
    /** 每个tab对应的背景图 */
    private BitmapDrawable[] titleBackgrounds;
    /** 我的 */
    private MyDetailInfoFg detailFragment;
    /** 广场 */
    private SquareFragment squareFragment;
    /** 消息 */
    private MessageFragment messageFragment;
    /** 好友 */
    private ContactFragment friendFragment;

    /**
     * 播放控制层的回调
     *
     * from {@link NowPlayingLayout}
     */
    private ActionCallback nowPlayingCallback = new NewMainSlideListener(this);

    /**
     * 点击按钮切换tab
     */
    private View.OnClickListener tabClickListener = new NewMainTabClickListener(this);
    /**
     * 切换底部tab时
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new NewMainPageChangeListener(this);
    /**
     * 监听fragment接口
     */
    private PositionHolder fragmentCallback = new NewMainThemeHolder(this);
    /**
     * 标题栏右侧及关闭按钮的点击
     */
    private View.OnClickListener titleClickListener = new NewMainPlayControlListener(this);

    /**
     * The current talking user is read once per broadcast and only used by the two retract red
     * point branches. These action strings must match the senders exactly, or the broadcast is
     * silently ignored.
     */
    @Override
    protected void onBroadcastIntent(Intent intent) {
        String action = intent.getAction();// 接收 消息红点 提数字
        UserInfo2 currentUser = ChatHandler.getInstance().getCurrentTalking();
        if ("br_receive_talk".equals(action)
                || "br_request_talk".equals(action)
                || "br_private_msg_unread_change".equals(action)
                || "br_user_state_change".equals(action)
                || "br_talk_end_like".equals(action)
                || "br_comment_like".equals(action)
                || "br_accept_request".equals(action)
                || "br_invalid_receive_info".equals(action)
                || "br_new_private_msg".equals(action)) {

            // The badge is recounted from all four MessageManager sources, then the message list
            // is reloaded.
            refreshRedPoint();
            messageFragment.refresh();

        } else if ("br_private_msg_read".equals(action)) {
            String snowId = intent.getStringExtra("snowId");
            messageFragment.markReadForUser(snowId);

        } else if ("br_talk_end_liked_read".equals(action)) {
            MessageManager.getInstance().refreshNotices();
            refreshRedPoint();
            messageFragment.refresh();

        } else if ("br_become_good_friend".equals(action)) {
            friendFragment.refresh();

        } else if ("br_receive_new_msg".equals(action)) {
            // The retract red point only shows while someone is being talked to. With no talking
            // user, new-message broadcasts leave it unchanged.
            if (currentUser != null) {
                retractRedPoint.setVisibility(View.VISIBLE);
            }

        } else if ("br_receive_new_msg_read".equals(action)) {
            if (currentUser != null) {
                retractRedPoint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        this.titleHeight = (int) getResources().getDimension(R.dimen.main_title_height);

        middleMoveDis = getResources().getDimension(R.dimen.main_middle_move_dis);
        leftMoveDis = getResources().getDimension(R.dimen.main_left_move_dis);
        leftLayoutMoveDis = getResources().getDimension(R.dimen.main_left_layout_move_dis);
        // One scroll offset per tab, all starting at 0. It must be allocated before
        // registerMusicStateReceiver, because selectTab reads tabScrollOffsets[currentTab] there.
        this.tabScrollOffsets = new int[this.tabIndexes.length];
        // Despite its name, this fills tabColors and titleBackgrounds. It must run before
        // registerMusicStateReceiver, which indexes both with currentTab.
        registerConnectivityReceiver();
        registerMusicStateReceiver();
        initIcons();
        SnowManApp.getInstance().stopBeginMusic();

        setGuideViewId(R.id.amn_main);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.i("wid", "dm.widthPixels " + dm.widthPixels + ", " + dm.heightPixels);
        Log.i("wid", "ada " + getResources().getDimension(R.dimen.search_history_item_height));
    }

    /**
     * 记录tab对应的统计事件
     *
     * @param tab 第几页
     * @param logPageShow true 记录点击tab事件，false 记录页面浏览事件
     */
    final void logTabView(int tab, boolean logPageShow) {
        // Tab index 0..3 maps to My, Square, Message, Friend. Any other index logs nothing. For
        // example, (2, true) logs "Tab_Message" and (2, false) logs "Message_PV".
        String trackEventName = null;
        switch (tab) {
            case 0:
                if (logPageShow) {
                    trackEventName = "Tab_My";
                } else {
                    trackEventName = "My_PV";
                }
                break;

            case 1:
                if (logPageShow) {
                    trackEventName = "Tab_Square";
                } else {
                    trackEventName = "Square_PV";
                }
                break;

            case 2:
                if (logPageShow) {
                    trackEventName = "Tab_Message";
                } else {
                    trackEventName = "Message_PV";
                }
                break;

            case 3:
                if (logPageShow) {
                    trackEventName = "Tab_Friend";
                } else {
                    trackEventName = "Friend_PV";
                }
                break;

            default:
                break;
        }
        if (trackEventName != null) {
            // 统计
            Analytics.trackEvent(trackEventName);
        }
    }

    /**
     * 点击按钮切换tab
     *
     * 选择哪个tab
     *
     * @param tabIndex
     */
    void selectTab(int tabIndex) {
        // tabIndex must be 0..3. A larger value throws in tabScrollOffsets and leaves currentTab
        // already changed.
        this.currentTab = tabIndex;

        //设置第几个tab选中显示
        for (int i = 0; i < this.tabButtons.length; i++) {
            this.tabButtons[i].setSelected(i == tabIndex);
        }
        // 设置顶部背景
        updateTitleBackground(this.tabScrollOffsets[this.currentTab]);
    }

    /**
     * Below one title height of scroll the title bar is transparent; from there on it shows the
     * tab's image. With titleHeight 120, offset 119 gives no background and offset 120 gives the
     * image.
     */
    void updateTitleBackground(int i) {
        if (i < titleHeight) {
            titleBar.setBackground(null);
        } else {
            titleBar.setBackground(titleBackgrounds[currentTab]);
        }
    }

    /**
     * 消息 及 验证 的 消息数 红点是否显示
     *
     * @param b
     */
    private void setRedPointVisible(boolean b) {
        if (this.redPointText != null) {
            this.redPointText.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    private void initIcons() {
        // 检查更新
        UmengUpdateAgent.update(this);
    }

    /**
     * 准备顶部背景色和背景图
     */
    private void registerConnectivityReceiver() {
        registerWeixinReceiver();
        registerMusicActionReceiver();
    }

    /**
     * 根据性别，更换title背景图
     */
    private void registerMusicActionReceiver() {
        // 准备背景图
        BitmapDrawable blueBg = DrawableUtils
                .loadDrawable(R.drawable.icon_main_title_bg_blue);

        BitmapDrawable pinkBg = DrawableUtils
                .loadDrawable(R.drawable.icon_main_title_bg_pink);

        BitmapDrawable violetBg = DrawableUtils
                .loadDrawable(R.drawable.icon_main_title_bg_violet);

        // Sex 1 gets the blue set. A null user or any other value gets the pink set. Index matches
        // tab index, and tabs 0 and 1 share one drawable object.
        UserInfo2 currentUser = CurrentSession.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getSex() == 1) {
            // 蓝 粉 紫
            titleBackgrounds = new BitmapDrawable[]{blueBg, blueBg, pinkBg, violetBg};
        } else {
            // 粉 蓝 紫
            titleBackgrounds = new BitmapDrawable[]{pinkBg, pinkBg, blueBg, violetBg};
        }
    }

    /**
     * 根据性别准备每个tab的背景色
     */
    private void registerWeixinReceiver() {
        int yellowColor = getResources().getColor(R.color.new_main_color_yellow);

        int blueColor = getResources().getColor(R.color.new_main_color_blue);

        int pinkColor = getResources().getColor(R.color.new_main_color_pink);

        int violetColor = getResources().getColor(R.color.new_main_color_violet);

        UserInfo2 currentUser = CurrentSession.getInstance().getCurrentUser();

        // Same sex rule as the title images, so the background colour and title image of a tab
        // stay in the same colour family.
        if (currentUser != null && currentUser.getSex() == 1) {
            // 黄 蓝 粉 紫
            tabColors = new int[]{yellowColor, blueColor, pinkColor, violetColor};
        } else {
            // 黄 粉 蓝 紫
            tabColors = new int[]{yellowColor, pinkColor, blueColor, violetColor};

        }
    }

    private void registerMusicStateReceiver() {
        loginSilently();
        //初始化下面的4个页面
        initPager();
        // The pager and the tab buttons are set to the same start tab, here 1 (Square).
        this.pager.setCurrentItem(this.currentTab);
        //选择第几个tab显示
        selectTab(this.currentTab);

        this.mainLayout = (RelativeLayout) findViewById(R.id.amn_main);
        //设置第几个tab显示主界面背景
        this.mainLayout.setBackgroundColor(this.tabColors[currentTab]);

        registerKillProcessReceiver();
    }

    /**
     * 播放控制层
     */
    private void registerKillProcessReceiver() {
        nowPlayingLayout = (NowPlayingLayout) findViewById(R.id.amn_nowplaying);

        // Starts invisible; the play layer is shown later through its callback.
        nowPlayingLayout.setVisibility(View.INVISIBLE);
        nowPlayingLayout.registerReceiver(this);
        nowPlayingLayout.setCallback(nowPlayingCallback);

    }

    private void loginSilently() {
        titleBar = (RelativeLayout) findViewById(R.id.amn_title);
        rightZone = (RelativeLayout) findViewById(R.id.amn_right);
        middleZone = (RelativeLayout) findViewById(R.id.amn_middle);
        leftZone = (RelativeLayout) findViewById(R.id.amn_left);

        redPointText = (TextView) findViewById(R.id.amn_red_point);
        rightZone.setOnClickListener(this.titleClickListener);

        songCover = (ImageView) findViewById(R.id.amn_song);
        retractRedPoint = (ImageView) findViewById(R.id.amn_retractalk_red_point);
        closeButton = (ImageView) findViewById(R.id.amn_close);
        closeButton.setOnClickListener(this.titleClickListener);

        userAvatar = (ImageView) findViewById(R.id.amn_user);

        spectrumGif = (GifImageView) findViewById(R.id.amn_play_gif);
        spectrumGif.setGifResource(R.drawable.gif_main_title_spectrm, false);
        playZone = (RelativeLayout) findViewById(R.id.amn_play_zone);

        // Posted, so NewMainPositionRecorder runs after onCreate returns, not inline during view
        // setup.
        initTitleLayoutAsync();
        updateMessageCount();
    }

    private void updateMessageCount() {
        // At startup the badge shows the same sum of all four sources that refreshRedPoint uses.
        int totalCount = countUnreadTotal();
        // Concatenated to a String because setText(int) would treat the count as a string resource
        // id.
        redPointText.setText(totalCount + "");
        // A count of 0 hides the badge entirely instead of showing "0".
        setRedPointVisible(totalCount == 0 ? false : true);
    }

    private void initTitleLayoutAsync() {
        titleBar.post(new NewMainPositionRecorder(this));
    }

    /**
     * 初始化下面的4个页面<br>
     * 1.初始化fragment<br>
     * 2.注册tab按钮监听<br>
     * 3.注册切换页面监听
     */
    private void initPager() {
        // Fragments must exist before the adapter is created, and before fragmentCallback is
        // attached to them.
        initFragments();
        // 注册tab按钮监听
        initTabButtons();
        //4个页面
        this.pager = (MusicViewPager) findViewById(R.id.amn_viewpager);

        pagerAdapter = new NewMainPagerAdapter(this);

        this.pager.setAdapter(pagerAdapter);

        //切换底部tab按钮监听
        this.pager.setOnPageChangeListener(this.pageChangeListener);
    }

    /**
     * 初始化下面的4个页面<br>
     */
    private void initFragments() {
        // 我的 广场 消息 好友
        LayoutInflater from = LayoutInflater.from(this);

        // Expects four layouts. A null inflate result is skipped, but pageLayouts.get(0..3) below
        // then throws, because the list is shorter.
        for (int i = 0; i < this.pageLayoutIds.length; i++) {
            FragmentLayout pageLayout = (FragmentLayout) from.inflate(pageLayoutIds[i], null);
            if (pageLayout != null) {
                pageLayouts.add(pageLayout);
            }
        }

        detailFragment = new MyDetailInfoFg();
        squareFragment = new SquareFragment();
        messageFragment = new MessageFragment();
        friendFragment = new ContactFragment();

        ((FragmentLayout) pageLayouts.get(0)).setFragment(detailFragment, 0);
        ((FragmentLayout) pageLayouts.get(1)).setFragment(squareFragment, 1);
        ((FragmentLayout) pageLayouts.get(2)).setFragment(messageFragment, 2);
        ((FragmentLayout) pageLayouts.get(3)).setFragment(friendFragment, 3);

        // Square, message and friend pages report scrolling back through one shared callback. The
        // "My" page is not hooked up.
        squareFragment.setHeaderListener(this.fragmentCallback);
        messageFragment.setCallback(this.fragmentCallback);
        friendFragment.setScrollListener(this.fragmentCallback);
    }

    private void initTabButtons() {
        this.tabButtons = new RelativeLayout[this.tabViewIds.length];

        // The loop is bounded by the shorter array. Each tag carries the tab index that the shared
        // click listener receives with the view.
        for (int i = 0; (i < this.tabViewIds.length)
                && (i < this.tabIndexes.length); i++) {
            this.tabButtons[i] = ((RelativeLayout) findViewById(
                    this.tabViewIds[i]));
            this.tabButtons[i].setOnClickListener(this.tabClickListener);
            this.tabButtons[i].setTag(this.tabIndexes[i]);
        }
    }

    /**
     * 根据是否有未看消息，显示消息红点，且提数字
     *
     * @see #setRedPointVisible(boolean)
     */
    private void refreshRedPoint() {
        // Sum of the four MessageManager sources. For example, 2 pending receives + 1 request + 3
        // notices + 0 gives 6.
        int count = countUnreadTotal();
        redPointText.setText(count + "");
        setRedPointVisible(count == 0 ? false : true);
    }

    private int countUnreadTotal() {
        int unreadTotal = 0;
        unreadTotal = MessageManager.getInstance().getPendingReceive().size()
                      + MessageManager.getInstance().getPendingRequest().size()
                      + MessageManager.getInstance().getNoticeCount()
                      + MessageManager.getInstance().getTotalUnread();
        return unreadTotal;
    }

    /**
     * 显示按键播放层
     */
    final void showCloseButton() {
        // The reverse animation is cancelled first, so the two sets don't drive the same rotation
        // and alpha properties at once.
        if (this.toTitleAnimator != null) {
            this.toTitleAnimator.cancel();
        }

        this.closeButton.setVisibility(View.VISIBLE);
        // Alpha is set to 0 before start, so the close button doesn't flash at full opacity during
        // its 200 ms start delay.
        this.closeButton.setAlpha(0.0F);

        ObjectAnimator playZoneRotation = ObjectAnimator.ofFloat(
                this.playZone,
                "rotation", new float[]{0.0F, -90.0F}
        );
        ObjectAnimator closeRotation = ObjectAnimator.ofFloat(
                this.closeButton,
                "rotation", new float[]{90.0F, 0.0F}
        );
        ObjectAnimator rightZoneHide = ObjectAnimator.ofFloat(
                this.rightZone,
                "alpha", new float[]{1.0F, 0.0F}
        );

        ObjectAnimator closeShow = ObjectAnimator.ofFloat(
                this.closeButton,
                "alpha", new float[]{0.0F, 1.0F}
        );

        // Timeline: the play zone turns and the right zone fades from 0 to 300 ms; the close
        // button turns in and fades in from 200 to 500 ms. The whole set lasts 500 ms.
        playZoneRotation.setDuration(300L);
        closeRotation.setDuration(300L);
        rightZoneHide.setDuration(300L);
        closeShow.setDuration(300L);
        closeRotation.setStartDelay(200L);
        closeShow.setStartDelay(200L);

        this.toCloseAnimator = new AnimatorSet();
        this.toCloseAnimator
                .addListener(new NewMainEnableAnimListener(
                        this
                )
        );
        this.toCloseAnimator.play(playZoneRotation).with(rightZoneHide)
                .with(closeShow).with(closeRotation);
        // Set on the AnimatorSet, so it applies to all four child animators.
        this.toCloseAnimator.setInterpolator(new LinearInterpolator());
        this.toCloseAnimator.start();
        // Disabled so the right zone can't start the show animation again while it is hidden.
        this.rightZone.setEnabled(false);
    }

    /**
     * 关闭播放器
     */
    final void closeNowPlaying() {
        this.nowPlayingLayout.hide();
        hideCloseButton();
    }

    /**
     * 隐藏按键播放层
     */
    private void hideCloseButton() {
        // Mirror of showCloseButton. The close button leaves from 0 to 300 ms; the play zone and
        // right zone come back from 200 to 500 ms.
        if (this.toCloseAnimator != null) {
            this.toCloseAnimator.cancel();
        }

        ObjectAnimator playZoneRotation = ObjectAnimator.ofFloat(
                this.playZone,
                "rotation", new float[]{-90.0F, 0.0F}
        );
        ObjectAnimator closeRotation = ObjectAnimator.ofFloat(
                this.closeButton,
                "rotation", new float[]{0.0F, 90.0F}
        );
        ObjectAnimator rightZoneShow = ObjectAnimator.ofFloat(
                this.rightZone,
                "alpha", new float[]{0.0F, 1.0F}
        );

        ObjectAnimator closeHide = ObjectAnimator.ofFloat(
                this.closeButton,
                "alpha", new float[]{1.0F, 0.0F}
        );

        playZoneRotation.setDuration(300L);
        closeRotation.setDuration(300L);
        rightZoneShow.setDuration(300L);
        closeHide.setDuration(300L);
        playZoneRotation.setStartDelay(200L);
        rightZoneShow.setStartDelay(200L);

        this.toTitleAnimator = new AnimatorSet();
        this.toTitleAnimator
                .addListener(new NewMainHideAnimListener(
                        this
                )
        );
        this.toTitleAnimator.play(playZoneRotation).with(rightZoneShow)
                .with(closeHide).with(closeRotation);
        this.toTitleAnimator.setInterpolator(new LinearInterpolator());
        this.toTitleAnimator.start();
        // Disabled so a second tap can't restart the hide animation.
        this.closeButton.setEnabled(false);
    }

    /**
     * With a talking user, their avatar thumbnail replaces the spectrum gif. Without one, the
     * default image is restored, the cover and retract red point are hidden, and the gif is shown.
     */
    private void refreshSongCover() {
        if (this.songCover != null) {
            UserInfo2 currentTalking = ChatHandler.getInstance()
                    .getCurrentTalking();
            if (currentTalking != null) {
                String iconUrl = ImageLoaderHelper
                        .toThumbnailUrl(currentTalking.getAvatarUrl());
                ImageLoaderHelper.displayIcon(iconUrl, this.songCover,
                        currentTalking.getSexIconRes());
                this.songCover.setVisibility(View.VISIBLE);
                this.spectrumGif.setVisibility(View.GONE);
            } else {
                this.songCover.setImageResource(R.drawable.sel_main_song);
                this.songCover.setVisibility(View.GONE);
                this.retractRedPoint.setVisibility(View.GONE);
                this.spectrumGif.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Keeps the spectrum gif in step with the player's play or pause state.
        if ("com.android.music.playstatechanged".equals(intent.getAction())) {
            if (MusicUtils.isPlaying()) {
                spectrumGif.play();
            } else {
                spectrumGif.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in registerKillProcessReceiver is removed before
        // super.onDestroy. Then each title image is passed to recycle, and tabs 0 and 1 hand over
        // the same object.
        this.nowPlayingLayout.unregisterReceiver(this);
        for (BitmapDrawable tab : this.titleBackgrounds) {
            DrawableUtils.recycle(tab);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按了返回键就退到后台
            moveTaskToBack(true);
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra falls back to tab 1 (Square). The value is not range-checked before
        // selectTab.
        selectTab(intent.getIntExtra("intent_att_main_tag", 1));
        this.pager.setCurrentItem(this.currentTab);
        this.mainLayout.setBackgroundColor(this.tabColors[this.currentTab]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The talking user may have changed while the activity was in the background, so the cover
        // is refreshed on every resume.
        refreshSongCover();
    }
}
