package com.g.a.b;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Plain stand-in for the app's second analytics tracker (an outside SDK under an obfuscated name, not available):
 * a singleton whose session start (a(Context)), flush (b(Context)) and event calls report nothing.
 */
public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }

    public void a(Context context, String event) {
    }

    public void a(Context context, String event, HashMap<String, String> properties) {
    }

    public void b(Context context, String event, JSONObject properties) {
    }
}
