/*
 * Fills the comment list view from the fragment's current comment page. Each row keeps a holder as
 * its view tag. Each bind fills the text, avatar, sex and age badge and like icon, then attaches
 * new avatar and like listeners that read the user id and row position back from view tags. The
 * adapter reads the page and background drawables straight from the fragment and keeps no copy, so
 * the fragment must call notifyDataSetChanged after changing the page.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.util.LogHelper;

class CommentAdapter extends BaseAdapter {
	final CommentFragment fragment;
	private LayoutInflater inflater;

	public CommentAdapter(CommentFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
			// Unlike getItem, this does not check commentPage for null; the fragment sets it in
			// onCreate through resetPaging, before onCreateView builds this adapter.
			return fragment.commentPage.getComments().size();
	}

	@Override
	public Object getItem(int position) {
		if (fragment.commentPage != null
				&& fragment.commentPage.getComments().size() > position) {
			return fragment.commentPage.getComments().get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as the id, so ids shift when addComment inserts at index 0.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comments, null);
			holder = new CommentViewHolder(fragment);
			holder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.ic_ll_like);
			holder.userPic = (ImageView) convertView
					.findViewById(R.id.iv_user_pic);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.iv_comments_like);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.sexAge = (TextView) convertView
					.findViewById(R.id.tv_sex_age);
			holder.commentTime = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.tv_comments);
			holder.likeNumber = (TextView) convertView
					.findViewById(R.id.tv_like_number);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// When this bounds check fails, a recycled row keeps the content of its earlier binding.
		if (fragment.commentPage != null
				&& fragment.commentPage.getComments().size() > position) {

			CommentInfo comment = (CommentInfo) fragment.commentPage.getComments().get(
					position);
			final boolean isLiked = comment.isLiked();
			holder.likeIcon.setImageResource(isLiked ? R.drawable.icon_liked
					: R.drawable.icon_comments_like);
			ImageLoaderHelper.displayIcon(comment.getUserAvatarUrl(),
					holder.userPic, comment.getAvatarResId());
			holder.userName.setText(comment.getUserNickName());
			LogHelper.logMessage("test-commentInfo", comment.toString());
			// Sex 0 gives the woman string and any other value gives the man string, followed by
			// the age; a birthday of 0 shows " 20" instead of a computed age.
			holder.sexAge
					.setText(comment.getUserSex() == 0 ? new StringBuilder(fragment.getString(R.string.woman)).append(comment.getBirthday()==0?" 20":DateUtil.getAgeYears(comment.getBirthday()))
							.toString() : new StringBuilder(fragment.getString(R.string.man)).append(comment.getBirthday()==0?" 20":DateUtil.getAgeYears(comment.getBirthday()))
							.toString());
			holder.sexAge.setBackground(comment.getUserSex() == 0 ? fragment.femaleBackground
					: fragment.maleBackground);
			// createTime is scaled by 1000L, so seconds become milliseconds; for example
			// 1,500,000,000 becomes 1,500,000,000,000. The long literal keeps the product from
			// overflowing int.
			holder.commentTime.setText(DateUtil.formatTime(
					1000L * comment.getCreateTime(), null));
			holder.commentText.setText(comment.getComment());
			holder.likeNumber.setText("" + comment.getLikesCount());
				// The avatar tag is the commenter's user id and the like row tag is the position;
				// the click listeners read these back, and new listeners are made on every bind.
				holder.userPic.setTag(comment.getUserId());
				holder.userPic.setOnClickListener(new AvatarClickListener2(this));
				holder.likeLayout.setTag(position);
				holder.likeLayout.setOnClickListener(new LikeClickListener(this));
		}
		return convertView;
	}
}
