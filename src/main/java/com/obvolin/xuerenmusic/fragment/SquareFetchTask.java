/*
 * Asks the remote API for the comment list of the special user id read from resources.
 * SquareFragment runs this on an IO thread, and SquareLoadCallback reads only the first comment.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.util.RemoteApi;

class SquareFetchTask implements com.obvolin.xuerenmusic.e.task.Callable {
    final SquareFragment fragment;

    SquareFetchTask(SquareFragment f) {
        fragment = f;
    }

    public CommentList fetchSquare() {
        return RemoteApi.getComments(CurrentSession.getInstance().getCurrentUserId(), fragment.especialId, Long.MAX_VALUE, 1, -1);
    }

    @Override
    public Object call() {
        return fetchSquare();
    }
}
