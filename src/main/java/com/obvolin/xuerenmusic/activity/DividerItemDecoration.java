/*
 * Reserves a gap below each row of the message list and draws a line across it. The gap height
 * comes from the talk_recycle_view_divider_height dimension.
 */
package com.obvolin.xuerenmusic.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvolin.xuerenmusic.R;

class DividerItemDecoration extends RecyclerView.ItemDecoration {
    final TalkActivity activity;
    Paint paint = new Paint();
    float dividerHeight;

    public DividerItemDecoration(TalkActivity talkActivity) {
        this.activity = talkActivity;
        this.paint.setColor(16777215);
        this.dividerHeight = talkActivity.getResources().getDimension(R.dimen.talk_recycle_view_divider_height);
    }

    @Override
    public void getItemOffsets(Rect rect, int i, RecyclerView recyclerView) {
        // Each item gets only a bottom offset, equal to the divider height truncated to whole
        // pixels.
        rect.set(0, 0, 0, (int) this.dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        // The colour is set again before every draw, because the Paint field is package-visible
        // and could have been changed.
        this.paint.setColor(16777215);
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // The line runs from the child's bottom-left corner to its right edge, one divider
            // height lower.
            canvas.drawLine((float) childAt.getLeft(), (float) childAt.getBottom(), (float) childAt.getRight(), ((float) childAt.getBottom()) + this.dividerHeight, this.paint);
        }
    }
}
