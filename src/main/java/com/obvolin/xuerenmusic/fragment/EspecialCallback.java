/*
 * Consumer for the comment load that SquareFragment2.loadEspecial starts. It casts the object
 * produced by EspecialSupplier to CommentList and checks it.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.e.task.Consumer;

class EspecialCallback implements Consumer {
    final SquareFragment2 owner;

    EspecialCallback(SquareFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        onEspecialLoaded((CommentList) o);
    }

    // 特色完成
    public void onEspecialLoaded(CommentList data) {
        // A null result returns here, so isFailed and getComments are never called with null.
        if (data == null) {
            return;
        }

        if (!BaseResponse.isFailed(data)) {
            if (null != data.getComments() && data.getComments().size() > 0) {
            }
        }
    }
}
