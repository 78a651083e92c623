/*
 * Click handler that hides BaseActivity2's remindPointImage with GONE, so it also gives up its
 * layout space.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final BaseActivity2 owner;

    HideViewClickListener(BaseActivity2 activity) {
        owner = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        // A null remindPointImage is skipped, making the tap a no-op.
        if (owner.remindPointImage != null)
        {
            owner.remindPointImage.setVisibility(View.GONE);
        }
    }
}
