/*
 * Job that fetches the like count for the owner's current song through RemoteApi. It passes the
 * current user id and the flag given at construction unchanged.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class LikeCountSupplier implements Callable {
    final SongDetailFragment owner;
    final boolean flag;

    LikeCountSupplier(SongDetailFragment owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    // 获取当前点赞数
    public Integer getLikeCount() {
        // With no song set, it returns 0 without a network call, and LikeCountCallback then shows
        // the label followed by 0.
        if (owner.song == null) {
            return 0;
        }

        return RemoteApi.getSongLikesCount(
                CurrentSession.getInstance().getCurrentUserId(),
                owner.song.getSongId(), flag);
    }

    @Override
    public Object call() {
        return getLikeCount();
    }
}
