/*
 * Text watcher that keeps the layout's list of emoji image spans in step with edits to the text.
 * onTextChanged shifts recorded ranges that lie after an edit and records a new span when the
 * inserted text starts with an img tag. When a deletion removes text that started with such a tag,
 * it asks the layout to drop that span. afterTextChanged then reapplies every recorded span to the
 * editable as an ImageSpan.
 */
package com.obvolin.xuerenmusic.view;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;

import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;

class EmojiTextWatcher2 implements TextWatcher {
    final TextSendLayout layout;
    /**
     * The full text captured before each change, so that a deletion can see the characters it
     * removed.
     */
    String beforeText;
    String currentText;

    EmojiTextWatcher2(TextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // All spans are reapplied after every change; exceptions such as out-of-range indices
            // are caught and printed.
            for (int i = 0; i < layout.spans.size(); i++) {
                s.setSpan(new ImageSpan(layout.spans.get(i).drawable), layout.spans.get(i).start,
                        layout.spans.get(i).end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeText = s.toString();
        Log.i("qe", "beforeTextChanged " + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("qe", "onTextChanged " + s);
        try {
            currentText = s.toString();
            // Inserted emoji tags are remembered so afterTextChanged can draw them as images
            if (count > 0) {
                for (int i = 0; i < layout.spans.size(); i++) {
                    // Only spans that start at or after the end of the replaced region move.
                    // Example: inserting 12 characters at 5 with before 0 moves a span at 10..20
                    // to 22..32.
                    if (layout.spans.get(i).start >= start + before) {
                        layout.spans.get(i).start += count - before;
                        layout.spans.get(i).end += count - before;
                    }
                }
                // This is only the inserted text, so a tag is recognized only when it arrives
                // whole in a single change.
                String chars = s.toString().substring(start, start + count);
                if (chars.startsWith("<img src=\"")) {
                    EmojiSpanInfo2 spanInfo = new EmojiSpanInfo2(layout);
                    spanInfo.start = start;
                    spanInfo.end = start + count;
                    // The image path is the inserted text with the img prefix and the closing
                    // quote-slash removed.
                    spanInfo.drawable = DrawableUtils.toDrawable(AppHelper.loadImage(chars.replace("<img src=\"", "").replace("\"/>", "")));
                    layout.spans.add(spanInfo);
                }
            } else {
                // With count zero the change is a pure deletion, so the removed characters are
                // read from beforeText.
                String chars = beforeText.substring(start, start + before);
                if (chars.startsWith("<img src=\"")) {
                    chars.replace("<img src=\"", "").replace("\"/>", "");
                    layout.removeSpan(start, before);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
