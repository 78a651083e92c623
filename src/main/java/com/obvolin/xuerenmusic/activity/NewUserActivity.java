/*
 * Plays a bundled welcome video full screen for a new user and offers login, register and WeChat
 * login entry points. onCreate binds the views and listener objects; onStart calls playVideo and
 * onStop pauses, so playback resumes each time the screen becomes visible. Once videoFinished is
 * true, playVideo does nothing. Broadcast intents handled in onIntentHandled drive the login
 * dialog: it is shown while a WeChat response or a completed login is handled and hidden on
 * failure or when WeChat is unavailable. A completed login opens NewMainActivity and closes this
 * screen.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.view.FullScreenVideoView;

/**
 * 对新用户的视频介绍执行播放，然后提供登录注册功能
 */
public class NewUserActivity extends BaseActivity2 {
    private Button loginButton, registerButton;
    private ImageView weixinButton;
    FullScreenVideoView videoView;
    /**
     * Separates the first playback, which sets the URI and completion listener, from later onStart
     * calls that only resume.
     */
    private boolean videoStarted = false;

    /**
     * 是否已播放完成，是的话就不该再播了(再回来的时候)
     */
    boolean videoFinished = false;
    RelativeLayout loginDialog, mainLayout;
    /**
     * Each listener is built at field initialization with a reference to this activity and
     * attached later in initViews or playVideo.
     */
    private MediaPlayer.OnCompletionListener completionListener = new NewUserVideoCompletionListener(this);
    private View.OnClickListener loginClickListener = new NewUserLoginClickListener(this);
    private View.OnClickListener registerClickListener = new NewUserRegisterClickListener(this);
    private View.OnClickListener wechatClickListener = new NewUserWechatClickListener(this);

    @Override
    protected void onDestroy() {
        // Removes the main layout's background before the superclass teardown runs.
        mainLayout.setBackgroundResource(0);
        super.onDestroy();
    }

    @Override
    protected void onIntentHandled(Intent intent) {
        super.onIntentHandled(intent);
        String action = intent.getAction();
        // The intent is expected to carry an action, because equals is called on it directly.
        if (action.equals("br_weixin_resp")) {
            loginDialog.setVisibility(View.VISIBLE);
        } else if (action.equals("br_weixin_login_complete")) {
            loginDialog.setVisibility(View.VISIBLE);
            // Sleeps the calling thread for 500 ms with the dialog visible, then switches to the
            // main screen.
            SystemClock.sleep(500);
            startActivityWithAnim(NewMainActivity.class);
            finish();
        } else if (action.equals("br_weixin_login_fail")) {
            loginDialog.setVisibility(View.GONE);
        } else if (action.equals("br_weixin_no_install")) {
            //可能没装微信或者不支持微信SDK
            Toast.makeText(this, R.string.no_install_weixin, Toast.LENGTH_LONG).show();
            loginDialog.setVisibility(View.GONE);
        }
    }

    private void playVideo() {
        // A finished video is not replayed when the user comes back to this screen.
        if (videoFinished) {
            return;
        }
        if (videoStarted) {
            videoView.start();
        } else {
            //如果开始播放了，就不需要设
            String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.dd;
            Uri uri = Uri.parse(uriPath);
            videoView.setVideoURI(uri);
            videoView.setOnCompletionListener(completionListener);
            videoView.start();
            // Set only after the first start, so later onStart calls take the resume branch above.
            videoStarted = true;
        }
    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.nu_login);
        registerButton = (Button) findViewById(R.id.nu_register);
        weixinButton = (ImageView) findViewById(R.id.ptv_iv_weixin);
        weixinButton.setOnClickListener(wechatClickListener);
        loginDialog = (RelativeLayout) findViewById(R.id.dialog_login);
        loginButton.setOnClickListener(loginClickListener);
        registerButton.setOnClickListener(registerClickListener);
        mainLayout = (RelativeLayout) findViewById(R.id.an_main);
        videoView = (FullScreenVideoView) findViewById(R.id.an_videoview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ww", "NewUserActivity onCreate " + this);
        setContentView(R.layout.activity_newuser);
        //全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        // Registration with the chat handler happens only when it reports itself active.
        if(ChatHandler.getInstance().isActive()) {
            ChatHandler.getInstance().register();
        }
        SnowManApp.getInstance().playBeginMusic();
        Analytics.trackEvent("Splash_VideoWelcome");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the pause in onStop, so playback starts or resumes on every return to the
        // foreground.
        playVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
    }
}
