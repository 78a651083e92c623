/*
 * Shows the result of a match by reading the user currently in a talk from ChatHandler and that
 * user's requested song. onCreate finishes at once when there is no such user. Otherwise it finds
 * views, reads sizes, binds title, artist and both avatars, posts a task after 400 ms, starts a
 * countdown timer and plays the invite sound. registerMusicStateReceiver fades the content in
 * while sliding the two avatar layouts in from opposite edges. When the screen becomes visible,
 * the matched song is rewound and paused if it is already current, or queued otherwise.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

public class MatchSuccessActivity extends BaseActivity2 {

    /**
     * The requested song of the matched user, taken in registerConnectivityReceiver.
     */
    private SongInfo matchUser;
    private TextView songTitleView;
    private TextView artistView;
    /**
     * The user currently in a talk, as returned by ChatHandler.
     */
    private UserInfo2 matchSong;
    private int screenWidth;
    private int avatarWidth;
    private int avatarMargin;
    RelativeLayout contentLayout;
    RelativeLayout leftPicLayout;
    RelativeLayout rightPicLayout;
    private ImageView myPhoto;
    private ImageView otherPhoto;
    TextView countTimeView;
    MatchCountdownTimer countDownTimer;

    private void initIcons() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels sets the start and end points of the avatar slide-in.
        screenWidth = dm.widthPixels;
        avatarWidth = (int) getResources().getDimension(R.dimen.match_avatar_width);
        avatarMargin = (int) getResources().getDimension(R.dimen.match_avatar_margin);
    }

    private void registerConnectivityReceiver() {
        matchSong = ChatHandler.getInstance().getCurrentTalking();
        // Reads the user again and takes its requested song; onCreate calls this only after
        // checking that the user is not null.
        matchUser = matchSong.getRequestSong();
    }

    private void registerMusicActionReceiver() {
        contentLayout = (RelativeLayout) findViewById(R.id.ams_rl);
        songTitleView = (TextView) findViewById(R.id.ams_song);
        artistView = (TextView) findViewById(R.id.ams_artist);
        myPhoto = (ImageView) findViewById(R.id.ams_my_photo);
        otherPhoto = (ImageView) findViewById(R.id.ams_other_photo);
        countTimeView = (TextView) findViewById(R.id.ams_count_time);
        leftPicLayout = (RelativeLayout)findViewById(R.id.ams_rl_pic1);
        rightPicLayout = (RelativeLayout)findViewById(R.id.ams_rl_pic2);
    }

    private void registerWeixinReceiver() {
        // Nothing is bound and the delayed task is not posted when the user has no requested song.
        if (matchUser != null && matchSong != null) {
            songTitleView.setText(matchUser.getTitle());
            artistView.setText(matchUser.getArtist());
            // The left avatar shows the signed-in user, the right one the matched user.
            ImageLoaderHelper.displayModelImage(CurrentSession.getInstance().getCurrentUser(), myPhoto);
            ImageLoaderHelper.displayModelImage(matchSong, otherPhoto);
            songTitleView.postDelayed(new MatchSuccessDelayTask(this), 400L);
        }
    }
    /**
     * 播放匹配成功的淡入及头像移入动画
     */
    final void registerMusicStateReceiver() {
        AnimatorSet set = new AnimatorSet();
        //为控件绑定属性动画
        int startX = -avatarWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new MatchSuccessAlphaListener(this));
        animator.addListener(new MatchSuccessShowListener(this));

        Log.i("mw", "x1="+leftPicLayout.getX());
        // The property name has no View setter, so whatever is done with the value happens in the
        // update listener. For example, with a 1080 px screen, 200 px avatar and 40 px margin, the
        // left avatar ends at 320 and the right avatar at 560.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(leftPicLayout, "translationX1",startX, screenWidth / 2 - avatarMargin / 2 - avatarWidth);
        animator2.setDuration(500);
        animator2.setInterpolator(new OvershootInterpolator());
        animator2.addUpdateListener(new MatchSuccessFirstXListener(this));
        animator2.addListener(new MatchSuccessFirstShowListener(this));

        Log.i("mw", "x2="+rightPicLayout.getX());
        // The right avatar starts at the screen width, just off the right edge, and ends half the
        // margin right of centre, so the gap between the two avatars equals the margin.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(rightPicLayout, "translationX2",screenWidth, screenWidth / 2 + avatarMargin / 2);
        animator3.setDuration(500);
        animator3.setInterpolator(new OvershootInterpolator());
        animator3.addUpdateListener(new MatchSuccessSecondXListener(this));
        animator3.addListener(new MatchSuccessSecondShowListener(this));
        // All three animators last 500 ms and start together.
        set.play(animator).with(animator2).with(animator3);
        set.start();
    }

    protected void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            try {
                // If the matched song is already current it is moved to the start and paused; any
                // exception from these calls is printed and swallowed, so showing the screen goes
                // on.
                if (MusicUtils.isCurrentSong(matchUser, true)) {
                    Log.i("qinhh", "isCurrentPlay");
                    MusicUtils.seek(0);
                    MusicUtils.pause();
                } else {
                    if (matchUser != null) {
                        Log.i("qinhh", "prepareAsyncOnline");
                        MusicUtils.queueSong(matchUser);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_success);
        Log.i("qinhh", "match onCreate");
        matchSong = ChatHandler.getInstance().getCurrentTalking();
        // Without a current talk the activity closes before any views are looked up.
        if (matchSong == null) {
            finish();
            return;
        }
        registerConnectivityReceiver();
        registerMusicActionReceiver();
        initIcons();
        registerWeixinReceiver();
        // Kept in a field so onDestroy can cancel it.
        countDownTimer = new MatchCountdownTimer(this, 4000, 1000);
        countDownTimer.start();
        AppHelper.playReceiveInviteSound(MatchSuccessActivity.this);
    }

    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.ams_main);
        if (mainLayout != null) {
            // Resource 0 removes the main layout's background drawable before the activity is
            // destroyed.
            mainLayout.setBackgroundResource(0);
        }
        super.onDestroy();
    }
}
