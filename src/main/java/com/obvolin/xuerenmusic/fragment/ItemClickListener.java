/*
 * Opens PersonalDetailActivity for the tapped user in the square list, passing the user's snow uid
 * and a source tag as extras.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.PersonalDetailActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SquareFragment2 owner;

    ItemClickListener(SquareFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
        View view, int position, long id) {
        // Only positions 1 through items.size() map to a user, with position p reading items[p-1].
        // For example, with 5 items, positions 0 and 6 are ignored.
        if (position < 1 || position > owner.items.size()) {
            return;
        }

        owner.selectedUser = owner.items.get(position - 1);
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), PersonalDetailActivity.class);
        intent.putExtra("intent_snowid", owner.selectedUser.getSnowUid());
        intent.putExtra("from", "Homepage_From_Square");
        owner.startActivity(intent);
    }

}
