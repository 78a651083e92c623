/*
 * A one-method contract for a step that runs and reports a boolean result.
 */
package com.obvolin.xuerenmusic.activity;

public interface Action {
    public boolean perform();
}
