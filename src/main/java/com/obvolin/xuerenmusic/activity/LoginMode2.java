/*
 * Three modes for the old login screen: login, forgot password, and display password.
 */
package com.obvolin.xuerenmusic.activity;

enum LoginMode2 {
	
	/** 登陆 */
	LOGIN,
	/** 点击忘记密码 */
	FORGET_PWD,
	DISPLAY_PWD
}
