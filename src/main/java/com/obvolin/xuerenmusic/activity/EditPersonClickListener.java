/*
 * Routes clicks on the edit-profile screen. The avatar opens the source dialog, the two gender
 * buttons toggle each other, birthday opens the picker, save starts
 * activity.registerMusicStateReceiver, and back calls activity.registerWeixinReceiver. Every
 * branch except back also records an analytics event. Clicks on any other id are ignored.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.Analytics;

class EditPersonClickListener implements View.OnClickListener {


    final EditPersonActivity activity;

    EditPersonClickListener(EditPersonActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose_avatar:
            case R.id.avatar:
                Analytics.trackEvent("My_Edit_ImageEdit");
                activity.styledDialog.show();
                // A new chooser is attached on each click, so the dialog always reports to the
                // current listener.
                activity.styledDialog.setListener(new EditPersonAvatarChooser( this));
                break;
            case R.id.bt_woman:
                // Keeps exactly one gender button selected.
                activity.femaleButton.setSelected(true);
                activity.maleButton.setSelected(false);
                Analytics
                        .trackEvent("My_Edit_Woman");
                break;
            case R.id.bt_man:
                activity.maleButton.setSelected(true);
                activity.femaleButton.setSelected(false);
                Analytics
                        .trackEvent("My_Edit_Man");
                break;
            case R.id.chooseBirthday:
                BirthdayPickerFragment datePickerDialog = new BirthdayPickerFragment();

                // The activity itself receives the chosen date as the picker's OnDateSetListener.
                datePickerDialog.setOnDateSetListener(activity);

                datePickerDialog.show(activity.getFragmentManager(), "datePicker");
                Analytics
                        .trackEvent("My_Edit_Birthday");
                break;
            case R.id.tv_save:
                activity.registerMusicStateReceiver();
                Analytics
                        .trackEvent("My_Edit_Save");
                break;
            case R.id.epi_title_back:
                activity.registerWeixinReceiver();
                break;
        }
    }
}
