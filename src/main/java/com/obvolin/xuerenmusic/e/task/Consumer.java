/*
 * Receives each value that reaches a doOnNext step.
 */
package com.obvolin.xuerenmusic.e.task;

public interface Consumer {
    void accept(Object value);
}
