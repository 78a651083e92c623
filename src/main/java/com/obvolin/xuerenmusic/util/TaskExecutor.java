/*
 * Public interface with no methods, implemented by DefaultTaskExecutor.
 */
package com.obvolin.xuerenmusic.util;

public interface TaskExecutor {

}
