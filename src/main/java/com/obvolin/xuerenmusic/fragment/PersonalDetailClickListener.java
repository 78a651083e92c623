/*
 * Routes clicks inside PersonalDetailFg by view id. The avatar loads the cover through the
 * fragment and back finishes the activity. Edit opens EditPersonActivity unless a talk is active.
 * Play opens the talk screen, a no-song toast or the song detail screen. The host activity must be
 * a BaseActivity2.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.activity.EditPersonActivity;
import com.obvolin.xuerenmusic.activity.SongDetailActivity;
import com.obvolin.xuerenmusic.activity.TalkActivity;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.MusicUtils;

class PersonalDetailClickListener implements View.OnClickListener {
    final PersonalDetailFg fragment;

    PersonalDetailClickListener(PersonalDetailFg fg) {
        fragment = fg;
    }

    @Override
    public void onClick(View v) {
        BaseActivity2 activity = (BaseActivity2)fragment.getActivity();
        switch(v.getId()) {
            case R.id.iv_user_pic:
                fragment.loadCover(activity);
                break;
            case R.id.fudi_back:
                activity.finish();
                break;
            case R.id.tv_edit:
                if(!TalkServiceConnector.getInstance().showTalkingToast()) {
                    activity.startActivityWithAnim(EditPersonActivity.class);
                }
                break;
            case R.id.fudi_play:
                // An active talk comes first, before any music state is checked.
                if(TalkServiceConnector.getInstance().isTalking()) {
                    activity.startActivityWithAnim(TalkActivity.class);
                } else if(!MusicUtils.isPlaying() && MusicUtils.getDuration() <= 0L) {
                    Toast.makeText(activity, R.string.now_has_no_song, Toast.LENGTH_SHORT).show();
                } else {
                    activity.startActivityWithAnim(SongDetailActivity.class);
                }
        }

    }
}
