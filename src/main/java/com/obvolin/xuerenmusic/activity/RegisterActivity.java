/*
 * Runs a phone-number sign-up that also serves the forgot-password flow, stepping through four
 * panels inside one screen: phone entry, a four-digit code, a password, and personal info with
 * avatar, sex, nickname and birthday. Each step is a layout, and the step methods here hide one
 * panel and show the next. Network work goes through Observable chains: each task object runs on
 * an IO thread and the callback after it runs on the main thread. Those helper classes receive
 * this activity and share its package-private fields, such as passport, password, expectedCode,
 * nickname and avatarUrl. Intent extras choose the forgot-password wording or a jump straight to
 * the personal info step.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.photo.ImagePicker;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Schedulers;
import com.obvolin.xuerenmusic.view.PicSourceDialog;

import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Also acts as the DatePickerDialog listener, so a chosen date comes back through onDateSet.
 */
public class RegisterActivity extends BaseActivity2 implements DatePickerDialog.OnDateSetListener {
   Button verifCodeButton;	//验证码按钮
   EditText passportInput;	//手机号码输入框
   EditText passwordInput;	//密码输入框
   TextView verifDigit1;	//第一位验证码字母
   TextView verifDigit2;	//第二位验证码字母
   TextView verifDigit3;	//第三位验证码字母
   TextView verifDigit4;	//第四位验证码字母
   Button pwdButton;
   Button nextButton;		//下一步按钮
   TextView netNotAvailable;		//网络错误提醒
   TextView waitVerif;	// 正在验证验证码
   TextView verifCodeErrorRemind;	//验证码错误提醒
   private EditText codeInput;	//验证码输入框
   
   String passport;		//手机号
   String password;
   String verifCode;
  
   LinearLayout getVerifLoading;	//请求验证码时的进度提醒 
   LinearLayout regLoginLoading;	//请求登录时的进度提醒	
   
   int pendingCount = 0;
   boolean avatarHighlight;	//为true时头像提醒显示为红色
   
   private TextView remindInputVerifCode;
   TextView invalidPhoneRemind;
   private TextView remindVerifToPhone;
   private TextView createAccountRemind;
   private TextView remindCreatePwd;
   
   private TextView remindAddPic;
   private TextView remindAddInfo;
   
   RelativeLayout layoutInputAccount;
   RelativeLayout layoutInputCode;
   RelativeLayout layoutInputPwd;
   RelativeLayout layoutPersonalInfo;
   RelativeLayout loginDialog;
   
   private ImageButton backButton;		//返回按钮
   private TextView titleText;			//标题
   private ImageView weixinIcon;		//微信按钮
   private TextView protocolText;		//协议文本
   private LinearLayout protocolLayout;	//协议布局
   private RelativeLayout thirdPartyLayout;		//第三方布局
   ImageButton eyeButton;		//是否显示密码
   
   // Register info 注册信息
   Button manButton;
   Button womanButton;
   LinearLayout startLoading;		//开始注册加载布局
   EditText nicknameInput;
   private TextView birthdayText;
   Button startButton;
   private ImageView avatarImage;
   private ImageView editPic;
   
   Handler handler;
   BitmapDrawable greyBackground;
   BitmapDrawable enabledDisplayBackground;
   BitmapDrawable unenabledDisplayBackground;
   private final int requestCode = 11;
   
   private Intent intent;
   private boolean toFinishInfo;
   boolean isForgetPwd;			//是否忘记密码
   
   String expectedCode = null;
   private int errorColor;
   private int whiteColor;		//白色
   int sex;			//性别
   String nickname;		//昵称
   /**
    * Seconds since the epoch, not milliseconds: setBirthday divides the local-midnight time by
    * 1000, and submitPersonalInfo sends it as it is unless it equals -1.
    */
   long birthday = 0;	//出生日期
   String avatarUrl = null;	//头像
   /**
    * submitPersonalInfo refuses to submit while this is null, so the avatar counts as chosen only
    * after updateAvatar has stored it.
    */
   Uri avatarUri;		//头像资源路径
   String pendingAvatarPath;	// file path of the avatar being uploaded
   PicSourceDialog loadingDialog;	//头像对话框
   ImagePicker loginHelper;	//图片选择辅助类

