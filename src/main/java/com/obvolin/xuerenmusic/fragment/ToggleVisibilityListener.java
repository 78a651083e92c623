/*
 * Click handler that hides the first and third text views with GONE and shows the layout and the
 * second text view. It is the same one-way swap as the four-view toggle, with a container in place
 * of one text, and a second click changes nothing.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ToggleVisibilityListener implements android.view.View.OnClickListener {

    final MyDetailInfoFg fragment;
    final TextView firstText;
    final LinearLayout layout;
    final TextView secondText;
    final TextView thirdText;

    ToggleVisibilityListener(MyDetailInfoFg fragment, TextView textView,
                             LinearLayout linearLayout, TextView textView2,
                             TextView textView3) {
        this.fragment = fragment;
        this.firstText = textView;
        this.layout = linearLayout;
        this.secondText = textView2;
        this.thirdText = textView3;
    }

    @Override
    public void onClick(View view) {
        firstText.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        secondText.setVisibility(View.VISIBLE);
        thirdText.setVisibility(View.GONE);
    }
}
