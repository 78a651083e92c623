/*
 * Shows, in PersonalDetailFg, the song the user is listening to, using the SongInfo that
 * PersonalInfoQuery returns.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.e.task.Consumer;

class PersonalInfoCallback implements Consumer {
    final PersonalDetailFg fragment;

    PersonalInfoCallback(PersonalDetailFg fg) {
        fragment = fg;
    }

    public void handleResult(SongInfo t) {

        // A failed response changes nothing, and a detached or finishing activity is skipped too.
        if(!BaseResponse.isFailed(t)) {
            if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            // A songId of -1 hides the listening row. An artist equal to "<unknown>", in any
            // letter case, is shown as the localized unknown string after the title.
            if(t != null && t.getSongId() != -1) {
                fragment.listeningSongText.setText(t.getTitle() + " " + (!t.getArtist().equalsIgnoreCase("<unknown>") ? t.getArtist() : fragment.getString(R.string.unknown)));
            } else {
                fragment.listeningLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void accept(Object t) {
        handleResult((SongInfo) t);
    }
}
