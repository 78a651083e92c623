/*
 * Shows the comments for one song and lets the user like comments, add one and load more.
 * setSubject or refresh resets the paging cursor and clears the page, then loadComments runs
 * CommentQueryTask on the I/O executor and CommentQueryCallback on the main executor, which
 * appends the results. Drawables and the empty page are set up in onCreate, and views are bound in
 * onCreateView, so loadComments, updateEmptyState and addComment expect onCreateView to have run.
 * The package's listeners and callbacks read and write the package-private fields directly.
 */
package com.obvolin.xuerenmusic.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Schedulers;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.view.DragRefreshListView;
import com.obvolin.xuerenmusic.view.RefreshScrollCallback;

import java.util.Map;

public class CommentFragment extends BaseFragment {
	DragRefreshListView commentListView;
	long lastCommentTime;
	int commentIndex;
	TextView commentCountText;
	CommentAdapter commentAdapter;
	CommentList commentPage;
	ActionCallback commentClickListener;
	LinearLayout netErrorContent,loadingLayout;
	private RelativeLayout netErrorLayout,emptyLayout;
	BitmapDrawable femaleBackground, maleBackground;
	SongInfo subject;
	private ImageButton closeButton;
	private TextView emptyRemindText;
	private RefreshScrollCallback refreshCallback = new CommentRefreshCallback(this);

	private void bindNetErrorViews(View parent) {
		netErrorLayout = (RelativeLayout) parent
				.findViewById(R.id.rl_net_not_avaliable);
		netErrorContent = (LinearLayout) parent.findViewById(R.id.ll_net_not_avaliable);
		loadingLayout = (LinearLayout)parent.findViewById(R.id.ll_loading);
		
		
		// Tapping the error panel goes to RetryClickListener, which shows the loading panel for 30
		// seconds and then puts the error panel back.
		netErrorContent.setOnClickListener(new RetryClickListener(this));
	}

	final void toggleLike(CommentInfo commentInfo, String subjectId,int position) {
		// LikeTask runs on the I/O executor and LikeResultCallback receives its count on the main
		// executor; position tells the callback which row to update.
		Observable.create().subscribeOn(Schedulers.getIoExecutor())
			.fromCallable(new LikeTask(this,commentInfo,subjectId))
			.subscribeOn(Schedulers.getMainExecutor())
			.subscribeWith(new LikeResultCallback(this,position, commentInfo)).subscribe();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fg_comments, null);
		bindListViews(view);
		bindNetErrorViews(view);
		bindEmptyViews(view);
		return view;
	}

	private void bindEmptyViews(View parent) {
		emptyLayout = (RelativeLayout) parent.findViewById(R.id.default_empty_layout);
		emptyRemindText = (TextView) parent.findViewById(R.id.tv_empty_remind);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadBackgroundDrawables();
		// Calling resetPaging here ensures commentPage is non-null before the adapter first reads
		// it.
		resetPaging();
	}

	private void loadBackgroundDrawables() {
		femaleBackground = DrawableUtils.loadDrawable(R.drawable.icon_woman_zituo);
		maleBackground  = DrawableUtils.loadDrawable(R.drawable.icon_man_zituo);

		
	}

	private void bindListViews(View moreView) {
		
		if(moreView != null){
			commentListView = (DragRefreshListView) moreView.findViewById(R.id.fg_comments_lv);
			commentCountText = (TextView) moreView.findViewById(R.id.tv_commentnumber);
			commentListView.setScrollEvent(refreshCallback);
			commentAdapter = new CommentAdapter(this,getActivity());
			commentListView.setAdapter(commentAdapter);
		closeButton = (ImageButton) moreView.findViewById(R.id.fc_close);
		closeButton.setOnClickListener(new CloseClickListener(this));
		}
	}

	private void resetPaging() {
		// The cursor starts at Long.MAX_VALUE and is replaced by each response's low cursor. Index
		// -1 is also the value CommentRefreshCallback sets before each load-more.
		lastCommentTime = Long.MAX_VALUE;
		commentIndex = -1;
		commentPage = new CommentList();
	}

	final void updateEmptyState() {
		// Only CommentQueryCallback calls this, after a non-failed response, so the network error
		// panel is hidden in both branches.
		if (commentPage.getComments().size() == 0){
			emptyLayout.setVisibility(View.VISIBLE);
			emptyRemindText.setText(R.string.comment_empty_remind);
		}else {
			emptyLayout.setVisibility(View.GONE);
		}
		netErrorLayout.setVisibility(View.GONE);
	}

	public void refresh() {
		resetPaging();
		// A null adapter means onCreateView has not run yet, so there is no list to clear.
		if(commentAdapter != null){
			commentPage.getComments().clear();
			commentAdapter.notifyDataSetChanged();
		}
		loadComments();
	}

	public void setSubject(SongInfo subject) {
		// Only a first subject or one that differs by equals resets paging and starts a reload.
		if(this.subject == null || !this.subject.equals(subject)){
			resetPaging();
			this.subject = subject;
			if(commentAdapter != null){
				commentPage.getComments().clear();
				commentAdapter.notifyDataSetChanged();
			}
			loadComments();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// These release the drawables that loadBackgroundDrawables loaded in onCreate.
		DrawableUtils.recycle(femaleBackground);
		DrawableUtils.recycle(maleBackground);

	}
	
	public void setClickListener(ActionCallback commentClickListener) {
		this.commentClickListener = commentClickListener;
	}

	/**
	 * Puts a newly posted comment at the top of the page and shows the server's total. It expects
	 * the keys "commentInfo" and "commentsCount"; if the count is missing, unboxing null throws,
	 * and the catch prints the error after the comment has already been inserted.
	 */
	public void addComment(Map result) {
		try {
			if(result!=null){
				commentPage.getComments().add(0,(CommentInfo) result.get("commentInfo"));

				if (emptyLayout.getVisibility() == View.VISIBLE) {
					emptyLayout.setVisibility(View.GONE);
				}
				final int count = (Integer)result.get("commentsCount");
				String commentTex = count!=0?getString(R.string.commentcount, count):getString(R.string.have_not_comment);
				commentCountText.setText(commentTex);
				commentAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void loadComments(){
		// When offline, this shows the error panel and the "no comment" text and returns without
		// querying.
		if(!HttpHelper.isNetworkAvailable()){
			netErrorLayout.setVisibility(View.VISIBLE);
			commentCountText.setText(R.string.have_not_comment);
			return;
		}

		// Each call starts a new query from the current lastCommentTime and commentIndex, and the
		// results are appended on the main executor.
		Observable.create().subscribeOn(Schedulers.getIoExecutor()).fromCallable(new CommentQueryTask(this)).subscribeOn(Schedulers.getMainExecutor()).subscribeWith(new CommentQueryCallback(this)).subscribe();
	}
}
