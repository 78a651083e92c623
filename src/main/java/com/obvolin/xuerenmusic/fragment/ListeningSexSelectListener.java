/*
 * Applies the chosen sex to the fragment, then updates the label, which reads the value just
 * stored.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.view.SexSelectListener;

class ListeningSexSelectListener implements SexSelectListener {

    final ListeningFragment owner;
    ListeningSexSelectListener(ListeningFragment o){
        owner=o;
    }

    @Override
    public void onSexSelected(int sex) {

        owner.setSex(sex);
        owner.updateSexLabel();
    }
}