   //设置头像
   void updateAvatar(Uri uri) {
	      // The URI's path is read as a file path; avatarUri is stored only after the drawable is
	      // set on the image.
	      BitmapDrawable drawable = DrawableUtils.loadFromPath(this, uri.getPath());
	      avatarImage.setImageDrawable(drawable);
	      avatarUri = uri;
	      remindAddPic.setTextColor(this.avatarHighlight ? errorColor: whiteColor);
	      // Because of the trim, a nickname of only spaces counts as empty, and the start button
	      // keeps its grey look.
	      String strNickname = nicknameInput.getText().toString().trim();
	      if (!AppHelper.isEmpty(strNickname)) {
	         this.updateStartButton(true);
	      } else {
	         this.updateStartButton(false);
	      }

	   }
   
   //存储登录信息
   void saveUserPrefs(UserInfo2 userInfo) {
	      // Saves this activity's passport and password along with the user, so both fields must
	      // be filled before the call; in the finish-info path onCreate copies them from the
	      // intent.
	      AppHelper.saveUserPrefs(userInfo, passport, password);
	   }
   
   CodeCountdownTimer countDownTimer;
   private final int countdownMillis = 60000;
   private final int retryMillis = 30000;

   //请求发送验证码
   void requestVerifCode(String passport) {
	      // Offline, only a short toast appears; no task starts and no view changes.
	      if (!HttpHelper.isNetworkAvailable()) {
	         Toast.makeText(this, com.obvolin.xuerenmusic.R.string.network_unavailable, 0).show();
	      } else {
	         // PasswordCheckTask runs with this number on the IO thread, and VerifyCodeCallback
	         // handles its result on the main thread.
	         LogHelper.logMessage("test-codes", passport);
	         //发送验证码
	         Observable.create().fromCallableOnIo(new PasswordCheckTask(this, passport)).doOnNextOnMain(new VerifyCodeCallback(this)).subscribe();
	      }

	   }
   
   /**
    * 将日期转换为毫秒
    * @param monthOfYear 0-11
    */
   private static long dateToMillis(int year, int monthOfYear, int dayOfMonth) {
	      // Midnight of that day in the device's default time zone; monthOfYear is 0-based, so 0
	      // is January and 11 is December.
	      GregorianCalendar gc = new GregorianCalendar(year, monthOfYear, dayOfMonth);
	      return gc.getTimeInMillis();
	   }
   
   //设置出生日期
   private void setBirthday(int year, int monthOfYear, int dayOfMonth) {
	      // The label uses 1-based months while birthday holds seconds: year 1990, monthOfYear 4,
	      // day 9 shows as 1990-5-9.
	      String str = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
	      birthday = dateToMillis(year, monthOfYear, dayOfMonth) / 1000L;
	      birthdayText.setText(str);
	   }
   
  //更新开始探索雪人按钮
   void updateStartButton(boolean enable) {
	      // Only recolours the hint and swaps the background; the button's enabled state is
	      // untouched, so clicks still reach startClickListener either way.
	      remindAddInfo.setTextColor(enable ? whiteColor:errorColor);
	      startButton.setBackgroundResource(enable?com.obvolin.xuerenmusic.R.drawable.sel_yellow_trans_button_bg:com.obvolin.xuerenmusic.R.drawable.grey_unabled);
	   }

