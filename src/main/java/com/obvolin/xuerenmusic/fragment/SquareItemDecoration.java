/*
 * Sets the item offsets for the square grid. Odd adapter positions, which are the left card of
 * each user row, get a bottom offset equal to the user item height dimension. Even positions,
 * meaning the header at 0 and the right cards, get none.
 */
package com.obvolin.xuerenmusic.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.obvolin.xuerenmusic.R;

class SquareItemDecoration extends RecyclerView.ItemDecoration {
    final SquareFragment fragment;

    private int dividerHeight;
    Paint dividerPaint;


    public SquareItemDecoration(SquareFragment f) {
        fragment = f;
        dividerHeight = (int)fragment.getResources().getDimension(R.dimen.square_user_item_height);
        dividerPaint = new Paint();
        dividerPaint.setColor(0xffff00ff);
        dividerPaint.setAntiAlias(true);
    }

    private boolean isEvenColumn(RecyclerView parent, int itemPosition, int columnCount, int itemCount) {
        return itemPosition % 2 == 0;
    }

    private boolean isSkipped(RecyclerView parent, int itemPosition, int columnCount, int itemCount) {
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The column count is 1 for the header and 2 otherwise. The helpers decide from position
        // parity alone, so position 3 gets the offset and position 4 does not.
        int lastColumnCount = (itemPosition == 0 ? 1 : 2);
        int totalCount = parent.getAdapter().getItemCount();
        if (isSkipped(parent, itemPosition, lastColumnCount, totalCount))
            outRect.set(0, 0, 0, 0);
        else if (isEvenColumn(parent, itemPosition, lastColumnCount, totalCount))
            outRect.set(0, 0, 0, 0);
        else
            outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }
}
