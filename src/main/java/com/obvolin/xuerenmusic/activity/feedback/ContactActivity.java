/*
 * A screen where the user types a contact for feedback. onCreate inflates the layout, wires the
 * save button to ContactSaveListener and the back button to ContactBackListener, and sets the
 * title. finish also hides the soft keyboard for the input field.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.BaseActivity2;

public class ContactActivity extends BaseActivity2 {
	EditText inputEdit;


	/**
	 * This must run after setContentView, because it looks up the input field that the save
	 * listener and the keyboard hiding read later.
	 */
	private void registerConnectivityReceiver () {
		inputEdit = (EditText) findViewById(R.id.umeng_fb_contact_info);
		Button save = (Button) findViewById(R.id.umeng_fb_save);
		save.setOnClickListener(new ContactSaveListener(this));
	}

	private void registerMusicActionReceiver() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void initIcons() {
		// initialize title
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.accept);

		// the back button closes this screen
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new ContactBackListener(this));
	}

	@Override
	public void finish() {
		// The keyboard is hidden after super.finish, using the input field's window token;
		// inputEdit is set in onCreate, so this assumes onCreate has run.
		super.finish();
		registerMusicActionReceiver();	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb_contact);
		registerConnectivityReceiver();
		initIcons();	}

}
