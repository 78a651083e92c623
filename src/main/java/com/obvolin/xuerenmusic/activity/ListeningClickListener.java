/*
 * Maps taps on the two tab labels to pages 0 and 1 of ListeningActivity. Clicks on any other view
 * are ignored.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;

class ListeningClickListener implements View.OnClickListener {

    final ListeningActivity activity;

    ListeningClickListener(ListeningActivity activity){
     this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text1:
                activity.setCurrentPage(0);
                break;
            case R.id.tv_text2:
                activity.setCurrentPage(1);
                break;
        }
    }
}
