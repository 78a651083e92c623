/*
 * One-method callback that the input click and touch listeners in this package call through
 * onEmojiTap.
 */
package com.obvolin.xuerenmusic.view;

public interface EmojiActionCallback {

	void onEmojiTap();
}
