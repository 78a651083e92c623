/*
 * Receives a choice from the sex filter popup, stores it on SquareFragment2, and calls reloadData,
 * which refreshes only when loading is set.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.view.SexSelectListener;

class SexSelectListener2 implements SexSelectListener {
    final SquareFragment2 owner;

    SexSelectListener2(SquareFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSexSelected(int sex) {
        owner.sex = sex;
        owner.reloadData();
    }
}
