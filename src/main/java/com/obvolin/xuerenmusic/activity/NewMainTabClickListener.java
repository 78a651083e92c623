/*
 * Reads the target page from the clicked view's Integer tag, moves the pager there and logs the
 * tab view with true; page swipes log with false.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class NewMainTabClickListener implements View.OnClickListener {
    final NewMainActivity activity;
    NewMainTabClickListener(NewMainActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        final int pos = (Integer) v.getTag();
        activity.pager.setCurrentItem(pos);
        activity.logTabView(pos, true);
    }

}
