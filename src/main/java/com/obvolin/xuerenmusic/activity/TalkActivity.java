/*
 * Runs a chat screen built around a song requested by the current talking user. onCreate reads
 * that user and song from ChatHandler, binds the views and then branches on isOneByOne, which is
 * true when TalkServiceConnector was idle on entry. In that mode the avatar, progress zone, input
 * and background start hidden, and the animation methods here slide, fade and move them into
 * place. Otherwise the views are placed at their final positions at once, and the end or exit
 * state is restored from the connector. Broadcasts load new and bomb messages into the shared
 * messages list, sync the song duration and report a remote exit, while the endShown and
 * endTriggered latches make the end layout inflate and animate only once.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.CompletionCallback;
import com.obvolin.xuerenmusic.view.GifImageView;
import com.obvolin.xuerenmusic.view.TalkProgressView;
import com.obvolin.xuerenmusic.view.TextSendLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TalkActivity extends BaseActivity2 {

    /**
     * Filled from the display metrics in registerConnectivityReceiver; every slide distance and
     * corner position below is computed from these.
     */
    private int screenWidth, screenHeight;

    RelativeLayout rootLayout;
    private ImageView cdImage;
    ImageView userAvatar, endLikeButton;
    RecyclerView messageList;
    private TextView titleText, artistText;
    TextView welcomeText;
    private ImageView endAvatarView;
    private ProgressBar loadingBar;
    RelativeLayout progressZone;
    private RelativeLayout inputZone;
    TextSendLayout inputLayout;
    TalkProgressView progressView;
    RelativeLayout endLayout;
    private TalkAdapter messageAdapter;
    private View topMask;
    ImageView backgroundView;
    TextView defaultTitleText;
    private Animation rotateAnimation;
    ImageButton moreButton, retractButton;
    GifImageView loveGifView, bombEmojiView;
    /**
     * Synchronized because it is refilled on the main thread by reloadMessages, while other
     * threads (the preload and bomb lookup threads) run alongside; it is cleared on a remote exit.
     */
    List messages = Collections.synchronizedList(new ArrayList());
    /**
     * stateHandled latches onHandleIntent so the preload thread starts at most once. isTopHidden
     * stops fadeOutHint once the default cards are gone.
     */
    private boolean stateHandled = false, isTopHidden = false, isReady = false;
    /**
     * isOneByOne is fixed in onCreate and selects between the animated entry and the direct
     * restore of an ongoing talk. isForcedExit switches the exit dialog to its alternate texts.
     */
    boolean isOneByOne, isForcedExit = false;
    /**
     * One-shot latches for showEndLayout and endTalk, so repeated calls neither reload the avatar
     * nor restart the end animation.
     */
    private boolean endShown = false, endTriggered = false;

    /**
     * duration comes from the song, from the connector's getTalkType, or from a sync broadcast,
     * and it only grows through the broadcast path.
     */
    int topMaskHeight, pendingIndex = -1, currentIndex = -1, duration;
    private int avatarWidthOrigin, avatarWidthFinal, avatarWidthBigMiddle, avatarMarginTopFinal, avatarMarginEndFinal;
    /**
     * Tag that marks the list's head row; updateTopMaskVisibility compares the first visible child
     * against it.
     */
    String headTag = "tag_head";

    /**
     * In the animated mode this is the entry time in milliseconds and doubles as the connector's
     * session id. In the restore mode it is taken from the connector's getDuration.
     */
    long startTime;
    /**
     * Kept so startEndAnimation can dismiss an open menu before the end layout covers the screen.
     */
    PopupWindow menuPopup;
    int menuOffsetY;

    /**
     * These three id arrays are parallel, so index i of each names the layout, text and send
     * button of the same default card (index 0 is card 2, index 1 is card 1).
     */
    private int defaultLayoutIds[] = {R.id.at_default_text_2, R.id.at_default_text_1};
    private int defaultTextIds[] = {R.id.at_default_text_2_text, R.id.at_default_text_1_text};
    int defaultSendIds[] = {R.id.at_default_text_2_send, R.id.at_default_text_1_send};

    TextView defaultTextViews[] = new TextView[defaultTextIds.length], timeText;
    private Button defaultSendButtons[] = new Button[defaultSendIds.length];
    RelativeLayout defaultLayouts[] = new RelativeLayout[defaultLayoutIds.length];

    /**
     * Only recycled in onDestroy; it is assigned through the cover processing callbacks.
     */
    Bitmap coverBitmap;
    TalkServiceConnector talkManager;
    /**
     * All delayed steps are posted here, and onDestroy removes the time and progress runnables
     * from it.
     */
    WeakActivityHandler handler;
    UserInfo2 currentUser;
    SongInfo songInfo;

    /**
     * Each listener and runnable receives this activity and is created once per instance, so its
     * removeCallbacks calls match the same objects that were posted.
     */
    private Runnable progressRunnable = new MusicConnectPollRunnable(this);

    private Runnable timeRunnable = new CountdownTimerRunnable(this);
    private android.view.View.OnClickListener talkClickListener = new OptionClickListener(this);

    private android.view.View.OnClickListener retractClickListener = new TalkBackClickListener(this);

    private android.view.View.OnClickListener moreClickListener = new TalkMoreClickListener(this);

    private android.view.View.OnClickListener containerClickListener = new InputActionClickListener(this);

    private android.view.View.OnClickListener emojiClickListener = new SecondInputActionClickListener(this);

    private ChatCallback inputListener = new ChatCallbackAdapter(this);

    private android.view.View.OnClickListener sendClickListener = new OptionClickListener2(this);

    private CompletionCallback bombGifCallback = new ViewPanelCloseCallback(this);

    private CompletionCallback loveGifCallback = new PlayEndCallback(this);

    private RecyclerView.OnScrollListener scrollListener = new ChatScrollListener(this);

    /**
     * rotateAnimation is created in initRotateAnimation during view binding, so this must not run
     * before onCreate has bound the views.
     */
    final void startCdRotation() {
        cdImage.startAnimation(rotateAnimation);
    }

    /**
     * Only the animated mode schedules the setup step, 400 ms after the call.
     */
    final void scheduleFirstAnimation() {
        if(isOneByOne) {
            handler.postDelayed(new TalkSetupRunnable(this), 400);
        }
    }

    final void scheduleSlideAnimation() {
        // Posts TalkLoadRunnable after 2400 ms; scheduleFadeAnimation below uses 2000 ms, so when
        // both are called together this one runs later.
        handler.postDelayed(new TalkLoadRunnable(this), 2400);
    }

    final void scheduleFadeAnimation() {
        handler.postDelayed(new TalkInitViewRunnable(this), 2000);
    }

    /**
     * The three slides start together, and each takes 200 ms.
     */
    final void startEntranceAnimations() {
        animateAvatarIn();
        animateProgressZone();
        animateWelcomeText();
    }

    private void animateAvatarIn() {
        // The value runs from the screen's bottom edge up to the avatar's laid-out Y, so layout
        // must already be done for getY to be meaningful. The overshoot interpolator makes it pass
        // the target briefly before settling.
        ValueAnimator animator = ValueAnimator.ofFloat(screenHeight, userAvatar.getY());
        animator.setDuration(200);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new BottomViewYAnimator(this));
        animator.addListener(new ViewShowAnimatorListener(this));
        animator.start();
    }

    private void animateProgressZone() {
        // Starts one full height above the top edge (for example -180 for a 180 px zone), so the
        // zone drops in from off screen.
        ValueAnimator animator = ValueAnimator.ofFloat(-progressZone.getHeight(), progressZone.getY());
        animator.setDuration(200);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new SecondViewYAnimator(this));
        animator.addListener(new SecondViewShowAnimatorListener(this));
        animator.start();
    }

    private void animateWelcomeText() {
        // Starts lower than the avatar's start by the avatar's height, so the welcome text trails
        // the avatar on its way up.
        ValueAnimator animator = ValueAnimator.ofFloat(screenHeight + userAvatar.getHeight(), welcomeText.getY());
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ThirdViewYAnimator(this));
        animator.addListener(new ThirdViewShowAnimatorListener(this));
        animator.start();
    }

    /**
     * Two phases. First, for 120 ms, the avatar grows from its origin width to the middle width
     * while the welcome text fades out in 80 ms and the input fades in over 400 ms. After the
     * growth ends, X, Y and size move together for 520 ms. X runs from centered to the right edge:
     * with screenWidth 1080, middle width 300, final width 120 and end margin 30, x1 = 390 and x2
     * = 930.
     */
    final void playAvatarToCornerAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The same formula places the avatar directly in registerKillProcessReceiver, so both
        // modes end with the avatar in the same corner.
        int x2 = screenWidth - avatarWidthFinal - avatarMarginEndFinal;
        int x1 = (screenWidth - avatarWidthBigMiddle)/2;
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(userAvatar.getY(), avatarMarginTopFinal);
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(x1, x2);
        valueAnimator2.addUpdateListener(new ViewXAnimationListener(this));
        valueAnimator1.addUpdateListener(new ViewYAnimationListener(this));
        LayoutSizeAnimationListener animatorUpdateListener = new LayoutSizeAnimationListener(this);
        ValueAnimator sizeAnim =ValueAnimator.ofInt(avatarWidthBigMiddle, avatarWidthFinal);
        sizeAnim.setInterpolator(new DecelerateInterpolator());
        sizeAnim.addUpdateListener(animatorUpdateListener);
        valueAnimator2.setDuration(520);
        valueAnimator1.setDuration(520);
        sizeAnim.setDuration(520);
        valueAnimator2.setInterpolator(new DecelerateInterpolator());
        valueAnimator1.setInterpolator(new DecelerateInterpolator());
        ValueAnimator sizeAnim2 =ValueAnimator.ofInt(avatarWidthOrigin, avatarWidthBigMiddle);
        sizeAnim2.setDuration(120);
        sizeAnim2.addUpdateListener(animatorUpdateListener);
        ObjectAnimator welcomeTextAnimator = ObjectAnimator.ofFloat(welcomeText, "alpha", new float[] {1.0F, 0.0F});
        welcomeTextAnimator.setDuration(80);
        ValueAnimator editTextAnim = ObjectAnimator.ofFloat(inputLayout, "alpha", new float[] {0.0F, 1.0F});
        editTextAnim.setDuration(400);
        animatorSet.play(sizeAnim2).with(welcomeTextAnimator).with(editTextAnim);
        // after(sizeAnim2) is attached to this builder, so the X, Y and shrink animators wait for
        // the first growth to finish. The input fade, started in phase one, keeps running into
        // phase two.
        animatorSet.play(valueAnimator2).with(valueAnimator1).with(sizeAnim).after(sizeAnim2);
        animatorSet.addListener(new ChatEndAnimationListener(this));
        animatorSet.start();
    }

    final void animateDefaultLayoutsIn() {
        // Every card is shifted down by the title's distance to the bottom edge. For example, with
        // the title at Y 1500 on a 1920 screen, each view starts 420 px lower than its resting
        // place.
        int heightDiff = (int)(screenHeight - defaultTitleText.getY());
        // This value is passed as each animator's duration, not a start delay: the title takes 200
        // ms and the cards 280 and 360 ms. All start together, so the later cards arrive later.
        int delay = 200;
        ValueAnimator set = createAvatarAnimator(defaultTitleText, heightDiff, delay);
        // Replaces the linear interpolator set in createAvatarAnimator for the title only.
        set.setInterpolator(new OvershootInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(set);
        for(int i = 0; i < defaultLayouts.length; i++) {
            delay = delay + 80;
            RelativeLayout layout = defaultLayouts[i];
            ValueAnimator values = createAvatarAnimator(layout, heightDiff, delay);
            builder.with(values);
        }
        animatorSet.addListener(new AnimationEndSwitchListener(this));
        animatorSet.start();
    }

    final void hideDefaultLayouts() {
        for(int i = 0; i < defaultLayouts.length; i++) {
            defaultLayouts[i].setVisibility(View.GONE);
        }
        defaultTitleText.setVisibility(View.GONE);
        // Once set, this flag is never cleared, so fadeOutHint does nothing for the rest of the
        // screen's life.
        isTopHidden = true;
    }

    final void showTalkMenu() {
        int height = (int)getResources().getDimension(R.dimen.talk_menu_height);
        int width = (int)getResources().getDimension(R.dimen.talk_menu_width);
        // Right-aligns the menu: the screen width minus the menu width minus the end margin gives
        // the left X.
        int x = screenWidth - width - (int)getResources().getDimension(R.dimen.talk_menu_end);
        int y = (int)getResources().getDimension(R.dimen.talk_menu_top) + menuOffsetY;
        View menuView = LayoutInflater.from(this).inflate(R.layout.pop_talk_menu, null);
        LinearLayout homeButton = (LinearLayout) menuView.findViewById(R.id.ptm_find_userinfo);
        LinearLayout exitButton = (LinearLayout) menuView.findViewById(R.id.ptm_close);
        // The menu is focusable, so it takes touch and key input while shown. The transparent
        // ColorDrawable background set below lets it be dismissed by touching outside.
        menuPopup = new PopupWindow(menuView, width, height, true);
        homeButton.setOnClickListener(new HomePageClickListener(this));
        exitButton.setOnClickListener(new ChatEndClickListener(this));
        menuPopup.setTouchable(true);
        menuPopup.setTouchInterceptor(new NoOpTouchListener(this));
        ColorDrawable dw = new ColorDrawable(0);
        menuPopup.setBackgroundDrawable(dw);
        menuPopup.showAtLocation(menuView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Returns the screen height minus the visible frame's height. For example, 1920 - 1100 = 820.
     * Areas outside the visible frame, such as the status bar, are counted as well, so the result
     * is above zero even with no keyboard shown.
     */
    final int getKeyboardHeight() {
        Rect r = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        Log.i("ll", "" + (this.screenHeight - r.height()));
        return this.screenHeight - r.height();
    }

    /**
     * Animates from 1 to 0 over 3000 ms, and is skipped once the default cards have been hidden.
     */
    final void fadeOutHint() {
        if(!isTopHidden) {
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(3000);
            animator.addUpdateListener(new AlphaUpdateListener(this));
            animator.addListener(new AnimationEndResetListener(this));
            animator.start();
        }
    }

    /**
     * Posts PostActionRunnable 5000 ms after the call.
     */
    final void scheduleHintFade() {
        handler.postDelayed(new PostActionRunnable(this), 5000);
    }

    /**
     * Used when the end layout is shown: it applies the time text size from an integer resource
     * and hides the song title and artist.
     */
    private void initTextStyle() {
        int timeSize = getResources().getInteger(R.integer.talk_left_30_time_size);
        timeText.setTextSize(timeSize);
        artistText.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    private void initMessageList() {
        messageList = (RecyclerView) findViewById(R.id.at_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(layoutManager);
        messageAdapter = new TalkAdapter(this);
        messageList.setAdapter(messageAdapter);
        // Targets position messages.size(), the slot after the last message, so the list opens at
        // its end.
        messageList.scrollToPosition(messages.size());
        messageList.addItemDecoration(new DividerItemDecoration(this));
        messageList.setOnTouchListener(new TouchFeedbackListener(this));
        messageList.setOnScrollListener(scrollListener);
    }

    final void updateTopMaskVisibility() {
        // Three cases. With no child the mask is hidden. When the first child is the head row, the
        // mask shows only once that row's top has scrolled above the list (top < 0). Any other
        // first child means the head has scrolled away, so the mask shows.
        View view = messageList.getChildAt(0);
        if(view == null) {
            topMask.setVisibility(View.GONE);
        } else if(headTag.equals(view.getTag())){
            topMask.setVisibility(view.getTop() < 0 ? View.VISIBLE : View.GONE);
        } else {
            topMask.setVisibility(View.VISIBLE);
        }
    }

    final void openUserDetail() {
        // currentUser is null after finishTalk, so a late tap does nothing.
        if (currentUser != null) {
            Intent intent = new Intent(this, SingleUserDetailActivity.class);
            intent.putExtra("intent_snowid", currentUser.getSnowUid());
            intent.putExtra("intent_from", "Homepage_From_OneByOne");
            startActivity(intent);
        }
    }

    private ValueAnimator createAvatarAnimator(View view, int heightDiff, int delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(view.getY() + heightDiff, view.getY());
        animator.setDuration((long)delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ViewYUpdateListener(this, view));
        animator.addListener(new ViewShowOnStartListener(this, view));
        return animator;
    }

    void processCoverBitmap(Bitmap bitmap) {
        // BlurTask is given the bitmap through fromCallableOnIo, and its result goes to
        // BitmapReadyCallback through doOnNextOnMain. Nothing runs until subscribe is called.
        Observable.create().fromCallableOnIo(new BlurTask(this, bitmap))
                .doOnNextOnMain(new BitmapReadyCallback(this))
                .subscribe();
    }

    void showBombEmoji(BombEmoji bombEmoji) {
        this.bombEmojiView.setVisibility(View.VISIBLE);
        // A downloaded bomb plays from its local path, otherwise from its download URL.
        if(bombEmoji.downloaded) {
            bombEmojiView.setGifPath(bombEmoji.localPath, true);
        } else {
            bombEmojiView.setGifPath(bombEmoji.downloadUrl, true);
        }
    }

    void showBombEmojiUrl(String url) {
        bombEmojiView.setVisibility(View.VISIBLE);
        bombEmojiView.setGifPath(url, true);
    }

    private void loadBombEmoji(String bombId, String url) {
        // The bomb is resolved on a new thread. LookupAndPostRunnable takes the URL first and the
        // id second, the reverse of this method's parameters.
        new Thread(new LookupAndPostRunnable(this, url, bombId)).start();
    }

    /**
     * Returns a value from 0 to range - 1. Random.nextInt throws IllegalArgumentException when
     * range is 0 or less.
     */
    private int randomIndex(int range) {
        Random random = new Random();
        return random.nextInt(range);
    }

    /**
     * currentUser is cleared last, so the onStop that follows finish skips pausing the connector.
     */
    void finishTalk(boolean sendEvent) {
        ChatHandler.getInstance().exitTalk(sendEvent);
        this.finish();
        MusicUtils.stopPlayback();
        this.talkManager.stopTalking();
        currentUser = null;
    }

    private void initIcons() {
        // Animated mode: a new session is stamped with the current time, the first-use hint may
        // show, and notification 777 is cancelled.
        if (isOneByOne) {
            this.startTime = System.currentTimeMillis();
            this.talkManager.setSessionId(this.startTime);
            this.showFirstHintDialog();
            AppHelper.cancelNotification(777);
        } else {
            // Restore mode: if the connector reports a call in progress, the end layout is
            // inflated and shown fully opaque without animation; if it reports connected instead,
            // the screen goes straight to the remote-exit state.
            this.startTime = this.talkManager.getDuration();
            duration = this.talkManager.getTalkType();
            Log.i("vb", "initState "+duration);
            if (this.talkManager.isInCall()) {
                this.showEndLayout();
                this.endLayout.setVisibility(View.VISIBLE);
                this.endLayout.setAlpha(1);
            } else if (this.talkManager.isConnected()) {
                this.handleRemoteExit();
            }
        }
    }

    /**
     * The loading bar shows until MusicUtils reports a loaded song. The artist shows only when
     * hasError is true and a song is loaded; for example, hasError true with no song gives a
     * visible bar and a hidden artist.
     */
    final void updateLoadingState(boolean hasError) {
        boolean hasMusic = MusicUtils.hasSongLoaded();
        this.loadingBar.setVisibility(hasMusic ? View.GONE : View.VISIBLE);
        if (hasError) {
            this.artistText.setVisibility(hasMusic ? View.VISIBLE : View.GONE);
        } else {
            this.artistText.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this measures the screen and caches the animation dimensions, then posts
     * TalkInitRunnable after 500 ms. It must run before registerKillProcessReceiver, which reads
     * the avatar sizes, and after the handler is created.
     */
    private void registerConnectivityReceiver() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        topMaskHeight = (int)this.getResources().getDimension(R.dimen.talk_top_mask_height);
        avatarWidthOrigin = (int)this.getResources().getDimension(R.dimen.talk_anim_avatar_width_origin);
        avatarWidthFinal = (int)this.getResources().getDimension(R.dimen.talk_anim_avatar_width_final);
        avatarWidthBigMiddle = (int)this.getResources().getDimension(R.dimen.talk_anim_avatar_width_big_middle);
        avatarMarginTopFinal = (int)this.getResources().getDimension(R.dimen.talk_anim_avatar_margintop_final);
        avatarMarginEndFinal = (int)this.getResources().getDimension(R.dimen.talk_anim_avatar_marginend_final);
        handler.postDelayed(new TalkInitRunnable(this), 500);
    }

    private void registerMusicActionReceiver() {
        // A null user ends the activity, and onCreate returns right after this call so no views
        // are bound. Otherwise the requested song's duration becomes the connector's state.
        currentUser = ChatHandler.getInstance().getCurrentTalking();
        if(currentUser == null) {
            this.finish();
        } else {
            songInfo = currentUser.getRequestSong();
            duration = songInfo.getDuration();
            Log.i("vb", "initUserAndSongInfo "+duration);
            talkManager.setState(duration);
        }
    }

    private void registerWeixinReceiver() {
        // Binds the two default cards through the parallel id arrays and gives each send button
        // the same listener.
        defaultTitleText = (TextView) findViewById(R.id.at_default_text_title);
        for(int i = 0; i < defaultSendIds.length; i++) {
            defaultSendButtons[i] = (Button) this.findViewById(defaultSendIds[i]);
            defaultSendButtons[i].setOnClickListener(sendClickListener);
        }

        for(int i = 0; i < defaultLayoutIds.length; i++) {
            defaultLayouts[i] = (RelativeLayout) this.findViewById(defaultLayoutIds[i]);
        }

        for(int i = 0; i < defaultTextIds.length; i++) {
            defaultTextViews[i] = (TextView) this.findViewById(defaultTextIds[i]);
        }

        // Each prologue entry is turned into a string resource id with AppHelper.getStringId, and
        // that id is passed to setText.
        String hints[] = getResources().getStringArray(R.array.talk_default_prologue);
        int hintIds[] = new int[hints.length];
        for(int i = 0; i < hintIds.length; i++) {
            hintIds[i] = AppHelper.getStringId(hints[i]);
        }

        // pick a distinct random prologue for each default text
        List indexList = new ArrayList();
        for(int i = 0; i < defaultTextViews.length; i++) {
            int index = randomIndex(hintIds.length);
            // Redraws until it gets an index not yet used, so the prologue array needs at least as
            // many entries as there are default text views (two) for the loop to end.
            while(indexList.contains(index)) {
                index = randomIndex(hintIds.length);
            }
            indexList.add(index);
            defaultTextViews[i].setText(hintIds[index]);
        }
    }

    private void registerMusicStateReceiver() {
        // Needs currentUser to be set, since the welcome text reads its nickname. onCreate only
        // calls this after registerMusicActionReceiver has found a user.
        bombEmojiView = (GifImageView) findViewById(R.id.at_bomb_emoji);
        this.bombEmojiView.setGifItf(this.bombGifCallback);
        loadingBar = (ProgressBar) findViewById(R.id.at_pbar);
        progressZone = (RelativeLayout) findViewById(R.id.at_progress_zone);
        backgroundView = (ImageView) findViewById(R.id.at_bg);
        cdImage = (ImageView) findViewById(R.id.at_progress_pic);
        userAvatar = (ImageView) findViewById(R.id.at_user_avatar);
        progressView = (TalkProgressView) this.findViewById(R.id.at_progress);
        topMask = this.findViewById(R.id.at_top_mask);
        titleText = (TextView) findViewById(R.id.at_title);
        artistText = (TextView) findViewById(R.id.at_artist);
        if(songInfo != null) {
            this.artistText.setText(this.songInfo.getArtist());
            this.titleText.setText(this.songInfo.getTitle());
        }

        timeText = (TextView) findViewById(R.id.at_time);
        moreButton = (ImageButton) findViewById(R.id.at_more);
        moreButton.setOnClickListener(this.moreClickListener);
        retractButton = (ImageButton) findViewById(R.id.at_retract);
        retractButton.setOnClickListener(this.retractClickListener);
        inputZone = (RelativeLayout) findViewById(R.id.at_input_zone);
        this.initInputZone();
        // inputZone and inputLayout are the same at_input_zone view, once as a RelativeLayout and
        // once as a TextSendLayout.
        inputLayout = (TextSendLayout)findViewById(R.id.at_input_zone);
        inputLayout.setETClickEvent(inputListener);
        progressView.setResID(R.drawable.icon_cd_3);
        progressView.setBitmap(null, getResources().getDimension(R.dimen.talk_circle_progress_width));
        welcomeText = (TextView) this.findViewById(R.id.at_user_welcome);
        welcomeText.setText(getString(R.string.talk_user_welcome, this.currentUser.getNickname()));
        welcomeText.setVisibility(View.INVISIBLE);
        // The rotation is created and the initial visibility set only after all the views it
        // touches are bound; the list is set up last.
        this.initRotateAnimation();
        this.registerKillProcessReceiver();
        this.initMessageList();
    }

    private void registerKillProcessReceiver() {
        // In the animated mode the views the entrance animations reveal start hidden or
        // transparent. In restore mode the avatar gets its final size and corner position
        // directly, but stays GONE.
        if (this.isOneByOne) {
            this.progressZone.setVisibility(View.INVISIBLE);
            this.userAvatar.setVisibility(View.INVISIBLE);
            this.inputLayout.setAlpha(0);
            this.backgroundView.setAlpha(0);
        } else {
            this.moreButton.setVisibility(View.VISIBLE);
            this.progressZone.setVisibility(View.VISIBLE);
            this.userAvatar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams mParams1 = new RelativeLayout.LayoutParams(avatarWidthFinal, avatarWidthFinal);
            this.userAvatar.setLayoutParams(mParams1);
            this.userAvatar.setY(avatarMarginTopFinal);
            this.userAvatar.setX(screenWidth - avatarWidthFinal - avatarMarginEndFinal);
            this.inputLayout.setAlpha(1);
            this.backgroundView.setAlpha(1);
        }

    }

    private void loginSilently() {
        // The null check matters because a ViewStub can be inflated only once; after that it is no
        // longer in the layout, so a second inflate would fail.
        if (endLayout == null) {
            endLayout = (RelativeLayout) ((ViewStub) findViewById(R.id.at_end_layout)).inflate();
            Log.i("yi", "initEndLayout is gone...");
            endLayout.setVisibility(View.GONE);
            endAvatarView = (ImageView) findViewById(R.id.at_end_layout_avatar);
            endLikeButton = (ImageView) findViewById(R.id.at_end_layout_like);
            endLikeButton.setOnClickListener(new LikeClickListener(this));
            findViewById(R.id.at_end_layout_exit).setOnClickListener(new ChatEndCloseClickListener(this));
            loveGifView = (GifImageView) findViewById(R.id.pte_gif);
            // The love GIF is loaded here but not started; loveGifCallback handles its completion.
            loveGifView.setGifResource(R.drawable.gif_talk_love, false);
            loveGifView.setGifItf(loveGifCallback);
        }
    }

    private void showExitSnowman() {
        // Tapping the snowman left after a remote exit opens the exit dialog.
        ((ViewStub) findViewById(R.id.at_exit_snowman)).inflate().setOnClickListener(talkClickListener);
    }

    private void loadAvatarImages() {
        // The song cover goes to the spinning CD image and the user's avatar to userAvatar, both
        // as thumbnail URLs. The avatar load reports to ImageLoadListener.
        ImageLoaderHelper.displayImage(ImageLoaderHelper.toThumbnailUrl(this.songInfo.getCoverUrl()), this.cdImage);
        ImageLoaderHelper.displayImageWithListener(ImageLoaderHelper.toThumbnailUrl(this.currentUser.getAvatarUrl()), this.userAvatar, new ImageLoadListener(this));
    }

    final void fadeInOverlay() {
        // Runs from 0 to 1 over 200 ms; ImageAlphaUpdateListener applies each value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ImageAlphaUpdateListener(this));
        valueAnimator.start();
    }

    private void startTimeUpdates() {
        // Both runnables are posted with no delay. The time runnable is removed when the screen
        // goes to the background, the progress runnable only in onDestroy.
        handler.post(timeRunnable);
    }

    private void startProgressUpdates() {
        handler.post(progressRunnable);
    }

    private void reloadMessages() {
        // Replaces the list with ChatHandler's bomb messages each time; a null result leaves it
        // empty.
        messages.clear();
        if(ChatHandler.getInstance().getBombMessages() != null) {
            messages.addAll(ChatHandler.getInstance().getBombMessages());
        }
    }

    private boolean isDefaultUserSong() {
        // True only when the requested song's artist and title are both non-empty and equal to
        // what MusicUtils reports as playing now.
        return !AppHelper.isEmpty(songInfo.getArtist())
                && songInfo.getArtist().equals(MusicUtils.getCurrentArtist())
                && !AppHelper.isEmpty(songInfo.getTitle()) &&
                songInfo.getTitle().equals(MusicUtils.getCurrentTrack());
    }

    private void startPreloadTask() {
        // TalkDurationResetRunnable runs on its own thread, started at most once through the
        // stateHandled latch.
        new Thread(new TalkDurationResetRunnable(this)).start();
    }

    private void showFirstHintDialog() {
        // Shown only on the first entry; the preference is cleared right away so the hint never
        // returns.
        if(PrefsHelper.isFirstEnterTalk(this)) {
            Dialog dialog = new Dialog(this, R.style.customDialog);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_talk_first_hint);
            dialog.setCanceledOnTouchOutside(true);
            TextView ok = (TextView) dialog.findViewById(R.id.dtfh_ok);
            ok.setOnClickListener(new DismissDialogClickListener(this, dialog));
            dialog.show();
            PrefsHelper.setFirstEnterTalk(this, false);
        }
    }

    final void showExitDialog() {
        Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_talk_exit_bymyself);
        dialog.setCanceledOnTouchOutside(true);
        TextView dot = (TextView) dialog.findViewById(R.id.dteb_cancel);
        dot.setOnClickListener(new CancelDialogClickListener(this, dialog));
        TextView likeButton = (TextView) dialog.findViewById(R.id.dteb_exit);
        likeButton.setOnClickListener(new EndChatConfirmClickListener(this, dialog));
        // After a remote exit the dialog's two lines and both buttons get the alternate exit
        // texts.
        if (this.isForcedExit) {
            ((TextView) dialog.findViewById(R.id.dteb_tv1)).setText(R.string.talk_exit_text12);
            ((TextView) dialog.findViewById(R.id.dteb_tv2)).setText(R.string.talk_exit_text13);
            dot.setText(R.string.talk_exit_text14);
            likeButton.setText(R.string.talk_exit_text15);
        }

        dialog.show();
        PrefsHelper.setFirstEnterTalk(this, false);
    }

    private void handleRemoteExit() {
        // Clears the shared list and notifies the adapter, then hides the input, shows the exit
        // snowman and the default cards' hidden state, and cancels the connector, which puts the
        // screen into a read-only ending state.
        this.messages.clear();
        this.isForcedExit = true;
        this.messageAdapter.notifyDataSetChanged();
        this.inputLayout.hideInput();
        this.inputZone.setVisibility(View.INVISIBLE);
        this.showExitSnowman();
        this.hideDefaultLayouts();
        this.talkManager.cancel();
    }

    final void showEndLayout() {
        // loginSilently must run before the avatar load, because it binds endAvatarView.
        if (!this.endShown) {
            this.loginSilently();
            ImageLoaderHelper.displayModelImage(currentUser, endAvatarView);
            endShown = true;
            this.initTextStyle();
        }
    }

    final void endTalk() {
        // startEndAnimation uses endLayout, so showEndLayout must already have inflated it. The
        // chat time is reported as duration / 1000, so 183000 becomes "183".
        if (!endTriggered) {
            this.hideDefaultLayouts();
            this.inputLayout.hideInput();
            this.inputZone.setVisibility(View.INVISIBLE);
            endTriggered = true;
            this.startEndAnimation();
            MusicUtils.stopPlayback();
            Analytics.trackEventWithParam("chat", "time", "" + this.duration/1000);
        }
    }

    private void startEndAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        Log.i("yi", "startEndAnim is show...");
        // The layout is made visible at alpha 0 before the 400 ms animator raises it, so it fades
        // in rather than appearing at full opacity.
        this.endLayout.setVisibility(View.VISIBLE);
        this.endLayout.setAlpha(0);
        if (this.menuPopup != null) {
            this.menuPopup.dismiss();
        }

        valueAnimator.addUpdateListener(new TalkCrossfadeUpdateListener(this));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }
    
    private void initInputZone() {
        rootLayout = (RelativeLayout) findViewById(R.id.at_layout);
        // Taps on empty space in the root go to InputActionClickListener, and
        // KeyboardVisibilityListener is called on every global layout pass.
        rootLayout.setOnClickListener(this.containerClickListener);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
    }

    private void initRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_play_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        // Overrides the interpolator and duration loaded from the anim resource: one full cycle at
        // constant speed every 20000 ms, and fillAfter keeps the last frame.
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(20000);
        rotateAnimation.setFillAfter(true);
    }

    @Override
    protected void onBroadcastIntent(Intent intent) {
        // Exceptions are caught and logged, so a bad broadcast does not end the activity. For
        // example, a missing or non-numeric duration extra throws NumberFormatException from
        // parseInt, and it is caught here.
        try {
            String action = intent.getAction();
            Log.i(TAG, "Talk customHandleHXMsg " + intent.getAction());
            if ("br_new_msg".equals(action)) {
                this.reloadMessages();
                messageAdapter.notifyDataSetChanged();
                this.messageList.scrollToPosition(this.messages.size());
            } else if ("br_exit_talk_status".equals(action)) {
                this.handleRemoteExit();
            } else if ("br_sync_song_duration".equals(action)) {
                int temp = Integer.parseInt(intent.getStringExtra("duration"));
                // Keeps the larger value. With 180000 stored, a broadcast of "200000" raises it to
                // 200000, and "150000" leaves 180000.
                this.duration = this.duration > temp ? this.duration : temp;
                Log.i("vb", "customHandleHXMsg "+duration);
                this.talkManager.setState(this.duration);
            } else if ("br_bomb_msg".equals(action)) {
                String bombKey = intent.getStringExtra("bomb_id");
                String bombUrl = intent.getStringExtra("bomb_url");
                BombEmoji bombEmoji = EmojiManager.getInstance().findBomb(bombKey);
                // A bomb already known to EmojiManager plays at once; an unknown one is resolved
                // on a background thread. The messages are reloaded either way.
                if(bombEmoji != null) {
                    this.showBombEmoji(bombEmoji);
                } else {
                    this.loadBombEmoji(bombKey, bombUrl);
                }
                this.reloadMessages();
                messageAdapter.notifyDataSetChanged();
                this.messageList.scrollToPosition(this.messages.size());
            } else if ("br_receive_new_msg".equals(action)) {
                AppHelper.sendBroadcast(this, "br_receive_new_msg_read");
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString());
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs the check on every play-state intent until the requested song is found playing,
        // then latches.
        if (!this.stateHandled && this.songInfo != null) {
            Log.i("woshi", "handlePlayStateChange "+intent.getAction());
            if(this.isDefaultUserSong()) {
                startPreloadTask();
                this.stateHandled = true;
            }
        }

    }

    @Override
    protected void onVisibilityChanged(boolean isOnForeground) {
        try {
            // Each time the screen returns, the timer and progress runnables are posted again and
            // the animated mode resumes the music. Going to the background removes only the timer
            // runnable.
            if(isOnForeground) {
                this.startTimeUpdates();
                if(this.isOneByOne) {
                    MusicUtils.resume();
                }

                this.startProgressUpdates();
            } else {
                handler.removeCallbacks(this.timeRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_talk);
        this.handler = new WeakActivityHandler(this, this);
        talkManager = TalkServiceConnector.getInstance();
        // Read before hangUp is called, so it reflects the connector's state at entry.
        this.isOneByOne = talkManager.isIdle();
        talkManager.hangUp();
        this.reloadMessages();
        // The order is needed: screen metrics and dimensions first, then the user and song, then
        // the views that read both, then the default cards, images and the mode-specific state.
        this.registerConnectivityReceiver();
        this.registerMusicActionReceiver();
        if (currentUser == null) {
            return;
        }
        this.registerMusicStateReceiver();
        this.registerWeixinReceiver();
        this.loadAvatarImages();
        this.initIcons();
        inputLayout.registerAlbumReceiver(this);
        if(isOneByOne) {
            Analytics.trackEvent("OneByOne_PV");
        }
    }

    @Override
    protected void onDestroy() {
        // The handler and input checks cover an onCreate that returned early before the views were
        // bound.
        DrawableUtils.recycleBitmap(coverBitmap);
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeRunnable);
            this.handler.removeCallbacks(this.progressRunnable);
        }
        AppHelper.cancelDefaultNotification();
        if (this.inputLayout != null) {
            this.inputLayout.unregisterAlbumReceiver(this);
        }
        super.onDestroy();
    }


    // the back key is swallowed; leaving goes through the talk's own exit flow
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK?false:super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback in either mode whenever the screen comes back and nothing is playing.
        if(!MusicUtils.isPlaying()) {
            MusicUtils.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        talkManager.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // currentUser is null when onCreate found no user or after finishTalk, and the connector
        // is not paused in either case.
        if(currentUser != null) {
            this.talkManager.pause();
        }
    }

}
