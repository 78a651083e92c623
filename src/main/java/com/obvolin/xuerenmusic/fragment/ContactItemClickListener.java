/*
 * Handles taps on contact rows. Because of the list header, position pos maps to contacts index
 * pos-1. Position 1 is the invite row and starts the Weixin invite. Any other in-range position
 * opens that friend's detail screen, and both cases are tracked. A tap on the header at position 0
 * matches neither branch.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.SingleUserDetailActivity;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.view.sortedcontact.SortModel;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactFragment fragment;
	ContactItemClickListener(ContactFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
		if(pos == 1){
			fragment.inviteWeixin();
			Analytics.trackEvent("Friend_Wechat");
		}else if(pos-1<fragment.contacts.size()&&pos-1>=0){
			Analytics.trackEvent("Friend_Personal");
			UserInfo2 user = ((SortModel)fragment.contacts.get(pos-1)).getUserInfo();
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), SingleUserDetailActivity.class);
			intent.putExtra("intent_snowid",user.getSnowUid());
			intent.putExtra("intent_from", "Homepage_From_FriendCard");
			fragment.startActivity(intent);
		}
	}
}
