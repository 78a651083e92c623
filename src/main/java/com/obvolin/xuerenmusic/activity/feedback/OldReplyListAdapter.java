/*
 * A list adapter for ConversationActivity_old that reads replies straight from the activity's
 * conversation on every call, so it keeps no copy of its own. Each row is inflated once, and its
 * date and content views are cached in an OldReplyViewHolder stored as the view's tag. Developer
 * replies align to the parent's left with a left margin, all others to the right with a right
 * margin and mirrored padding. The version and user suffix added when sending is cut off before
 * display.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class OldReplyListAdapter extends BaseAdapter {
	final ConversationActivity_old activity;
	OldReplyListAdapter(ConversationActivity_old activity) {
		this.activity = activity;
	}

	/**
	 * Formats a millisecond timestamp as year-month-day hours:minutes, using a new formatter on
	 * each call.
	 */
	private String formatDate(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateTxt = sdf.format(date);
		return dateTxt;
	}

	@Override
	public int getCount() {
		List<Reply> replies = activity.conversation.getReplyList();
		// A null reply list counts as zero rows.
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		// The position is assumed to be within the current reply list.
		return activity.conversation.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OldReplyViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.umeng_fb_list_item_old, null);
			holder = new OldReplyViewHolder(this);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.umeng_fb_reply_date);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.umeng_fb_reply_content);
			convertView.setTag(holder);
		} else {
			holder = (OldReplyViewHolder) convertView.getTag();
		}

		Reply reply = activity.conversation.getReplyList().get(position);
		// Fresh params are made for each row, so alignment rules from a recycled row's earlier
		// side do not carry over.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// set margins to contentText
		int margin_horizoanl = activity.getResources()
				.getDimensionPixelSize(
						R.dimen.feedback_list_item_margin_horizonal);
		int padding_left_horizonal = activity.getResources()
				.getDimensionPixelSize(
						R.dimen.feedback_list_item_padding_left_horizonal);
		int padding_right_horizonal = activity.getResources()
				.getDimensionPixelSize(
						R.dimen.feedback_list_item_padding_right_horizonal);
		// set margins and paddings to contentView
		int padding_top_horizonal = activity.getResources()
				.getDimensionPixelSize(
						R.dimen.feedback_list_item_padding_top_horizonal);
		// Padding follows the side: a developer reply gets the left padding value on its left
		// edge, and a user reply gets it on its right edge.
		if (reply.type.equals("dev_reply")) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = margin_horizoanl;
			holder.contentText.setPadding(padding_left_horizonal,
					padding_top_horizonal, padding_right_horizonal,
					padding_top_horizonal);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = margin_horizoanl;
			holder.contentText.setPadding(padding_right_horizonal,
					padding_top_horizonal, padding_left_horizonal,
					padding_top_horizonal);
		}

		holder.contentText.setLayoutParams(params);

		holder.dateText.setText(formatDate(reply.created_at));
		// cut off the appended version and user suffix
		String content = reply.content;
		// The text is cut only when the tag does not start it; for hello [version: V  user: A],
		// begin is 6 and hello with its trailing space is kept, while a reply that begins with
		// [version is shown whole.
		if (content != null && content.contains("[version")) {
			int begin = content.indexOf("[version");
			if (begin > 0) {
				content = content.substring(0, begin);
			}
		}
		holder.contentText.setText(content);

		return convertView;
	}
}
