/*
 * Hosts the app's five bottom tabs and swaps a content fragment into the show zone for tabs 0, 1,
 * 3 and 4. Each of those fragments is created on first use and kept for later switches. Tab 2
 * opens a talk or song-detail screen instead and leaves the current tab unchanged. Broadcasts that
 * arrive while the message tab is hidden light a red badge with pending message and notice counts.
 * Play-state intents start or stop a rotation on the now-playing icon, which is loaded in onCreate
 * after initIcons has found the views and shown the first page.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.fragment.MessageFragment;
import com.obvolin.xuerenmusic.fragment.MsgManagerFragment;
import com.obvolin.xuerenmusic.fragment.SquareFragment;
import com.obvolin.xuerenmusic.fragment.SquareFragment2;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity2 {

    /**
     * Starts at -1 so the first showPage(0) is not skipped by the same-page check.
     */
    int currentPos = -1; //当前显示的tab页pos
    /**
     * The index in this array is the tab position that showPage and setTabSelected use, so
     * reordering it changes which page each tab opens.
     */
    int[] tabIds = {R.id.am_square, R.id.am_mysongs, R.id.am_nowplaying, R.id.am_msg, R.id.am_user};
    private ImageView nowPlayingPic; //当前播放图像
    private ImageView bgImage;  //当前背景图像
    public TextView redPointView; //消息小红点

    private Bitmap nowPlayingCover; //当前播放封面
    private Animation rotateAnimation; //图片旋转动画
    private LinearLayout[] tabLayouts; //导航标签布局
    private View.OnClickListener tabClickListener = new MainTabClickListener(this); //标签点击监听

    private BroadcastReceiver musicReceiver = new MainNetworkReceiver(this);
    private MessageFragment mySongsFragment;
    private SquareFragment2 squareFragment;
    private SquareFragment myInfoFragment;
    private MsgManagerFragment msgFragment;
    private Fragment currentFragment;
    private SongInfo currentSong2;

    private int playIconWidth;

    /**
     * 设置标签的选中态
     * @param tab
     */
    private void setTabSelected(int tab) {
        // Only the tab at the given index is marked selected; -1 or a value past the end clears
        // every tab.
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setSelected(tab == i);
        }
    }

    /**
     * 显示标签对应的内容区
     * @param pos
     */
    void showPage(int pos) {
        Log.i("pos", "pos " + pos, new Exception());
        // Reselecting the shown tab does nothing, so its fragment is not replaced again.
        if (currentPos == pos) {
            return;
        }
        switch (pos) {
            case 0:
                if (squareFragment == null) {
                    squareFragment = new SquareFragment2();
                }
                currentFragment = squareFragment;
                break;
            case 1:
                if (mySongsFragment == null) {
                    mySongsFragment = new MessageFragment();
                }
                currentFragment = mySongsFragment;
                break;
            case 2:
                // Tab 2 never becomes the current page: an ongoing talk opens the talk screen, a
                // playing or partly played song opens song detail, and otherwise a toast says
                // nothing is playing. The return below skips the fragment swap, currentPos and tab
                // selection.
                if (TalkServiceConnector.getInstance().isTalking()) {
                    startActivityWithAnim(TalkActivity.class);
                } else if (MusicUtils.isPlaying()
                        || MusicUtils.getCurrentPosition() > 0){
                    startActivityWithAnim(SongDetailActivity.class);
                } else {
                    Toast.makeText(this, R.string.now_has_no_song, Toast.LENGTH_SHORT).show();
                }
                return;
            case 3:
                if (msgFragment == null) {
                    msgFragment = new MsgManagerFragment();
                }
                // Opening the message tab hides the badge, and onBroadcastIntent stops lighting it
                // while this tab is shown.
                setRedPointVisible(false);
                currentFragment = msgFragment;
                break;
            case 4:
                if (myInfoFragment == null) {
                    myInfoFragment = new SquareFragment();
                }
                currentFragment = myInfoFragment;
                Analytics.trackEventWithParam("click", "source", "check_my_info");
                break;
            // An unknown position leaves currentFragment unchanged, so the previous fragment is
            // put back, currentPos moves to that value and no tab stays selected.
            default:break;
        }
        FragmentManager fm = getFragmentManager();
        // Replace removes whatever fragment held the show zone; commitAllowingStateLoss lets the
        // switch run even after state was saved, and such a switch may be lost if the activity is
        // restored.
        fm.beginTransaction().replace(R.id.am_show_zone, currentFragment).commitAllowingStateLoss();
        currentPos = pos;
        setTabSelected(pos);
    }

    /**
     * 设置显隐红点
     * @param visible
     */
    private void setRedPointVisible(boolean visible){
        if(redPointView!=null){
            redPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onInitialize() {
    }

    @Override
    protected void onBroadcastIntent(Intent intent) {
        // While the message tab is shown these broadcasts are ignored, so the badge stays hidden
        // there.
        if (currentPos == 3) {
            return;
        }

        if ("br_receive_talk".equals(intent.getAction()) ||
                "br_talk_end_like".equals(intent.getAction()) ||
                "br_comment_like".equals(intent.getAction())) {
            setRedPointVisible(true);
            // The badge text is pending received messages plus notices; for example, 2 pending and
            // 3 notices show "5".
            int size = MessageManager.getInstance().getPendingReceive().size();
            int noticeCount = MessageManager.getInstance().getNoticeCount();
            redPointView.setText("" + (size + noticeCount));
        } else if ("br_user_state_change".equals(intent.getAction())) {
            // A user-state change can only hide the badge, and only when the online user list is
            // empty.
            if (AppHelper.isListEmpty(ChatHandler.getInstance().getOnlineUsers())) {
                setRedPointVisible(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("vb", this + "Main onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initIcons must run before anything touches nowPlayingPic or tabLayouts, and it shows
        // page 0 before the rotation animation is loaded.
        registerMusicStateReceiver();
        initIcons();
        registerConnectivityReceiver();
        registerKillProcessReceiver();
        playIconWidth = (int) getResources().getDimension(R.dimen.main_playicon_width);
    }

    private void initIcons() {
        nowPlayingPic = (ImageView) findViewById(R.id.am_nowplaying_pic); //当前播放图像
        bgImage = (ImageView) findViewById(R.id.am_bg);  //背景图像
        tabLayouts = new LinearLayout[tabIds.length];
        //初始化标签及点击事件
        for(int i=0;i<tabIds.length;i++){
            tabLayouts[i] = (LinearLayout) findViewById(tabIds[i]);
            tabLayouts[i].setOnClickListener(tabClickListener);
        }
        //默认显示广场页
        showPage(0);
        // Found after the first showPage call; that call is for tab 0, which does not touch the
        // badge, and setRedPointVisible checks for null.
        redPointView = (TextView) findViewById(R.id.am_red_point);
    }

    /**
     * 初始化动画
     */
    private void registerConnectivityReceiver() {
        // A linear interpolator keeps the spin at an even speed, and fillAfter keeps the last
        // frame's rotation once it ends.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_play_rotate);
        LinearInterpolator interpolator = new LinearInterpolator(); //插值器
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setFillAfter(true);
    }

    private void registerMusicActionReceiver() {
        // Called when music is playing, to spin the now-playing icon.
        nowPlayingPic.startAnimation(rotateAnimation);
    }

    private void registerWeixinReceiver() {
        // clearAnimation stops the spin and also drops the rotation kept by fillAfter.
        nowPlayingPic.clearAnimation();
    }

    /**
     * 注册歌曲标签颜色及本地歌曲查询完成的广播
     */
    private void registerMusicStateReceiver() {
        IntentFilter playFilter = new IntentFilter();
        playFilter.addAction("br_query_song_tag_color_complete");
        playFilter.addAction("query_native_song_complete");
        // Unregistered in onDestroy, so each create and destroy pair registers it once.
        registerReceiver(musicReceiver, playFilter);
    }

    private void registerKillProcessReceiver() {
        // Runs the update agent's check with this activity as context.
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onDestroy() {
        Log.i("vb", this + "Main onDestroy");
        unregisterReceiver(musicReceiver);
        DrawableUtils.recycleBitmap(nowPlayingCover);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so this activity
            // and its fragments stay alive.
            moveTaskToBack(true); //按钮 返回
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras default to tab 0 and child page 0.
        int mainTab = intent.getIntExtra("intent_att_main_tag", 0);
        // The message fragment is created here if needed so its pending child page is set before
        // showPage attaches it; if the message tab is already current, showPage returns early and
        // the fragment is not replaced.
        if (msgFragment == null) {
            msgFragment = new MsgManagerFragment();
        }
        int msgChildTag = intent.getIntExtra("intent_att_msg_child_tag", 0);
        msgFragment.setPendingPage(msgChildTag);

        showPage(mainTab);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String action = intent.getAction();
        // Play-state changes spin the icon while playing and stop it otherwise.
        if ("com.android.music.playstatechanged".equals(action)) {
            if (MusicUtils.isPlaying()) {
                registerMusicActionReceiver();
            } else {
                registerWeixinReceiver();
            }
        }
    }

    @Override
    protected void onSongChanged(SongInfo songInfoDO) {
        // The stored song changes only when the new one is not equal to it.
        if (currentSong2 == null || !currentSong2.equals(songInfoDO)) {
            this.currentSong2 = songInfoDO;
        }
    }

    private void loginSilently() {
        if (nowPlayingPic != null) {
            // Shows the avatar thumbnail of the user currently in a talk, passing that user's sex
            // icon resource along, or the default now-playing drawable when there is none.
            UserInfo2 matchedUser = ChatHandler.getInstance().getCurrentTalking();
            if (matchedUser != null) {
                ImageLoaderHelper.displayIcon(ImageLoaderHelper.toThumbnailUrl(matchedUser.getAvatarUrl()), nowPlayingPic,
                        matchedUser.getSexIconRes());
            } else {
                nowPlayingPic.setImageResource(R.drawable.sel_main_nowplaying);
            }
        }
    }

    protected void onResume() {
        super.onResume();

        // The icon is refreshed on every resume, so a talk that started or ended while this screen
        // was hidden shows on return.
        loginSilently();
    }
}
