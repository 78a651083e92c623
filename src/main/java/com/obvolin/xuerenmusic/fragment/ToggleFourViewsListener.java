/*
 * Click handler that swaps two pairs of text views. The first and fourth are hidden with GONE,
 * which frees their space, and the second and third are shown. Repeat clicks leave the same state,
 * since nothing here switches them back.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;
import android.widget.TextView;

class ToggleFourViewsListener implements View.OnClickListener {

    final MyDetailInfoFg fragment;
    final TextView firstText;
    final TextView secondText;
    final TextView thirdText;
    final TextView fourthText;

    ToggleFourViewsListener(MyDetailInfoFg fragment, TextView textView,
                            TextView textView2, TextView textView3, TextView textView4) {
        this.fragment = fragment;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
    }

    @Override
    public void onClick(View view) {
        firstText.setVisibility(View.GONE);
        secondText.setVisibility(View.VISIBLE);
        thirdText.setVisibility(View.VISIBLE);
        fourthText.setVisibility(View.GONE);
    }
}
