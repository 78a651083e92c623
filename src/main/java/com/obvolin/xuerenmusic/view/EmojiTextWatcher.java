/*
 * Keeps image spans over emoji tags in the SimpleTextSendLayout input as the text is edited.
 * beforeTextChanged saves the old text. On an insertion, onTextChanged shifts the recorded offsets
 * and records a new EmojiSpanInfo when the inserted text is an img tag. When a deleted range began
 * with a tag, it asks the layout to remove that span instead. afterTextChanged then sets an
 * ImageSpan for every recorded entry.
 */
package com.obvolin.xuerenmusic.view;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;

import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;

class EmojiTextWatcher implements TextWatcher {

    final SimpleTextSendLayout layout;

    /**
     * Text from before the current edit; a deletion is read from here because the new text no
     * longer holds it.
     */
    String lastText;

    String currentText;

    EmojiTextWatcher(SimpleTextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {

            // Spans are set again from the layout's list on every change; an offset outside the
            // text throws, and the exception is only printed.
            for (int i = 0; i < layout.spans.size(); i++) {
                s.setSpan(new ImageSpan(layout.spans.get(i).drawable), layout.spans.get(i).start,
                        layout.spans.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
        Log.i("qe", "beforeTextChanged " + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("qe", "onTextChanged " + s);
        try {

            currentText = s.toString();

            if (count > 0) {
                for (int i = 0; i < layout.spans.size(); i++) {
                    // Only entries at or after the end of the replaced range move. For example,
                    // inserting 5 chars at 3 with before 0 moves a span at 3..8 to 8..13.
                    if (layout.spans.get(i).start >= start + before) {
                        layout.spans.get(i).start += count - before;
                        layout.spans.get(i).end += count - before;
                    }
                }
                // Only an inserted chunk that itself starts with the tag prefix becomes a span, as
                // when a whole tag is appended at once.
                String text = s.toString().substring(start, start + count);
                if (text.startsWith("<img src=\"")) {
                    EmojiSpanInfo info = new EmojiSpanInfo(layout);
                    info.start = start;
                    info.end = start + count;
                    info.drawable = DrawableUtils.loadDrawable(AppHelper.getDrawableId(text
                            .replace("<img src=\"", "").replace("\"/>", "")));
                    layout.spans.add(info);
                }
            } else {

                // count is 0 here, so the before removed chars start at start in lastText.
                String deleteText = lastText.substring(start, start + before);

                if (deleteText.startsWith("<img src=\"")) {

                    String emojiName = deleteText.replace("<img src=\"", "").replace("\"/>", "");

                    layout.removeSpan(start, before);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
