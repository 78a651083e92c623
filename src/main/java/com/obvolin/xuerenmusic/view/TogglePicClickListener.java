/*
 * Toggles the picture list between one picture and six, either by trimming the list back to its
 * first entry or by copying that entry. It then notifies the adapter of the changed range.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class TogglePicClickListener implements View.OnClickListener {
    final UserDetailAdapter adapter;

    TogglePicClickListener(UserDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.layout.dataList.size() > 1) {
            // Example: with 6 entries, length is 5, so items 1 to 5 are reported as removed.
            int length = this.adapter.layout.dataList.size() - 1;
            while (this.adapter.layout.dataList.size() > 1) {
                this.adapter.layout.dataList.remove(this.adapter.layout.dataList.size() - 1);
            }
            this.adapter.layout.adapter.notifyItemRangeRemoved(1, length);
            return;
        }
        for (int i = 0; i < 5; i++) {
            // Five copies of the first URL give six rows, all showing the same picture.
            String clone = new String(this.adapter.layout.dataList.get(0));
            this.adapter.layout.dataList.add(clone);
        }
        // After growing from 1 entry to 6, size minus 1 gives 5 inserted items starting at
        // position 1.
        this.adapter.layout.adapter.notifyItemRangeInserted(1, this.adapter.layout.dataList.size() - 1);
    }
}
