/*
 * Toggles the emoji panel of a TextSendLayout and hides the keyboard on every click.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;

class TextSmileToggleListener implements View.OnClickListener {

    final TextSendLayout layout;

    TextSmileToggleListener(TextSendLayout textSendLayout) {
        this.layout = textSendLayout;
    }

    @Override
    public void onClick(View v) {

        boolean open = (layout.smileZone.getVisibility() == View.GONE);

        // Opening while inputShown is set posts the show 50 ms later and records an analytics
        // event. Closing, or opening without the input shown, applies at once and records nothing.
        if (open && layout.inputShown) {
            layout.smileZone.postDelayed(new TextSmileShowTask(this), 50);
            Analytics.trackEvent("OneByOne_Emoji");
        } else {
            layout.setSmileZoneState(open);
        }

        AppHelper.hideKeyboard(layout.inputEdit);
    }

}
