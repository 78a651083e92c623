package com.obvolin.xuerenmusic.view;

/**
 * Receives the chosen picture source as an int action code.
 */
public interface PicSourceListener {
	
	/**
	 * 选择图片来源时的回调
	 * @param action 图片来源
	 */
	void onSourceSelected(int action);
}
