/*
 * Runs a like or unlike on the I/O executor, chosen by the comment's liked flag at call time. An
 * unlike sends DELETE. A like first looks up the comment's author and, if the author is found,
 * sends a chat notice with the song title and comment text, then sends POST. Both return the
 * server's new like count, which LikeResultCallback applies.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.e.task.Callable;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.util.Analytics;

class LikeTask implements Callable{
	
	final CommentFragment fragment;
	final CommentInfo commentInfo;
	final String subjectId;

	LikeTask(CommentFragment fragment, CommentInfo commentInfo, String subjectId) {
		this.fragment = fragment;
		this.commentInfo = commentInfo;
		this.subjectId = subjectId;
	}
	
	public Integer toggleLike() {
			
			Analytics.trackEventWithParam("click", "source", (commentInfo.isLiked()?"comment_unlike":"comment_like"));
			Integer count = null;
			if(commentInfo.isLiked()){
				count = RemoteApi.likeComment(commentInfo.getCommentId(), subjectId,"DELETE");

			}else{
				UserInfo2 toUser = RemoteApi.getUserInfo(commentInfo.getUserId());
				if(toUser!=null){

				ChatHandler.getInstance().likeComment(toUser, fragment.subject.getTitle(), commentInfo.getComment());
				}
				count = RemoteApi.likeComment(commentInfo.getCommentId(), subjectId,"POST");

			}
			return count;
		
	}

	@Override
	public Object call() {
		
		return toggleLike();
	}

}
