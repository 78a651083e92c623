/*
 * Single-method callback interface; implementers act in the no-argument onTrigger.
 */
package com.obvolin.xuerenmusic.view;

public interface TriggerCallback {
    void onTrigger();
}
