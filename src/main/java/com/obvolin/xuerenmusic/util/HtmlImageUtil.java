/*
 * Supports inline images in HTML text. toImgTag wraps an id string in an img tag, and fromHtml
 * parses HTML with the shared imageGetter, which receives each tag's src.
 */
package com.obvolin.xuerenmusic.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

public class HtmlImageUtil {
    public static Html.ImageGetter imageGetter = new com.obvolin.xuerenmusic.util.HtmlImageGetter();

    public static Drawable getDrawable(String stringId){
        int id = AppHelper.getDrawableId(stringId);
        Log.i("ooo","getDrawable id "+id);
        return DrawableUtils.loadDrawable(id);
    }
    public static Spanned fromHtml(String html) {

        return Html.fromHtml(html, imageGetter, null);
    }

    public static String toImgTag(String stringId) {
        String html = "<img src=\"" + stringId + "\"/>";
        return html;
    }
}
