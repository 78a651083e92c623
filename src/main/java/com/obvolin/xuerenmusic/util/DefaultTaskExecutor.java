/*
 * Provides an empty implementation of TaskExecutor; ThreadPoolManager keeps one instance as
 * defaultExecutor.
 */
package com.obvolin.xuerenmusic.util;

class DefaultTaskExecutor implements TaskExecutor {

}
