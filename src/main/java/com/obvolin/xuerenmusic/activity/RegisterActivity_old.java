/*
 * Runs an older one-screen sign-up with a phone field, a password field, a register button and a
 * show-password toggle. onCreate sets the layout, creates the RegisterHandler helper, then wires
 * the views, with the title bar set up first. The register request runs on a new plain Thread
 * through RegisterRequestTask, and storeCredentials logs into the chat service with the user's
 * getHxUid and getHxPwd values.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserInfo2;

public class RegisterActivity_old extends BaseActivity2 {

    private final int requestCode = 11;
    
	// 注册按钮
	Button regButton;

	// 电话号码输入框
	EditText passportInput;

	// 密码输入框
	EditText passwordInput;

	// 是否显示密码按钮
	ImageButton eyeButton;

	// 帮助类
	RegisterHandler statusHelper;

	// 电话号码,密码
	String passport;
	String password;
	
	//输入框监听
	private TextWatcher textWatcher;
	
	//注册按钮监听事件
	private View.OnClickListener registerClickListener;
	
	//初中化按钮点击事件
	{
		// Runs at construction, so both listeners exist before initIcons attaches them; one
		// watcher serves both inputs.
		textWatcher = new RegisterInputWatcher2(this);
	    registerClickListener = new RegisterPhoneClickListener(this);
	}


	//登录聊天账号
	void storeCredentials(UserInfo2 user) {
		// A null user does nothing.
		if (user != null) {
			String hxUid = user.getHxUid();
			String hxPwd = user.getHxPwd();
			ChatHandler.getInstance().login(hxUid, hxPwd);
		}
	}

	//用户已存在时提示
	void showUserExistError(int errorCode) {
		// Only error code 800 shows a message; any other code is ignored without feedback.
		if (errorCode == 800) {
			Toast.makeText(this,R.string.user_exist, Toast.LENGTH_SHORT).show();
		}

	}

	//设置输入框是否可用
	void setInputsEnabled(boolean enable) {
		passwordInput.setEnabled(enable);
		passportInput.setEnabled(enable);
	}

	//初始化控件
	private void initIcons() {
		registerConnectivityReceiver();
		passportInput = (EditText) findViewById(R.id.reg_input_passport);
		passwordInput = (EditText) findViewById(R.id.reg_input_password);
		regButton = (Button) findViewById(R.id.reg_reg);
		passportInput.addTextChangedListener(textWatcher);
		passwordInput.addTextChangedListener(textWatcher);

		// 默认为禁用
		regButton.setEnabled(false);

		 //添加注册按钮监听
		regButton.setOnClickListener(registerClickListener);

		// 密码可见性按钮
		eyeButton = (ImageButton) findViewById(R.id.reg_eye);

		// 添加是否显示密码按钮监听事件
		eyeButton.setOnClickListener(new OldPasswordToggleListener(this));
	}

	//初始化标题栏
	private void registerConnectivityReceiver() {
		// 标题栏
		TextView title = (TextView) findViewById(R.id.default_title_text);
		title.setText(R.string.register);

		// 提醒布局
		View remindPlug = findViewById(R.id.plug_user_remind);
		remindPlug.setVisibility(View.GONE);

		// 提醒布局小点
		View remindPoint = findViewById(R.id.plug_user_remind_point);
		remindPoint.setVisibility(View.GONE);

		// 播放
		View playPlug = findViewById(R.id.plug_playview);
		playPlug.setVisibility(View.GONE);

		// 返回按钮
		ImageButton backBtn = (ImageButton) findViewById(R.id.default_title_back);
		backBtn.setOnClickListener(new RegisterFinishListener(this));
	}

	//在新线程中执行注册请求
	final void registerMusicActionReceiver() {
		// Keeps the network request off the main thread; each call starts another thread.
		new Thread(new RegisterRequestTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_old);
		// Created before initIcons wires the listeners that receive this activity.
		statusHelper = new RegisterHandler(this);
		initIcons();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("a", "Register onDestroy");
	}
	
}
