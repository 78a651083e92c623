/*
 * Pairs a value for the MusicUtils ring log with its creation time; dump prints the time, then the
 * value or an exception's stack trace.
 */
package com.obvolin.xuerenmusic.util;

import java.io.PrintWriter;

class LogEntry {
    Object value;
    long timestamp;

    LogEntry(Object o) {
        value = o;
        timestamp = System.currentTimeMillis();
    }

    void dump(PrintWriter out) {
        MusicUtils.logTime.set(timestamp);
        out.print(MusicUtils.logTime.toString() + " : ");
        if (value instanceof Exception) {
            ((Exception) value).printStackTrace(out);
        } else {
            out.println(value);
        }
    }
}
