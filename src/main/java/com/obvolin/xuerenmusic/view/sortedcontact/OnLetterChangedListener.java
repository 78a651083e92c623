package com.obvolin.xuerenmusic.view.sortedcontact;

/**
 * 触摸事件
 */
public interface OnLetterChangedListener {
    /**
     * Receives the letters entry under the finger, only when that entry changes.
     */
    void onLetterChanged(String s);
}
