/*
 * Collects a nickname and gender during registration and hands submission to a background thread.
 * The gender, watcher, next-button and submit-task objects each receive this activity. The next
 * button starts disabled, and updateNextButton enables it only when inputValid is true and
 * nickname is non-empty. setInputsEnabled switches the gender buttons and nickname field together.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvolin.xuerenmusic.R;

/**
 * 输入昵称和性别的注册页面，确认后在后台另起一个线程提交
 */
public class RegUserDetailInfoActivity extends BaseActivity2 {

    private EditText nicknameInput;
    String nickname;

    private Button manButton, womanButton, goButton;

    RegUserResultHandler resultHandler;
    /**
     * male defaults to true, but neither button shows as selected until setGender runs.
     */
    boolean male = true, inputValid = false;
    private View.OnClickListener genderClickListener = new RegUserGenderClickListener(this);
    private TextWatcher nicknameWatcher = new RegUserNicknameWatcher(this);
    private View.OnClickListener nextClickListener = new RegUserNextClickListener(this);

    void setGender(boolean isMale) {
        // Keeps exactly one of the two gender buttons selected.
        male = isMale;
        manButton.setSelected(male);
        womanButton.setSelected(!male);
    }

    private void initViews() {
        goButton = (Button) findViewById(R.id.udi_go);
        manButton = (Button) findViewById(R.id.udi_man);
        womanButton = (Button) findViewById(R.id.udi_woman);
        nicknameInput = (EditText) findViewById(R.id.udi_input_nickname);
        manButton.setOnClickListener(genderClickListener);
        womanButton.setOnClickListener(genderClickListener);
        goButton.setEnabled(false);
        goButton.setOnClickListener(nextClickListener);
        nicknameInput.addTextChangedListener(nicknameWatcher);
    }

    /**
     * 设置性别、昵称输入是否可用
     */
    final void setInputsEnabled(boolean enabled) {
        womanButton.setEnabled(enabled);
        manButton.setEnabled(enabled);
        nicknameInput.setEnabled(enabled);
    }

    final void updateNextButton() {
        Log.i(TAG, inputValid + nickname);
        // Enables the button when the input is complete and disables it otherwise.
        if (inputValid && nickname != null && nickname.length() > 0) {
            goButton.setEnabled(true);
        } else {
            goButton.setEnabled(false);
        }
    }

    /**
     * 在后台另起一个线程执行提交
     */
    final void submitInBackground() {
        // Each call starts a new thread running a new RegUserSubmitTask.
        new Thread(new RegUserSubmitTask(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetailinfo);
        // Created before initViews, so it exists before any listener can fire.
        resultHandler = new RegUserResultHandler(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "RegUser onDestroy");
    }
}
