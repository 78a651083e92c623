/*
 * Static logging hooks taking a tag plus a message, format arguments or throwable.
 */
package com.obvolin.xuerenmusic.util;

public class LogHelper {
	public static void logMessage(String tag, String message) {
	}
	
	public static void logFormatted(String tag, String format,
			Object... args) {
	}
	
	public static void logError(String tag, Throwable ex, String message) {
	}
}
