/*
 * Handler that turns message codes into updates on a SongDetailFragment. It holds the fragment
 * only through a weak reference, so queued messages do not keep the fragment alive. A message is
 * dropped if the fragment has been collected or its activity is missing or finishing.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 接收刷新进度条＼歌词和隐藏播放进度条的Message，并进行相应的处理
 */
class FragmentHandler extends Handler {

    WeakReference fragmentRef;

    public FragmentHandler(SongDetailFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void handleMessage(Message msg) {
        SongDetailFragment detailFragment =
                (SongDetailFragment) fragmentRef.get();
        if (null == detailFragment) {
            return;
        }

        // getActivity returns null once the fragment is detached, so the UI calls below are
        // skipped after it leaves its activity.
        Activity activity = detailFragment.getActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 100:
                // 刷新进度条
                detailFragment.refreshProgressAndLyrics();
                break;

            case 101:
                // 隐藏进度条
                detailFragment.setSeekVisible(false);
                break;
            default:
                //do nothing
                break;
        }
    }
}
