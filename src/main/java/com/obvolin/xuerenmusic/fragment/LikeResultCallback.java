/*
 * Applies the result of a like toggle on the main executor. The returned count becomes the row's
 * like count, the liked flag becomes the opposite of the state captured at tap time, and the list
 * redraws. Errors are only logged and leave the row unchanged.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.e.task.ResultCallback;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.util.LogHelper;

class LikeResultCallback implements ResultCallback{
	final int position; final CommentInfo commentInfo; final CommentFragment fragment;
	
	LikeResultCallback(CommentFragment fragment,int position, CommentInfo commentInfo) {
		super();
		this.position = position;
		this.commentInfo = commentInfo;
		this.fragment = fragment;
	}
	
	public void onLikeResult(Integer result) {
		LogHelper.logMessage("cfg",""+result);
		((CommentInfo) fragment.commentPage.getComments().get(position)).setLikesCount(result);			
		((CommentInfo) fragment.commentPage.getComments().get(position)).setLiked(!commentInfo.isLiked());
		fragment.commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(Object data) {
		onLikeResult((Integer)data);
	}

	@Override
	public void onError(Throwable error) {

		LogHelper.logError("CommentFg", error,"reportCommentLikeStatus error");
	}
}
