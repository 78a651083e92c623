/*
 * Step that compose gives the downstream observer, so it can signal it directly.
 */
package com.obvolin.xuerenmusic.e.task;

public interface Transformer {
    void transform(Observer observer);
}
