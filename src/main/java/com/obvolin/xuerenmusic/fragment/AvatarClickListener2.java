/*
 * Opens the profile screen of the commenter whose avatar was tapped. It reads the user id that
 * CommentAdapter stored as the avatar view's tag.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.activity.PersonalDetailActivity;

class AvatarClickListener2 implements View.OnClickListener{
	final CommentAdapter adapter;
	AvatarClickListener2(CommentAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {

		String snowId = (String) v.getTag();
		// Skips the launch when the fragment is detached or its activity is finishing, because an
		// Intent needs a live context.
		if(adapter.fragment.getActivity()!=null&&!adapter.fragment.getActivity().isFinishing()){

		Intent intent = new Intent(adapter.fragment.getActivity(),PersonalDetailActivity.class);
		intent.putExtra("intent_snowid",snowId);
		intent.putExtra("from", "barrage");
		adapter.fragment.startActivity(intent);
		}
	}
}
