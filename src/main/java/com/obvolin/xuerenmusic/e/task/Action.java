/*
 * Argument-free step that doOnSubscribe runs when a value arrives.
 */
package com.obvolin.xuerenmusic.e.task;

public interface Action {
    void run();
}
