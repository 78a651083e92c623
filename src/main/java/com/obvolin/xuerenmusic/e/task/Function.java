/*
 * Transformation that map applies to each value passing through.
 */
package com.obvolin.xuerenmusic.e.task;

public interface Function {
    Object apply(Object value);
}
