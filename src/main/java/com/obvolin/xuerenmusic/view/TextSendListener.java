/*
 * Handles send-panel events for TextSendLayout. Bomb emojis and album pictures are sent through
 * the chat handler, and then the input is hidden. A picked emoji is appended to the edit box as an
 * img tag.
 */
package com.obvolin.xuerenmusic.view;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.util.HtmlImageUtil;

class TextSendListener implements TextSendCallback {
    final TextSendLayout layout;

    TextSendListener(TextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onBeanSent(BombEmoji emoji) {
        // A null bomb emoji does nothing and leaves the input open.
        if (emoji != null) {
            this.layout.clickListener.onMessage(emoji);
            ChatHandler.getInstance().sendBombEmoji(emoji);
            this.layout.hideInput();
        }
    }

    @Override
    public void onSongSent(EmojiAlbum albumInfo, int picIndex) {
        ChatHandler.getInstance().sendNormalPicEmoji(albumInfo, picIndex);
        this.layout.hideInput();
    }

    @Override
    public void onEmojiSelected(String emoji) {
        // This reserved name calls deleteSmile on the layout instead of appending anything to the
        // text.
        if ("_0_default_emoji_cancel".equals(emoji)) {
            this.layout.deleteSmile();
        } else {
            this.layout.inputEdit.getText().append(HtmlImageUtil.toImgTag(emoji));
        }
    }
}
