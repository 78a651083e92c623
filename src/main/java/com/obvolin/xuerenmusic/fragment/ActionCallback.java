/*
 * Callback with one no-argument hook; DismissCallback implements it to close the comment panel.
 */
package com.obvolin.xuerenmusic.fragment;

public interface ActionCallback {
    void onAction();
}
