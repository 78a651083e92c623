package com.obvolin.xuerenmusic.fragment;

class SexSelectListener implements com.obvolin.xuerenmusic.view.SexSelectListener {
    final OwnerWithSongFg fragment;

    SexSelectListener(OwnerWithSongFg fg) {
        fragment = fg;
    }

    @Override
    public void onSexSelected(int sex) {
        // Only stores the value and updates the label; unlike setSex it does not clear the list or
        // reload.
        fragment.sexType = sex;
        fragment.updateSexLabel();
    }
}
