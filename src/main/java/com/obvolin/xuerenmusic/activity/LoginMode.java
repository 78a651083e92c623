/*
 * Modes of the login screen; the click listener and the input watcher act only in LOGIN.
 */
package com.obvolin.xuerenmusic.activity;

enum LoginMode {
	LOGIN, FORGET_PWD, DISPLAY_PWD
}
