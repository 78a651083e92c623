/*
 * Job for SquareFragment2.loadEspecial that asks RemoteApi for comments under the owner's
 * especialId for the current user; its result is handed to EspecialCallback.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class EspecialSupplier implements Callable {

    final SquareFragment2 owner;

    EspecialSupplier(SquareFragment2 owner) {
        this.owner = owner;
    }

    // 获取特殊推荐
    public CommentList getEspecialFeed() {
        // The request depends on especialId having been parsed before this supplier is created,
        // which is the order loadEspecial follows.
        return RemoteApi.getComments(
                CurrentSession.getInstance().
                        getCurrentUserId(), owner.especialId
                , Long.MAX_VALUE, 1, -1);
    }

    @Override
    public Object call() {
        return getEspecialFeed();
    }
}
