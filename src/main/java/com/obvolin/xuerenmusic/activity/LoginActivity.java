/*
 * A login screen with account and password fields, a forgot-password link, a back button and a
 * WeChat login button. The login button starts disabled, and the input watcher is attached to both
 * fields. Broadcast actions from the WeChat flow arrive in onIntentHandled: they show or hide the
 * loading dialog layout, and on success they open NewMainActivity and close this screen. The
 * background drawable loaded at startup is released in onDestroy.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.DrawableUtils;

public class LoginActivity extends BaseActivity2 {

    EditText accountInput;
    EditText passwordInput;
    Button loginButton;
    String account;
    String password;
    LoginHandler loginHelper;
    TextView accountPwdError;
    LinearLayout loadingLayout;
    RelativeLayout loginDialogLayout;
    BitmapDrawable backgroundDrawable;
    LoginMode mode = LoginMode.LOGIN;
    private TextView forgetPasswordLink;
    private ImageButton backButton;
    private LinearLayout accountLayout;
    private LinearLayout passwordLayout;
    private ImageView weixinButton;
    private View.OnClickListener weixinClickListener = new WechatLoginClickListener(this);
    private TextWatcher inputWatcher = new LoginInputWatcher(this);
    private View.OnClickListener forgetClickListener = new ForgetPwdClickListener(this);
    private View.OnClickListener loginClickListener = new LoginClickListener(this);

    /**
     * Status codes 801 and 805 both show the same inline account or password error; any other code
     * is ignored here.
     */
    void handleLoginError(int statusCode) {
        switch (statusCode) {
            case 801:
            case 805:
                this.accountPwdError.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    void setInputsEnabled(boolean enabled) {
        this.accountInput.setEnabled(enabled);
        this.passwordInput.setEnabled(enabled);
    }

    private void initIcons() {
        // Kept in a field only so that onDestroy can recycle it.
        this.backgroundDrawable = DrawableUtils.loadDrawable(R.drawable.grey_unabled);
    }

    private void registerConnectivityReceiver() {
        this.backButton = (ImageButton) findViewById(R.id.ib_back);
        this.accountPwdError = (TextView) findViewById(R.id.account_pwd_error);
        this.accountInput = (EditText) findViewById(R.id.login_input_passport);
        this.passwordInput = (EditText) findViewById(R.id.login_input_password);
        this.loginButton = (Button) findViewById(R.id.login_login);
        this.accountInput.addTextChangedListener(this.inputWatcher);
        this.passwordInput.addTextChangedListener(this.inputWatcher);
        this.loginButton.setOnClickListener(this.loginClickListener);
        // The button starts disabled.
        this.loginButton.setEnabled(false);
        this.loadingLayout = (LinearLayout) findViewById(R.id.ll_login_loading);
        this.accountLayout = (LinearLayout) findViewById(R.id.ll_acount);
        this.passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        this.forgetPasswordLink = (TextView) findViewById(R.id.login_forget);
        this.forgetPasswordLink.setOnClickListener(this.forgetClickListener);
        this.backButton.setOnClickListener(new LoginNewUserClickListener(this));
        this.loginDialogLayout = (RelativeLayout) findViewById(R.id.dialog_login);
        this.weixinButton = (ImageView) findViewById(R.id.ptv_iv_weixin);
        this.weixinButton.setOnClickListener(this.weixinClickListener);
    }

    @Override
    protected void onIntentHandled(Intent intent) {
        super.onIntentHandled(intent);
        String action = intent.getAction();
        Log.i("nn", "action=" + action);
        if (action.equals("br_weixin_resp")) {
            Log.i("nn", "weixin resp ...");
            this.loginDialogLayout.setVisibility(View.VISIBLE);
        } else if (action.equals("br_weixin_login_complete")) {
            Log.i("nn", "weixin login complete...");
            this.loginDialogLayout.setVisibility(View.VISIBLE);
            // Blocks the calling thread for 500 ms before the main screen is started and this one
            // finishes.
            SystemClock.sleep(500L);
            startActivityWithAnim(NewMainActivity.class);
            finish();
        } else if (action.equals("br_weixin_login_fail")) {
            Log.i("nn", "weixin login fail...");
            this.loginDialogLayout.setVisibility(View.GONE);
        } else if (action.equals("br_weixin_no_install")) {
            Toast.makeText(this, R.string.no_install_weixin, Toast.LENGTH_LONG).show();
            this.loginDialogLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The handler is created before any view is bound.
        this.loginHelper = new LoginHandler(this);
        initIcons();
        registerConnectivityReceiver();
    }

    @Override
    protected void onDestroy() {
        // The layout background is cleared before the drawable is recycled, so the view stops
        // pointing at the bitmap. The null check covers the case where the layout has no al_main
        // view.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.al_main);
        if (layout != null) {
            layout.setBackgroundResource(0);
        }
        DrawableUtils.recycle(this.backgroundDrawable);
        super.onDestroy();
    }
}
