package com.obvolin.xuerenmusic.fragment;

class SexSelectListener implements com.obvolin.xuerenmusic.view.SexSelectListener {
    final OwnerWithSongFg fragment;

    SexSelectListener(OwnerWithSongFg fg) {
        fragment = fg;
    }

    @Override
    public void onSexSelected(int sex) {
        // setSex stores the value and, once the first load has finished, reloads the list.
        fragment.setSex(sex);
        fragment.updateSexLabel();
    }
}
