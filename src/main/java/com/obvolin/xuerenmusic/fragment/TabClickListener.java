package com.obvolin.xuerenmusic.fragment;

import android.view.View;

/**
 * Tab label handler: reads the page index from the label's tag, selects that tab through the
 * static bridge, then moves the pager to the same index.
 */
class TabClickListener implements View.OnClickListener {

    final MsgManagerFragment fragment;

    TabClickListener(MsgManagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        MsgManagerFragment.selectTab(fragment, pos);
        fragment.viewPager.setCurrentItem(pos);
    }

}
