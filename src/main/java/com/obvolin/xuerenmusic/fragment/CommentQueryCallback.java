/*
 * Applies a comment query result on the main executor while the fragment is still attached. It
 * moves the paging cursor to the response's low cursor, updates the total label, appends any new
 * comments, refreshes the empty state and the list, and ends the list's refresh state. Errors are
 * logged and only end the refresh.
 */
package com.obvolin.xuerenmusic.fragment;

import android.util.Log;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.e.task.ResultCallback;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.util.LogHelper;

class CommentQueryCallback implements ResultCallback {
	final CommentFragment fragment;

	CommentQueryCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	public void onCommentsLoaded(CommentList result) {
		CommentFragment fg = fragment;
		if (fragment.getActivity()!=null&&!fragment.getActivity().isFinishing()) {
			// A failed response ends the refresh but leaves the cursor and page unchanged, so the
			// next load repeats the same request.
			if (BaseResponse.isFailed(result)) {
				fragment.commentListView.finishRefresh();
				return;
			}
			fg.lastCommentTime = result.getLowCursor();
	    fragment.commentCountText.setText(result.getTotal()==0?fragment.getResources().getString(R.string.have_not_comment):fragment.getResources().getString(R.string.commentcount, result.getTotal()));
			if(result.getComments().size()!=0){
				fg.commentPage.getComments().addAll(result.getComments());
				Log.i("wo","add "+fg.commentPage.getComments());
			}
			fragment.updateEmptyState();
			fg.commentAdapter.notifyDataSetChanged();
			fragment.commentListView.finishRefresh();
		}
		
	}

	@Override
	public void onSuccess(Object data) {
		onCommentsLoaded((CommentList)data);
	}

	@Override
	public void onError(Throwable error) {
		LogHelper.logError("CommentFg", error,
				"queryCommentList error");
		if (fragment.getActivity()!=null&&!fragment.getActivity().isFinishing()) {
			fragment.commentListView.finishRefresh();
		}
	}
}
