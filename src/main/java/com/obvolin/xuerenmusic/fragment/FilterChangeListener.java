/*
 * Reacts to a sex choice from the picker by storing it on the fragment, updating its label, then
 * reloading the list with the new filter.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.view.SexSelectListener;

class FilterChangeListener implements SexSelectListener {

    final SquareFg_old fragment;

    FilterChangeListener(SquareFg_old fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onSexSelected(int selected) {
        fragment.sex = selected;
        fragment.updateSexText();

        fragment.refresh();
    }
}
