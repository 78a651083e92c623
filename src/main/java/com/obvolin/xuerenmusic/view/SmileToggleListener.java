package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * Toggles the emoji panel of a SimpleTextSendLayout and hides the keyboard on every click.
 */
class SmileToggleListener implements View.OnClickListener {

    final SimpleTextSendLayout layout;

    SmileToggleListener(SimpleTextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        boolean open = (layout.smileZone.getVisibility() == View.GONE);

        // Opening while inputShown is set posts the show 50 ms later; the keyboard is hidden below
        // meanwhile. Closing, or opening without the input shown, applies at once.
        if (open && layout.inputShown) {
            layout.smileZone.postDelayed(new SmileZoneShowTask(this), 50);
        } else {
            layout.setSmileZoneState(open);
        }
        AppHelper.hideKeyboard(layout.inputEdit);
    }
}
