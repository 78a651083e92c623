/*
 * Callback interface with one no-argument hook, run when an action fires.
 */
package com.obvolin.xuerenmusic.view;

public interface ActionCallback {

    void onAction();
}
