/*
 * Opens the personal detail screen for the user behind a tapped barrage item. The click builds an
 * explicit intent with that item's comment user id and a "from" marker of "barrage", then starts
 * it from the item's own context.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.activity.PersonalDetailActivity;

class BarrageClickListener implements View.OnClickListener {

	final BarrageItemLayout barrageItem;

	BarrageClickListener(BarrageItemLayout barrageItemLayout) {
		this.barrageItem = barrageItemLayout;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("intent_snowid", barrageItem.commentInfo.getUserId());
		intent.setClass(SnowManApp.getInstance(), PersonalDetailActivity.class);
		intent.putExtra("from", "barrage");

		barrageItem.getContext().startActivity(intent);

	}

}