   //发送验证码请求
   final void sendCodeRequest(boolean userExist) {
	      if (!HttpHelper.isNetworkAvailable()) {
	         Toast.makeText(this, com.obvolin.xuerenmusic.R.string.network_unavailable, 0).show();
	      } else {
	         // The spinner is shown only once the network check passes.
	         getVerifLoading.setVisibility(View.VISIBLE);	//显示请求验证码时的进度提醒 
	         // A new number uses RegisterCodeLoader then RegisterCodeCallback; a known user goes
	         // through two IO/main pairs in order, UserInfoTask with BoundStatusHandler, then
	         // CheckPhoneTask with SendCodeCallback.
	         if (!userExist) {
	            Observable.create().fromCallableOnIo(new RegisterCodeLoader(this)).doOnNextOnMain(new RegisterCodeCallback(this)).subscribe();
	         } else {
	            Observable.create().fromCallableOnIo(new UserInfoTask(this)).doOnNextOnMain(new BoundStatusHandler(this)).fromCallableOnIo(new CheckPhoneTask(this)).doOnNextOnMain(new SendCodeCallback(this)).subscribe();
	         }
	      }

	   }
   
   //初始化图片
   private void initIcons() {
	      // Loaded once per activity and recycled in onDestroy; greyBackground is reused by both
	      // step-reset methods for their disabled buttons.
	      greyBackground = DrawableUtils.loadDrawable(com.obvolin.xuerenmusic.R.drawable.grey_unabled);
	      enabledDisplayBackground = DrawableUtils.loadDrawable(com.obvolin.xuerenmusic.R.drawable.enabled_display);
	      unenabledDisplayBackground = DrawableUtils.loadDrawable(com.obvolin.xuerenmusic.R.drawable.unenabled_display);
	   }
  
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(com.obvolin.xuerenmusic.R.layout.activity_register);
      // Drawables load first because the step-reset methods use greyBackground, and the colours
      // and intent are read before the view setup at the end, which reads the extras.
      initIcons();
      loginHelper = new ImagePicker(this);
      handler = new Handler();
      intent = this.getIntent();
      errorColor = this.getResources().getColor(com.obvolin.xuerenmusic.R.color.reg_login_error_color_red);
      whiteColor = this.getResources().getColor(com.obvolin.xuerenmusic.R.color.white);
      loadingDialog = new PicSourceDialog(this, com.obvolin.xuerenmusic.R.style.customDialog);
      // Finds every view and applies the intent extras; it needs setContentView done and intent
      // already set.
      registerMusicActionReceiver();
   }
   
   //初始化注册信息
   private void registerMusicActionReceiver() {
      backButton = (ImageButton)findViewById(com.obvolin.xuerenmusic.R.id.ib_back);
      titleText = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_title);
      backButton.setOnClickListener(new RegisterBackClickListener(this));
      registerWeixinReceiver();
      // These init calls must come before the forgot-password block below, which changes views
      // they look up, such as remindCreatePwd.
      initPasswordViews();
      initPersonalInfoViews();
      initRegisterInfoViews();
      // Both flags default to false when the extra is missing, giving the normal sign-up flow.
      isForgetPwd = intent.getBooleanExtra("isforgetpwd", false);
      LogHelper.logMessage("reg", "isforgetpwd=" + isForgetPwd);
      if(isForgetPwd){
    	  titleText.setText(com.obvolin.xuerenmusic.R.string.forget_password);
          thirdPartyLayout.setVisibility(View.GONE);
          createAccountRemind.setVisibility(View.INVISIBLE);
          passportInput.setHint(com.obvolin.xuerenmusic.R.string.forget_pwd_input_phone);
          remindCreatePwd.setText(com.obvolin.xuerenmusic.R.string.reset_pwd_remind);
          protocolLayout.setVisibility(View.GONE);
      }
      toFinishInfo = intent.getBooleanExtra("isToFinishInfo", false);
      if (toFinishInfo) {
          // In this path the phone, code and password steps are skipped, so passport and password
          // come only from these extras and are null if the caller left them out.
          passport = intent.getStringExtra("passport");
          password = intent.getStringExtra("password");
          layoutInputAccount.setVisibility(View.GONE);
          showPersonalInfoStep();
       }

       LogHelper.logMessage("reg", "isToFinishInfo=" + toFinishInfo + ",passport=" + passport);
   }
      
   //初始化注册界面
   private void registerWeixinReceiver() {
      layoutInputAccount = (RelativeLayout)findViewById(com.obvolin.xuerenmusic.R.id.layout_input_account);
      passportInput = (EditText)findViewById(com.obvolin.xuerenmusic.R.id.reg_input_passport);
      passportInput.requestFocus();
      passportInput.setSelection(0);
      passportInput.addTextChangedListener(phoneTextWatcher);
      nextButton = (Button)findViewById(com.obvolin.xuerenmusic.R.id.bt_reg_next);
      nextButton.setOnClickListener(nextClickListener);
      loginDialog = (RelativeLayout)findViewById(com.obvolin.xuerenmusic.R.id.dialog_login);
      thirdPartyLayout = (RelativeLayout)findViewById(com.obvolin.xuerenmusic.R.id.nu_thirdparty);
      weixinIcon = (ImageView)findViewById(com.obvolin.xuerenmusic.R.id.ptv_iv_weixin);
      weixinIcon.setOnClickListener(weixinClickListener);
      protocolLayout = (LinearLayout)findViewById(com.obvolin.xuerenmusic.R.id.ria_ll_protocol);
      protocolText = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.ria_tv_protocol);
      protocolText.setOnClickListener(protocolClickListener);
      createAccountRemind = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_remind_create_account);
      getVerifLoading = (LinearLayout)findViewById(com.obvolin.xuerenmusic.R.id.ll_getverif_loading);
      invalidPhoneRemind = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_invalid_phone);
   }

   //从验证码界面返回输入手机号界面
   final void registerKillProcessReceiver() {
      // Resets the code step: the verify button goes back to disabled and grey, and clearing
      // codeInput also fires codeTextWatcher, since setText notifies TextWatchers.
      layoutInputCode.setVisibility(View.GONE);
      layoutInputAccount.setVisibility(View.VISIBLE);
      getVerifLoading.setVisibility(View.GONE);
      verifCodeErrorRemind.setVisibility(View.INVISIBLE);
      verifCodeButton.setEnabled(false);
      verifCodeButton.setBackground(greyBackground);
      codeInput.setText("");
   }

   //从密码界面返回输入手机号界面
   final void loginSilently() {
      // The typed password text is discarded and the confirm button disabled again; the password
      // field of this class is not cleared here.
      layoutInputPwd.setVisibility(View.GONE);
      layoutInputAccount.setVisibility(View.VISIBLE);
      passwordInput.setText("");
      pwdButton.setEnabled(false);
      pwdButton.setBackground(greyBackground);
   }

   private void initPasswordViews() {
      layoutInputCode = (RelativeLayout)findViewById(com.obvolin.xuerenmusic.R.id.layout_input_code);
      remindInputVerifCode = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_remind_input_verifcode);
      verifCodeErrorRemind = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_remind_verifcode_error);
      remindVerifToPhone = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_remind_verif_to_phone);
      verifCodeButton = (Button)findViewById(com.obvolin.xuerenmusic.R.id.bt_input_verifcode);
      verifCodeButton.setOnClickListener(verifClickListener);
      waitVerif = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_wait_verif);
      verifDigit1 = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.et_input_verif1);
      verifDigit2 = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.et_input_verif2);
      verifDigit3 = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.et_input_verif3);
      verifDigit4 = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.et_input_verif4);
      codeInput = (EditText)findViewById(com.obvolin.xuerenmusic.R.id.et_tmp_input_code);
      // The real code field is fully transparent, so typing lands in it while the four digit
      // TextViews stay visible; clearCodeInputs empties all five together.
      codeInput.setAlpha(0.0F);
      codeInput.addTextChangedListener(codeTextWatcher);
   }

   private void initPersonalInfoViews() {
      layoutInputPwd = (RelativeLayout)findViewById(com.obvolin.xuerenmusic.R.id.layout_inputpwd);
      remindCreatePwd = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_remind_create_pwd);
      passwordInput = (EditText)findViewById(com.obvolin.xuerenmusic.R.id.reg_input_password);
      regLoginLoading = (LinearLayout)findViewById(com.obvolin.xuerenmusic.R.id.ll_reglogin_loading);
      passwordInput.addTextChangedListener(pwdTextWatcher);
      eyeButton = (ImageButton)findViewById(com.obvolin.xuerenmusic.R.id.iv_pwd_eye);
      eyeButton.setOnClickListener(eyeClickListener);
      pwdButton = (Button)findViewById(com.obvolin.xuerenmusic.R.id.bt_input_pwd);
      pwdButton.setOnClickListener(pwdClickListener);
   }

   //设置默认生日
   private void setDefaultBirthday(){
	   //获取系统日期
	      GregorianCalendar cal = new GregorianCalendar();
	      cal.setTimeInMillis(System.currentTimeMillis());
	      final int year = cal.get(1); //今年
	      final int month = cal.get(2); //现在月份
	      final int day = cal.get(5); //今天几日
	      // The default birthday is the same month and day twenty years back, and setBirthday sets
	      // both the label and the seconds value.
	      this.setBirthday(year - 20, month, day);
   }
   
   //初始化个人信息界面
   private void initRegisterInfoViews() {
	      layoutPersonalInfo = (RelativeLayout)findViewById(com.obvolin.xuerenmusic.R.id.layout_personal_info);
	      avatarImage = (ImageView)findViewById(com.obvolin.xuerenmusic.R.id.reg_user_pic);
	      editPic = (ImageView)findViewById(com.obvolin.xuerenmusic.R.id.iv_edit_pic);
	      remindAddInfo = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_remind_add_info);
	      startLoading = (LinearLayout)findViewById(com.obvolin.xuerenmusic.R.id.ll_start_loading);
	      remindAddPic = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_remind_add_pic);
	      netNotAvailable = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.tv_net_not_avaliable);
	      avatarImage.setOnClickListener(avatarClickListener);
	      editPic.setOnClickListener(avatarClickListener);
	      manButton = (Button)findViewById(com.obvolin.xuerenmusic.R.id.rb_man);
	      womanButton = (Button)findViewById(com.obvolin.xuerenmusic.R.id.rb_woman);
	      // Woman starts selected in the UI, while the sex field keeps its int default of 0 until
	      // a listener sets it.
	      manButton.setSelected(false);
	      womanButton.setSelected(true);
	      nicknameInput = (EditText)findViewById(com.obvolin.xuerenmusic.R.id.et_nickname);
	      nicknameInput.addTextChangedListener(nicknameTextWatcher);
	      birthdayText = (TextView)findViewById(com.obvolin.xuerenmusic.R.id.et_birthday);
	      // Needs birthdayText, found just above, because setBirthday writes the label.
	      setDefaultBirthday();
	      startButton = (Button)findViewById(com.obvolin.xuerenmusic.R.id.bt_reg_start_xueren);
	      manButton.setOnClickListener(manClickListener);
	      womanButton.setOnClickListener(womanClickListener);
	      birthdayText.setOnClickListener(birthdayClickListener);
	      startButton.setOnClickListener(startClickListener);
   }

   final void enableRetryButton() {
      // Turns the code button into an active retry button with the yellow background.
      verifCodeButton.setText(com.obvolin.xuerenmusic.R.string.try_aginst);
      verifCodeButton.setEnabled(true);
      verifCodeButton.setBackgroundResource(com.obvolin.xuerenmusic.R.drawable.sel_yellow_trans_button_bg);
   }

   final void showPasswordStep() {
      layoutInputCode.setVisibility(View.GONE);
      layoutInputPwd.setVisibility(View.VISIBLE);
      passwordInput.requestFocus();
      passwordInput.setSelection(passwordInput.getText().length());
      // In the reset flow the confirm button reads as a login.
      if(isForgetPwd){
     	 pwdButton.setText(com.obvolin.xuerenmusic.R.string.start_login);
      }
   }

   final void clearCodeInputs() {
      codeInput.setText("");
      verifDigit1.setText("");
      verifDigit2.setText("");
      verifDigit3.setText("");
      verifDigit4.setText("");
   }

   final void verifyCode() {
      // Chains two IO/main pairs in order: CheckUserTask then ResetPwdCallback, then FetchUserTask
      // then LoginSuccessCallback. Offline, only a toast appears.
      if (!HttpHelper.isNetworkAvailable()) {
         Toast.makeText(this, com.obvolin.xuerenmusic.R.string.network_unavailable, 0).show();
      } else {
    	  Observable.create().fromCallableOnIo(new CheckUserTask(this)).doOnNextOnMain(new ResetPwdCallback(this)).fromCallableOnIo(new FetchUserTask(this)).doOnNextOnMain(new LoginSuccessCallback(this)).subscribe();
      }

   }

   final void registerAccount() {
      // Same shape as verifyCode: FetchAccountTask with RegisterResultCallback, then
      // FetchSessionTask with LoginResultCallback.
      if (!HttpHelper.isNetworkAvailable()) {
         Toast.makeText(this, com.obvolin.xuerenmusic.R.string.network_unavailable, 0).show();
      } else {
         Observable.create().fromCallableOnIo(new FetchAccountTask(this)).doOnNextOnMain(new RegisterResultCallback(this)).fromCallableOnIo(new FetchSessionTask(this)).doOnNextOnMain(new LoginResultCallback(this)).subscribe();
      }

   }

   final void showPersonalInfoStep() {
      // Hides the keyboard the password step may have left open.
      AppHelper.hideKeyboard(passwordInput);
      getWindow().setSoftInputMode(2);
      layoutInputPwd.setVisibility(View.GONE);
      layoutPersonalInfo.setVisibility(View.VISIBLE);
      // The back button disappears here, so from this step the user cannot return to earlier
      // panels through it.
      backButton.setVisibility(View.GONE);
      titleText.setText(com.obvolin.xuerenmusic.R.string.set_personal_info_title);
   }

   final void submitPersonalInfo() {
      HashMap<String, Object> params = new HashMap();
      // Checks run in this order: empty nickname, then missing avatar, then a nickname that
      // stripSymbols reduces to nothing. Only the first failing check gives feedback.
      if (nickname.isEmpty()) {
         // Precondition: nickname must be non-null, since isEmpty is called on it directly.
         remindAddInfo.setTextColor(errorColor);
      } else if (avatarUri == null) {
         remindAddPic.setTextColor(errorColor);
      } else {
         if (AppHelper.isEmpty(AppHelper.stripSymbols(nickname))) {
            AppHelper.showNicknameDialog(this);
         } else {
            params.put("sex", sex);
            params.put("nickname", nickname);
            if (birthday != -1L) {
               params.put("birthday", birthday);
            }

            if (!HttpHelper.isNetworkAvailable()) {
               Toast.makeText(this, com.obvolin.xuerenmusic.R.string.network_unavailable, 0).show();
            } else {
               // The spinner is shown and the start button disabled before the chain starts, so a
               // second tap can't start another submission; this method does not restore either.
               startLoading.setVisibility(View.VISIBLE);
               startButton.setEnabled(false);
               // AvatarUploadTask is composed into the chain before SaveProfileTask sends params
               // on IO, and SaveProfileCallback gets the result on the main thread.
               Observable.create().subscribeOn(Schedulers.getIoExecutor()).compose(new AvatarUploadTask(this)).fromCallableOnIo(new SaveProfileTask(this, params)).doOnNextOnMain(new SaveProfileCallback(this)).subscribe();
            }
         }
      }

   }

   final void uploadAvatar() {
      LogHelper.logMessage("SnowMan", "uploadAvatar mAvatarUrl =" + avatarUrl);
      // PhotoUploadTask runs on IO when the chain is subscribed, then AvatarUrlTask, then
      // AvatarStatusCallback on the main thread; avatarUrl is only logged here.
      Observable.create().doOnSubscribeOnIo(new PhotoUploadTask(this)).fromCallableOnIo(new AvatarUrlTask(this)).doOnNextOnMain(new AvatarStatusCallback(this)).subscribe();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      LogHelper.logFormatted("SnowMan", "requstCode=%d, resultCode=%d, intent=%s", Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
      // Every result goes to the ImagePicker, whatever its request code.
      loginHelper.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
      // The picker gives monthOfYear 0-based; setBirthday adds 1 only for the label.
      LogHelper.logFormatted("birthC", "year=%d, monthOfYear=%d, dayOfMonth=%d", year, monthOfYear, dayOfMonth);
      this.setBirthday(year, monthOfYear, dayOfMonth);
      birthday = dateToMillis(year, monthOfYear, dayOfMonth) / 1000L;
   }

   @Override
   protected void onDestroy() {
      // The root layout's background is cleared, and the three cached drawables are recycled
      // before super.onDestroy.
      RelativeLayout view = (RelativeLayout)findViewById(com.obvolin.xuerenmusic .R.id.ar_main);
      if (view != null) {
         view.setBackgroundResource(0);
      }

      DrawableUtils.recycle(greyBackground);
      DrawableUtils.recycle(enabledDisplayBackground);
      DrawableUtils.recycle(unenabledDisplayBackground);
      // A running code countdown is cancelled so it stops ticking after the screen is destroyed.
      if (countDownTimer != null) {
         countDownTimer.cancel();
      }
      super.onDestroy();
   }
   
   Runnable retryRunnable = new AvatarRetryRunnable(this);

   @Override
   protected void onIntentHandled(Intent intent) {
      super.onIntentHandled(intent);
      // getAction must be non-null because equals is called on it directly; unknown actions are
      // ignored.
      String action = intent.getAction();
      Log.i("nn", "action=" + action);
      if (action.equals("br_weixin_resp")) {
         Log.i("nn", "weixin resp ...");
         loginDialog.setVisibility(View.VISIBLE);
      } else if (action.equals("br_weixin_login_complete")) {
         Log.i("nn", "weixin login complete...");
         loginDialog.setVisibility(View.VISIBLE);
         // Pauses the calling thread for 500 ms before NewMainActivity opens and this screen
         // finishes.
         SystemClock.sleep(500L);
         this.startActivityWithAnim(NewMainActivity.class);
         this.finish();
      } else if (action.equals("br_weixin_login_fail")) {
         Log.i("nn", "weixin login fail...");
         loginDialog.setVisibility(View.GONE);
      } else if (action.equals("br_weixin_no_install")) {
         Toast.makeText(this, com.obvolin.xuerenmusic .R.string.no_install_weixin, 1).show();
         loginDialog.setVisibility(View.GONE);
      }

   }

   //显示输入验证码界面，验证码仍在有效期内时继续倒计时
   public void showCodeInputStep() {
      try {
         layoutInputAccount.setVisibility(View.GONE);
         layoutInputCode.setVisibility(View.VISIBLE);
         codeInput.setFocusable(true);
         codeInput.setFocusableInTouchMode(true);
         codeInput.requestFocus();
         getVerifLoading.setVisibility(View.GONE);
         // passport must be non-null here, since equals is called on it.
         LogHelper.logMessage("reg", "code eq: " + passport.equals(expectedCode));
         // A stored time of 0 means no countdown to resume; otherwise dis is the seconds left of a
         // 60-second window. Sent 15.9 s ago gives 60 - 15 = 45, so a 45000 ms countdown ticking
         // every 1000 ms starts.
         long sendTime = PrefsHelper.getLongValue(this, passport);
         LogHelper.logMessage("reg", "code sm time=" + sendTime);
         if (sendTime != 0L) {
            long dis = 60L - (System.currentTimeMillis() - sendTime) / 1000L;
            LogHelper.logMessage("reg", "code dis=" + dis);
            if (dis >= 0L && dis <= 60L) {
               // Only 1 to 59 seconds left resumes a countdown; 0 or 60 fall through with no
               // timer. When a timer starts, the exception thrown next ends the method and reaches
               // the caller unchecked through sneakyThrow.
               if (dis < 60L && dis > 0L) {
                  countDownTimer = new CodeCountdownTimer(this, dis * 1000L, 1000L);
                  countDownTimer.start();
                  //中断后续执行
                  throw new Exception("intercept next thread execute");
               }
            }
         }
      } catch (Throwable throwable) {
         // Any Throwable from the body, including the one thrown on purpose above, is rethrown as
         // is, not wrapped.
         throw sneakyThrow(throwable);
      }
   }

   //不声明地抛出受检异常
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, and erasure makes the cast do nothing
      // at run time, so a checked Throwable passes without a throws clause; it never returns, and
      // the return type only lets callers write throw.
      throw (T) thrown;
   }

   /**********************************按钮监听**********************************/
 //协议按钮
   private View.OnClickListener protocolClickListener;
   //微信登陆按钮
   private View.OnClickListener weixinClickListener;
   //下一步按钮
   private View.OnClickListener nextClickListener;
   //输入电话号码监听
   private TextWatcher phoneTextWatcher;
   //获取验证码按钮
   private View.OnClickListener verifClickListener;
   //输入验证码监听
   private TextWatcher codeTextWatcher;
   /**
    * These listener fields are assigned by the instance initializer below, which runs during
    * construction before onCreate, so the init methods can attach them.
    */
   private View.OnClickListener pwdClickListener;
   private View.OnClickListener eyeClickListener;
   private TextWatcher pwdTextWatcher;
   private TextWatcher nicknameTextWatcher;
   private View.OnClickListener manClickListener;
   private View.OnClickListener womanClickListener;
   private View.OnClickListener birthdayClickListener;
   private View.OnClickListener startClickListener;
   private View.OnClickListener avatarClickListener;

   //初实化按钮点击事件
   {
	   //协议按钮
	   protocolClickListener = new ProtocolClickListener(this);
	   //微信登陆按钮
	   weixinClickListener = new WechatClickListener(this);
	   //下一步按钮
	   nextClickListener = new NextClickListener(this);
	   //输入电话号码监听
	   phoneTextWatcher = new PhoneTextWatcher(this);
	   //获取验证码按钮
	   verifClickListener = new GetCodeClickListener(this);
	   //输入验证码监听
	   codeTextWatcher = new CodeTextWatcher(this);
	   // Each listener gets this activity and reaches the fields and step methods above through
	   // it.
	   pwdClickListener = new SubmitClickListener(this);
	   eyeClickListener = new PasswordToggleListener(this);
	   pwdTextWatcher = new RegisterInputWatcher(this);
	   nicknameTextWatcher = new RegisterNicknameWatcher(this);
	   manClickListener = new RegisterMaleSelectListener(this);
	   womanClickListener = new RegisterFemaleSelectListener(this);
	   birthdayClickListener = new RegisterBirthdayClickListener(this);
	   startClickListener = new RegisterSubmitClickListener(this);
	   avatarClickListener = new RegisterAvatarClickListener(this);
   }
}
