/*
 * Handles a tap on an emoji cell. The reserved cancel name calls the layout's deleteSmile. Any
 * other name is appended to the input as an img tag built by HtmlImageUtil.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.util.HtmlImageUtil;

class SmileItemClickListener implements View.OnClickListener {

    final SmileGridAdapter adapter;

    SmileItemClickListener(SmileGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        String smileName = (String) v.getTag();

        if ("_0_default_emoji_cancel".equals(smileName)) {
            adapter.layout.deleteSmile();
        } else {
            adapter.layout.inputEdit.getText().append(HtmlImageUtil.toImgTag(smileName));
        }
    }

}
