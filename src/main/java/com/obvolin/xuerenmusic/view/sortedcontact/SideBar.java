/*
 * Vertical index strip that draws its labels (☆, A to Z, #) in equal slots and reports the slot
 * under the finger. dispatchTouchEvent maps the touch y to an index and notifies the listener and
 * the hint TextView only when the index changes. While touched the strip shows a tinted
 * background; release or cancel clears the background, the selection and the hint. onDraw paints
 * each label centred in its slot, highlighting the one at lastIndex.
 */
package com.obvolin.xuerenmusic.view.sortedcontact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

public class SideBar extends View {
    /**
     * Both the touch maths and the drawing divide the height by this array's length, so the slot
     * size follows the number of labels.
     */
    public static String[] letters = { "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
    /**
     * 触摸事件
     */
    private OnLetterChangedListener listener;
    /**
     * -1 means nothing is selected, which also makes the next touch always count as a change.
     */
    private int lastIndex = -1;
    private Paint paint = new Paint();
    private TextView hintView;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = lastIndex;
        OnLetterChangedListener listener = this.listener;
        // Scales y into a slot index: on a 560-pixel bar with 28 labels, y = 130 gives 6.5,
        // truncated to 6, which is "F". A y of -30 gives -1, and y of 560 or more gives 28 or
        // more; the range check below skips both.
        int i = (int) (y / getHeight() * letters.length);

        switch (action) {
            // Release falls through into the cancel branch, so both end the selection the same
            // way.
            case MotionEvent.ACTION_UP:
                // 抬起的时候清空背景
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                lastIndex = -1;
                invalidate();
                if (hintView != null)
                    hintView.setVisibility(View.INVISIBLE);
                break;
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                setAlpha(0.7f);
                // Moving within one slot does not repeat the callback; only entering a new slot
                // notifies the listener and updates the hint.
                if (oldIndex != i) {
                    // 超过26个字母的容错
                    if (i >= 0 && i < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[i]);
                        }
                        if (hintView != null) {
                            hintView.setText(letters[i]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        lastIndex = i;
                        invalidate();
                    }
                }
                break;
        }
        // The event is always consumed and super is never called, so onTouchEvent and any
        // listeners set on the view never see it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Float division, matching the touch maths: a height of 560 gives slots 20 pixels high. Each
        // baseline sits at the bottom of its slot, so letter 0 is drawn at y = 20.
        float singleHeight = (float) height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            // The paint is reset after every label, so colour, typeface and size are set again for
            // each one.
            paint.setColor(getResources().getColor(R.color.gray));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(R.dimen.side_bar_text_size));
            if (i == lastIndex) {
                //字母被选中时设为别的颜色
                paint.setColor(getResources().getColor(R.color.yellow));
                paint.setFakeBoldText(true);
            }

            // Centres the label horizontally: a width of 40 and a label 10 pixels wide give x = 20
            // - 5 = 15.
            float x = width / 2 - paint.measureText(letters[i]) / 2;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }


}
