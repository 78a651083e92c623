/*
 * An older login screen that switches one layout between three modes: LOGIN, FORGET_PWD and
 * DISPLAY_PWD. setMode shows or hides login_layout1 to login_layout3 and changes the login
 * button's text and visibility for each mode. Login failures appear as toasts. initIcons binds the
 * inputs and listeners and sets up the title bar. The login button starts disabled.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;

public class LoginActivity_old extends BaseActivity2 {

    EditText accountInput;
    EditText passwordInput;
    Button loginButton;
    String account;
    String password;
    LoginHandler2 loginHelper;
    LoginMode2 mode = LoginMode2.LOGIN;
    private TextView forgetLink;
    private Button backToLoginButton;
    private View.OnClickListener loginClickListener = new LoginOldSubmitClickListener(this);
    private View.OnClickListener backClickListener = new LoginModeClickListener(this);
    private View.OnClickListener forgetClickListener = new ForgetModeClickListener(this);
    private TextWatcher inputWatcher = new LoginOldInputWatcher(this);

    /**
     * Each branch sets only the views it names, and everything else keeps its state from the
     * previous mode. For example, going from FORGET_PWD back to LOGIN keeps the forget-password
     * title and the account hint. FORGET_PWD also leaves login_layout1 as it was.
     */
    void setMode(LoginMode2 loginMode) {
        this.mode = loginMode;
        if (this.mode == LoginMode2.FORGET_PWD) {
            findViewById(R.id.login_layout2).setVisibility(View.GONE);
            this.loginButton.setText(R.string.ok);
            this.forgetLink.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.default_title_text)).setText(R.string.forget_password2);
            // In forget-password mode the button is enabled at once, whatever the inputs hold.
            this.loginButton.setEnabled(true);
            this.loginButton.setVisibility(View.VISIBLE);
            findViewById(R.id.login_layout3).setVisibility(View.GONE);
            this.accountInput.setHint(R.string.login_forget_hint);
        } else if (this.mode == LoginMode2.LOGIN) {
            findViewById(R.id.login_layout1).setVisibility(View.VISIBLE);
            findViewById(R.id.login_layout2).setVisibility(View.VISIBLE);
            this.loginButton.setText(R.string.login);
            this.forgetLink.setVisibility(View.VISIBLE);
            this.loginButton.setVisibility(View.VISIBLE);
            findViewById(R.id.login_layout3).setVisibility(View.GONE);
        } else if (this.mode == LoginMode2.DISPLAY_PWD) {
            this.loginButton.setVisibility(View.GONE);
            findViewById(R.id.login_layout1).setVisibility(View.GONE);
            findViewById(R.id.login_layout2).setVisibility(View.GONE);
            findViewById(R.id.login_layout3).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 801 shows a wrong-password toast and 805 an unknown-user toast; other codes show
     * nothing.
     */
    void showErrorToast(int statusCode) {
        switch (statusCode) {
            case 801:
                Toast.makeText(this, R.string.pwd_error, Toast.LENGTH_SHORT).show();
                return;
            case 805:
                Toast.makeText(this, R.string.user_unknow, Toast.LENGTH_SHORT).show();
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
        this.accountInput = (EditText) findViewById(R.id.login_input_passport);
        this.passwordInput = (EditText) findViewById(R.id.login_input_password);
        this.loginButton = (Button) findViewById(R.id.login_login);
        this.accountInput.addTextChangedListener(this.inputWatcher);
        this.passwordInput.addTextChangedListener(this.inputWatcher);
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.loginButton.setEnabled(false);
        // Sets up the title bar once the content view exists; the back button's listener closes
        // this screen.
        registerConnectivityReceiver();
        this.forgetLink = (TextView) findViewById(R.id.login_forget);
        this.forgetLink.setOnClickListener(this.forgetClickListener);
        this.backToLoginButton = (Button) findViewById(R.id.login_back_login);
        this.backToLoginButton.setOnClickListener(this.backClickListener);
    }

    private void registerConnectivityReceiver() {
        ((TextView) findViewById(R.id.default_title_text)).setText(R.string.login);
        ((ImageView) findViewById(R.id.plug_playview)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.plug_user_remind)).setVisibility(View.GONE);
        final ImageButton backButton = (ImageButton) findViewById(R.id.default_title_back);
        backButton.setOnClickListener(new OldLoginCloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_old);
        // The handler is created before initIcons attaches the listeners that may use it.
        this.loginHelper = new LoginHandler2(this);
        initIcons();
    }
}
