/*
 * PositionHolder for NewMainActivity. It reports the title height as the position. A new position
 * updates the title background and is stored as the current tab's scroll offset.
 */
package com.obvolin.xuerenmusic.activity;

class NewMainThemeHolder implements PositionHolder {
    final NewMainActivity activity;
    NewMainThemeHolder(NewMainActivity activity2) {
        activity = activity2;
    }

    @Override
    public int getPosition() {
        return activity.titleHeight;
    }

    @Override
    public void setPosition(int top) {
        activity.updateTitleBackground(top);
        activity.tabScrollOffsets[activity.currentTab] = top;
    }

}
