/*
 * Send button handler that passes the message box text to activity.sendMessage, and does nothing
 * when the text is null or empty by AppHelper.isEmpty.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;

import com.obvolin.xuerenmusic.util.AppHelper;

class SendSongClickListener implements OnClickListener {

	final SendSongActivity activity;
	
	SendSongClickListener(SendSongActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Editable ed = this.activity.messageEdit.getText();
		if(ed == null || AppHelper.isEmpty(ed.toString()))
			return;
		
		this.activity.sendMessage(ed.toString());
	}

}
