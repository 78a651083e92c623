/*
 * Records one analytics event when the nickname, location or signature field is first pressed.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.MotionEvent;
import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.Analytics;

class EditPersonTouchListener implements View.OnTouchListener {

    final EditPersonActivity activity;

    EditPersonTouchListener(EditPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN counts, so a tap is recorded once and not again for its move and up
        // events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            switch (v.getId()) {

                case R.id.et_nickname:

                    Analytics
                            .trackEvent("My_Edit_Name");

                    break;
                case R.id.et_location:

                    Analytics
                            .trackEvent("My_Edit_Location");

                    break;
                case R.id.et_personal_word:

                    Analytics.trackEvent("My_Edit_Signature");

                    break;
            }

        }

        // Returns false so the event is not consumed and the field still gets focus and the
        // keyboard.
        return false;
    }
}
