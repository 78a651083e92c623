/*
 * Lets the current user edit avatar, nickname, sex and birthday and sends the changes to the
 * server. onCreate binds views and listener objects, then fillUserInfo copies the session user's
 * values into the views and the birthday field. submit stores sex and nickname in fields and
 * starts an Observable chain: an avatar-upload transformer on the I/O executor, a subscribe
 * callback and a save callback. doSave builds its request only from those fields plus avatarUrl
 * and birthday. Birthday is held in seconds since the epoch and converted to and from milliseconds
 * for Calendar.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.photo.ImagePicker;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Schedulers;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * 为已有用户补充或修改信息的界面
 */
public class PatchUserInfoActivity extends Activity implements DatePickerDialog.OnDateSetListener {
    Button maleButton, femaleButton;
    TextView nicknameView, birthdayView = null;
    /**
     * Seconds since the epoch. Loaded from the current user, then changed by onDateSet.
     */
    long birthday = 0;
    /**
     * -1 means neither sex button is selected; 1 is male and 0 is female, matching fillUserInfo
     * and submit.
     */
    int sex = -1;
    private String nickname = "";
    ImageView avatarView;
    Uri avatarUri;
    ImagePicker imagePicker;
    /**
     * doSave sends this only when it is non-empty.
     */
    String avatarUrl = null;
    ProgressDialog progressDialog;

    private void fillUserInfo() {
        UserInfo2 curUser = CurrentSession.getInstance().getCurrentUser();
        ImageLoaderHelper.displayModelImage(curUser, avatarView);
        // The stored birthday goes into the field, so a save without a new pick keeps it.
        birthday = curUser.getBirthday();
        showBirthdayTime(birthday);
        // This local shadows the sex field, so loading the user does not change the value doSave
        // sends; only submit sets the field.
        int sex = curUser.getSex();
        // Sex values other than 1 or 0 leave both buttons unselected.
        if (sex == 1) {
            maleButton.setSelected(true);
        }
        if (sex == 0) {
            femaleButton.setSelected(true);
        }
        nicknameView.setText(curUser.getNickname());
    }

    /**
     * @param monthOfYear 0-based
     */
    private void showDate(int year, int monthOfYear,
                          int dayOfMonth) {
        // Month is shifted to 1-based and nothing is zero-padded, e.g. year 1995, monthOfYear 2,
        // day 7 shows "1995-3-7".
        String dateString = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
        birthdayView.setText(dateString);
    }

    private void showBirthdayTime(long timestamp) {
        // A stored birthday of 0 leaves the birthday text as it was.
        if (timestamp != 0) {
            Calendar c = new GregorianCalendar();
            // Seconds become milliseconds, and the date is read in the device's default time zone.
            c.setTimeInMillis(timestamp * 1000);
            showDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * @param month 0-based
     */
    private static long toMillis(int year, int month, int day) {
        // Gives local midnight at the start of that day, e.g. (2000, 0, 1) is midnight on January
        // 1, 2000 in the default time zone.
        return new GregorianCalendar(year, month, day).getTimeInMillis();
    }

    private void bindViews() {
        imagePicker = new ImagePicker(this);
        birthdayView = (TextView) findViewById(R.id.chooseBirthday);
        ImageView avatarPickButton = (ImageView) findViewById(R.id.chooseAvatar);
        avatarView = (ImageView) findViewById(R.id.avatar);
        ImageView userTitleBack = (ImageView) findViewById(R.id.title_edit_back);
        userTitleBack.setOnClickListener(new PatchUserInfoBackListener(this));
        birthdayView.setOnClickListener(new PatchUserInfoDatePickerListener(this));
        avatarPickButton.setOnClickListener(new PatchUserInfoAvatarListener(this));
        nicknameView = (TextView) findViewById(R.id.nickname);
        maleButton = (Button) findViewById(R.id.maleSelector);
        femaleButton = (Button) findViewById(R.id.femaleSelector);
        maleButton.setOnClickListener(new PatchUserInfoFirstSexListener(this));
        femaleButton.setOnClickListener(new PatchUserInfoSecondSexListener(this));
        TextView submitButton = (TextView) findViewById(R.id.save);
        submitButton.setOnClickListener((new PatchUserInfoSaveListener(this)));

    }

    final void submit() {
        final String nicknameStr = nicknameView.getText().toString();
        // Both buttons are read; if both were selected, male wins because its check runs last.
        boolean isMale = maleButton.isSelected();
        int sexInt = -1;
        if (femaleButton.isSelected()) {
            sexInt = 0;
        }
        if (isMale) {
            sexInt = 1;
        }
        // The values go into fields before the chain starts, because doSave reads the fields, not
        // these locals.
        nickname = nicknameStr;
        sex = sexInt;
        // Nothing runs until subscribe at the end; the helper objects receive this activity, and
        // the save callback also receives the nickname.
        Observable.create()
                .subscribeOn(Schedulers.getIoExecutor())
                .compose(new PatchUserInfoAvatarUploader(this))
                .subscribeOn(Schedulers.getIoExecutor())
                .doOnSubscribe(new PatchUserInfoDoneCallback(this))
                .subscribeOn(Schedulers.getMainExecutor())
                .subscribeWith(new PatchUserInfoSaveCallback(this, nicknameStr))
                .subscribe();
    }

    /**
     * 向服务器提交、更新数据
     */
    final void doSave() {
        try {
            HashMap paramMap = new HashMap();
            if (!TextUtils.isEmpty(avatarUrl)) {
                paramMap.put("avatarUrl", avatarUrl);
            }
            // sex is always sent, including -1 when no button is selected.
            paramMap.put("sex", sex);
            LogHelper.logMessage("SnowMan", "doSave birthday=" + birthday);
            // The birthday from the current user or from onDateSet is sent unless it is -1, so 0
            // is sent as 0.
            if (birthday != -1) {
                paramMap.put("birthday", birthday);
            }
            paramMap.put("nickname", nickname);
            String snowID = CurrentSession.getInstance().getCurrentUserId();
            // Any status other than HTTP 200 is turned into an exception just below.
            int statusCode = RemoteApi.updateUserInfo(snowID, paramMap);
            Log.d("SnowMan", "UpdateUserInfo .... snowID="
                    + snowID + ";statusCode=" + statusCode);
            if (statusCode != 200) {
                throw new Exception("save to server error, statusCode=" + statusCode);
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves doSave unchanged, even though doSave
            // declares no checked exception.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * 不声明受检异常而将其原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the Throwable is rethrown
        // as it is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.logFormatted("SnowMan", "requstCode=%d, resultCode=%d, intent=%s",
                requestCode, resultCode, data);
        // Every result is handed to the ImagePicker; requestCode is not filtered here.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patchuserinfo);
        // bindViews must run before fillUserInfo, which writes into the views found here.
        bindViews();
        fillUserInfo();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        showDate(year, monthOfYear, dayOfMonth);
        long milliSeconds = toMillis(year, monthOfYear, dayOfMonth);
        // Kept as whole seconds, e.g. midnight January 1, 2000 in UTC is 946684800000 ms, stored
        // as 946684800.
        birthday = milliSeconds / 1000;
    }

}
