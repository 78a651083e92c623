/*
 * Lets the signed-in user edit their profile: avatar, sex, nickname, birthday, location and
 * personal words. onCreate finds the views, attaches the shared click and touch listeners, and
 * fills the form from the session's current user. The back key compares the form with that user
 * and either closes the screen or asks whether to save. Saving checks the input, copies the form
 * into the activity's fields and starts an observable chain. uploadUserInfo writes those fields to
 * the local user and to the server. The birthday is kept in seconds, not milliseconds, despite the
 * field name.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.photo.ImagePicker;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Schedulers;
import com.obvolin.xuerenmusic.view.PicSourceDialog;

import java.util.GregorianCalendar;
import java.util.HashMap;

public class EditPersonActivity extends BaseActivity2 implements DatePickerDialog.OnDateSetListener {

    public PicSourceDialog styledDialog;
    private ImageView avatarChooser;
    ImageView avatarView;
    Button femaleButton;
    Button maleButton;
    private EditText nicknameInput;
    private EditText locationInput;
    private EditText personalWordInput;
    private ImageView backButton;
    private TextView saveText;
    /**
     * Seconds since the epoch, as set by showDate and compared with the stored user's birthday.
     * uploadUserInfo sends it unless it is -1, so 0 is sent as a value.
     */
    long birthdayMillis = 0L;
    private TextView birthdayText;
    /**
     * Stays null until something outside this class sets it; uploadUserInfo only sends it when it
     * is non-empty.
     */
    String avatarUrl = null;
    /**
     * -1 when neither sex button is selected, 0 for female, 1 for male; loginSilently sets it just
     * before a save.
     */
    int sex = -1;
    private String nickname = "";
    private String location;
    private String personalWord;
    /**
     * Any non-null value counts as an unsaved change when the back key is pressed.
     */
    Uri pendingImageUri;
    ImagePicker helper;
    private View.OnClickListener clickListener = new EditPersonClickListener(this);
    private View.OnTouchListener touchListener = new EditPersonTouchListener(this);
    ProgressDialog savingDialog;

    /**
     * Takes seconds. A stored 0 means no birthday, so the form shows today's date twenty years
     * back. showDate also stores that default in birthdayMillis. Calendar fields 1, 2 and 5 are
     * YEAR, the zero-based MONTH and DAY_OF_MONTH.
     */
    private void showBirthday(long mBirthday) {
        GregorianCalendar calendar = new GregorianCalendar();
        if (mBirthday == 0L) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int year = calendar.get(1);
            int month = calendar.get(2);
            int day = calendar.get(5);
            showDate(year - 20, month, day);
            return;
        }
        // Seconds are scaled to milliseconds, and the date is read in the device's time zone.
        calendar.setTimeInMillis(1000L * mBirthday);
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        showDate(year, month, day);
    }

    /**
     * The month is zero-based and the result is local midnight of that day.
     */
    private static long dateToMillis(int year, int month, int day) {
        return new GregorianCalendar(year, month, day).getTimeInMillis();
    }

    /**
     * The label adds one to the month and does not zero-pad, so (2004, 0, 5) shows "2004-1-5" and
     * stores local midnight of 5 January 2004 in seconds.
     */
    private void showDate(int year, int month, int day) {
        String dateStr = String.format("%d-%d-%d", new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)});
        this.birthdayMillis = dateToMillis(year, month, day) / 1000L;
        this.birthdayText.setText(dateStr);
    }

    private void initIcons() {
        this.helper = new ImagePicker(this);
        this.backButton = (ImageView) findViewById(R.id.epi_title_back);
        this.saveText = (TextView) findViewById(R.id.tv_save);
        this.maleButton = (Button) findViewById(R.id.bt_man);
        this.femaleButton = (Button) findViewById(R.id.bt_woman);
        this.birthdayText = (TextView) findViewById(R.id.chooseBirthday);
        this.avatarView = (ImageView) findViewById(R.id.avatar);
        this.avatarChooser = (ImageView) findViewById(R.id.iv_choose_avatar);
        this.nicknameInput = (EditText) findViewById(R.id.et_nickname);
        // Moves the cursor to the end of whatever text the field holds at this point.
        this.nicknameInput.setSelection(this.nicknameInput.getText().length());
        this.locationInput = (EditText) findViewById(R.id.et_location);
        this.personalWordInput = (EditText) findViewById(R.id.et_personal_word);
        this.styledDialog = new PicSourceDialog(this, R.style.customDialog);
        // Must run after every findViewById above, because it attaches listeners to those views.
        registerMusicActionReceiver();
    }

    /**
     * Fills the form from the session user. A sex other than 0 or 1 leaves both buttons
     * unselected, and the save path then refuses to continue until one is chosen.
     */
    private void registerConnectivityReceiver() {
        UserInfo2 userInfo = CurrentSession.getInstance().getCurrentUser();
        if (AppHelper.isEmpty(userInfo.getAvatarUrl())) {
            ImageLoaderHelper.displayResource(R.drawable.icon_default_pic_bg, this.avatarView);
        } else {
            ImageLoaderHelper.displayThumbnail(userInfo.getAvatarUrl(), this.avatarView);
        }
        long birthday = userInfo.getBirthday();
        showBirthday(birthday);
        int sex = userInfo.getSex();
        if (sex == 1) {
            this.maleButton.setSelected(true);
        }
        if (sex == 0) {
            this.femaleButton.setSelected(true);
        }
        this.nicknameInput.setText(userInfo.getNickname());
        String personalWords = userInfo.getPersonalWords();
        TextView textView = this.personalWordInput;
        // An empty personal word leaves the field empty and shows placeholder text as a hint.
        if (personalWords.isEmpty()) {
            textView.setHint(getString(R.string.have_not_personal_word));
        }
        textView.setText(personalWords);
        this.locationInput.setText(userInfo.getLocation());
    }

    /**
     * One click-listener instance handles every button, and one touch-listener instance handles
     * all three text fields.
     */
    private void registerMusicActionReceiver() {
        this.backButton.setOnClickListener(this.clickListener);
        this.saveText.setOnClickListener(this.clickListener);
        this.maleButton.setOnClickListener(this.clickListener);
        this.femaleButton.setOnClickListener(this.clickListener);
        this.birthdayText.setOnClickListener(this.clickListener);
        this.avatarView.setOnClickListener(this.clickListener);
        this.avatarChooser.setOnClickListener(this.clickListener);
        this.locationInput.setOnTouchListener(this.touchListener);
        this.nicknameInput.setOnTouchListener(this.touchListener);
        this.personalWordInput.setOnTouchListener(this.touchListener);
    }

    /**
     * Runs on the back key. Sex is derived the same way loginSilently does it, so male wins if
     * both buttons are selected. If nothing differs from the stored user, including no new image,
     * the screen just closes; otherwise the save-or-discard dialog opens. The nickname is compared
     * untrimmed here, while saving trims it.
     */
    final void registerWeixinReceiver() {
        int sex = -1;
        if (this.femaleButton.isSelected()) {
            sex = 0;
        }
        if (this.maleButton.isSelected()) {
            sex = 1;
        }
        String nickname = this.nicknameInput.getText().toString();
        UserInfo2 originalUser = CurrentSession.getInstance().getCurrentUser();
        if (this.pendingImageUri == null && originalUser.getSex() == sex && originalUser.getNickname().equals(nickname) && originalUser.getBirthday() == this.birthdayMillis) {
            String location = this.locationInput.getText().toString();
            String personalWord = this.personalWordInput.getText().toString();
            if (originalUser.getLocation().equals(location) && originalUser.getPersonalWords().equals(personalWord)) {
                finish();
                return;
            }
        }
        registerKillProcessReceiver();
    }

    /**
     * Checks run in order: a sex must be chosen, the trimmed nickname must be non-empty, and it
     * must keep some text after stripSymbols. Only then does the save start and the progress
     * dialog appear.
     */
    final void registerMusicStateReceiver() {
        if (this.femaleButton.isSelected() || this.maleButton.isSelected()) {
            String nickname = this.nicknameInput.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                Toast.makeText(this, getResources().getString(R.string.nickname_tips), Toast.LENGTH_SHORT).show();
                return;
            } else if (AppHelper.isEmpty(AppHelper.stripSymbols(nickname))) {
                AppHelper.showNicknameDialog(this);
                return;
            } else {
                loginSilently();
                Analytics.trackEventWithParam("click", "source", "modify_user_info");
                this.savingDialog = new ProgressDialog(this, R.style.customDialog);
                // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before show and
                // setContentView.
                this.savingDialog.requestWindowFeature(1);
                this.savingDialog.show();
                this.savingDialog.setContentView(R.layout.dialog_saving);
                return;
            }
        }
        Toast.makeText(this, getResources().getString(R.string.sel_sex_tips), Toast.LENGTH_LONG).show();
    }

    private void registerKillProcessReceiver() {
        // A confirm dialog with no-save and save choices; tapping outside dismisses it without
        // choosing either.
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_comfirm_save);
        dialog.setCanceledOnTouchOutside(true);
        TextView noSave = (TextView) dialog.findViewById(R.id.dcs_tv_no_save);
        TextView save = (TextView) dialog.findViewById(R.id.dcs_tv_save);
        noSave.setOnClickListener(new EditPersonCancelListener(this, dialog));
        save.setOnClickListener(new EditPersonSaveListener(this, dialog));
        dialog.show();
    }

    /**
     * Copies the form into fields first, so the work in the chain reads fixed values even if the
     * user keeps typing. It then builds the chain from the avatar uploader, done callback and save
     * callback and starts it with subscribe.
     */
    private void loginSilently() {
        String hint_nn = this.nicknameInput.getText().toString().trim();
        final String name = hint_nn;
        int sex = -1;
        if (this.femaleButton.isSelected()) {
            sex = 0;
        }
        if (this.maleButton.isSelected()) {
            sex = 1;
        }
        this.sex = sex;
        this.nickname = name;
        this.location = this.locationInput.getText().toString();
        LogHelper.logMessage("test-userinfo", this.location);
        this.personalWord = this.personalWordInput.getText().toString();
        Observable execute = Observable.create().subscribeOn(Schedulers.getIoExecutor()).compose(new EditPersonAvatarUploader(this)).subscribeOn(Schedulers.getIoExecutor()).doOnSubscribe(new EditPersonDoneCallback(this)).subscribeOn(Schedulers.getMainExecutor()).subscribeWith(new EditPersonSaveCallback(this, name));
        execute.subscribe();
    }

    /**
     * Builds the request map from the copied fields and updates the local user before the network
     * call, so the local copy changes even when the request fails. Any status other than 200
     * throws, and sneakyThrow rethrows checked exceptions without declaring them.
     */
    final void uploadUserInfo() {
        try {
            LogHelper.logMessage("test-userinfo", this.location);
            HashMap<String, Object> userInfo = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(this.avatarUrl)) {
                userInfo.put("avatarUrl", this.avatarUrl);
            }
            userInfo.put("sex", Integer.valueOf(this.sex));
            LogHelper.logMessage("test-mBirthday", "" + this.birthdayMillis);
            if (this.birthdayMillis != -1L) {
                userInfo.put("birthday", Long.valueOf(this.birthdayMillis));
            }
            userInfo.put("nickname", this.nickname);
            userInfo.put("location", this.location);
            userInfo.put("personalWord", this.personalWord);
            updateLocalUserInfo();
            String snowID = CurrentSession.getInstance().getCurrentUserId();
            int status_code = RemoteApi.updateUserInfo(snowID, userInfo);
            Log.d("SnowMan", "UpdateUserInfo .... snowID=" + snowID + ";statusCode=" + status_code);
            if (status_code != 200) {
                throw new Exception("save to server error, statusCode=" + status_code);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The avatar URL is set back to its own current value, so the local avatar does not change
     * here.
     */
    private void updateLocalUserInfo() {
        UserInfo2 userInfo = CurrentSession.getInstance().getCurrentUser();
        userInfo.setAvatarUrl(userInfo.getAvatarUrl());
        userInfo.setSex(this.sex);
        userInfo.setNickname(this.nickname);
        userInfo.setBirthday(this.birthdayMillis);
        userInfo.setLocation(this.location);
        userInfo.setPersonalWords(this.personalWord);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the image picker.
        this.helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_info);
        initIcons();
        registerConnectivityReceiver();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        showDate(year, month, day);
        this.birthdayMillis = dateToMillis(year, month, day) / 1000L;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. The key is still passed on to the superclass after the
        // check.
        if (keyCode == 4) {
            registerWeixinReceiver();
        }
        return super.onKeyDown(keyCode, event);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
