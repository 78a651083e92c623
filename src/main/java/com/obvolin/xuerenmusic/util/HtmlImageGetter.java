package com.obvolin.xuerenmusic.util;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves the src of an img tag, an emoji's drawable name, to that drawable at its own size.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = HtmlImageUtil.getDrawable(source);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
