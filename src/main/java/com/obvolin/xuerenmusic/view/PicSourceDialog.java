/*
 * Dialog that offers the camera and the gallery as picture sources. onCreate inflates the layout
 * from the application context, sets it as content and binds both choices. Each choice gets a
 * PicSourceClickListener that holds this dialog. The public listener field, set through
 * setListener, is reachable from those listeners.
 */
package com.obvolin.xuerenmusic.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;

public class PicSourceDialog extends Dialog {
	private TextView cameraView;
	private TextView galleryView;
	public PicSourceListener listener;
	
	public PicSourceDialog(Context context, int theme) {
		super(context, theme);
	}


	
	/**
	 * Each text view gets its own listener instance, all pointing at this dialog.
	 */
	private void bindViews(View view) {
	    cameraView = (TextView) view.findViewById(R.id.tv_camera);
	    galleryView = (TextView) view.findViewById(R.id.tv_gallery);
	    cameraView.setOnClickListener(new PicSourceClickListener(this));
	    galleryView.setOnClickListener(new PicSourceClickListener(this));
	}

	public void setListener(PicSourceListener listener) {
		this.listener = listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context=SnowManApp.getInstance().getApplicationContext();
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_start_pic, null);
		setContentView(view);
		bindViews(view);
	}

}
