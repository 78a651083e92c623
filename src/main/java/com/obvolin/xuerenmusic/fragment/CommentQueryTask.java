/*
 * Fetches one page of up to 20 comments for the fragment's current song and user, starting from
 * the fragment's cursor and index. It runs on the I/O executor and returns the list to
 * CommentQueryCallback.
 */
package com.obvolin.xuerenmusic.fragment;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.e.task.Callable;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;

class CommentQueryTask implements Callable {
	final CommentFragment fragment;

	CommentQueryTask(CommentFragment fragment) {
		this.fragment = fragment;
	}

	public CommentList queryComments() {
		
		CommentList result = RemoteApi.getComments(
				CurrentSession.getInstance().getCurrentUserId(), fragment.subject.getSongId(),
				fragment.lastCommentTime, 20,fragment.commentIndex);

		Log.i("wo","ll "+result.getComments().size());
		LogHelper.logMessage("cfg",""+result.getComments().toString());
			
		return result;
	}

	@Override
	public Object call() {
		return queryComments();
	}
}
