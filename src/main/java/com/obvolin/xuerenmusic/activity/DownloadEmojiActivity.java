/*
 * Shows an emoji taken from a chat message and lets the user download its album. onCreate reads
 * the message JSON from the key_msg extra, gets the album id and the GIF file path from
 * EmojiManager, and plays the GIF. When an album id is present it loads album data on an IO thread
 * into DownloadEmojiAlbumCallback; when it is empty the activity finishes. A receiver for three
 * album-completion actions stays registered until onDestroy.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.GifImageView;

public class DownloadEmojiActivity extends BaseActivity2 {
	ImageView albumPreview;
	TextView albumName;
	Button downloadButton;
	ProgressBar downloadProgress;
	/**
	 * Holds the album id from EmojiManager, and an empty value closes the screen.
	 */
	String emojiUrl;
	private GifImageView emojiView;
	EmojiAlbum emojiAlbum;
	private String emojiPath;
	private View.OnClickListener downloadClickListener = new DownloadEmojiStartListener(
			this);
	private BroadcastReceiver downloadReceiver = new DownloadEmojiReceiver(
			this);

	private void initIcons() {
		String messageJson = getIntent().getStringExtra("key_msg");
		emojiUrl = EmojiManager.getInstance().getAlbumId(
				messageJson);
		emojiPath = EmojiManager.getInstance()
				.getFilePath(messageJson);
	}

	private void registerConnectivityReceiver() {
		emojiView = (GifImageView) findViewById(R.id.ade_emoji);
		albumPreview = (ImageView) findViewById(R.id.ade_ablum_preview);
		albumName = (TextView) findViewById(R.id.ade_album_name);
		downloadButton = (Button) findViewById(R.id.ade_download);
		emojiView.setGifPath(emojiPath, false);
		downloadButton.setOnClickListener(this.downloadClickListener);
		downloadProgress = (ProgressBar) findViewById(R.id.ade_pbar);
	}

	/**
	 * finish does not stop onCreate. registerWeixinReceiver still runs afterwards, which keeps the
	 * unregister in onDestroy matched.
	 */
	private void registerMusicActionReceiver() {
		if (AppHelper.isEmpty(emojiUrl)) {
			finish();
		} else {
			Observable.create().fromCallableOnIo(new DownloadEmojiDataProvider(this))
					.doOnNextOnMain(
							new DownloadEmojiAlbumCallback(this))
					.subscribe();
		}
	}

	private void registerWeixinReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("emoji_extra_ablum_completed");
		intentFilter.addAction("emoji_inner_ablum_completed");
		intentFilter.addAction("emoji_ablum_single_completed");
		registerReceiver(this.downloadReceiver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_emoji);
		// initIcons must come first because registerConnectivityReceiver passes emojiPath to the
		// GIF view.
		initIcons();
		registerConnectivityReceiver();
		registerMusicActionReceiver();
		registerWeixinReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(this.downloadReceiver);
		super.onDestroy();
	}
}
