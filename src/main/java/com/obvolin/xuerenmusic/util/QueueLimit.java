/*
 * Holds a single mutable int limit; ThreadPoolManager creates two of these with a value of 2.
 */
package com.obvolin.xuerenmusic.util;

class QueueLimit {
    public int limit;

    public QueueLimit(int i){
        limit=i;
    }

}
