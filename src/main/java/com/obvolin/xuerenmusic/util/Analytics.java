/*
 * Sends usage events to two sinks, the MobclickAgent calls and the a_2.a() calls, each switched on
 * or off by its own static flag. Most helpers build a small string map, such as a source or sex
 * entry, and pass it through the private trackEvent to whichever sinks are on. trackJsonEvent is
 * not gated by either flag.
 */
package com.obvolin.xuerenmusic.util;

import android.content.Context;

import com.g.a.b.a_2;
import com.obvolin.xuerenmusic.SnowManApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {

    public static boolean customEnabled = true;

    public static boolean umengEnabled = true;

    public static void trackClick(Context context, String element) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", element);
        trackEvent(context, "click", map);
    }

    private static void trackEvent(Context context, String operation, HashMap<String, String> map) {

        if (umengEnabled) {
            MobclickAgent.onEvent(context, operation, map);

        }
        if (customEnabled) {
            a_2.a().a(context, operation, map);
        }
    }

    /**
     * Unlike the private overload, this sends to a_2.a() first and MobclickAgent second, and it
     * uses the application rather than a caller context.
     */
    public static void trackEvent(String eventId) {
        if (customEnabled) {
            a_2.a().a(SnowManApp.getInstance(), eventId);
        }
        if (umengEnabled) {
            MobclickAgent.onEvent(SnowManApp.getInstance(), eventId);
        }

    }

    public static void trackJsonEvent(String eventId, String name) {
        try {
            JSONObject json = new JSONObject();
            // A null name leaves the JSON object empty.
            if (name != null) {
                json.put("name", name);
            }
            a_2.a().b(SnowManApp.getInstance(), eventId, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEventWithParam(String eventId, String paramKey, String paramValue) {

        HashMap<String, String> param = new HashMap<String, String>();
        param.put(paramKey, paramValue);
        trackEvent(SnowManApp.getInstance(), eventId, param);

    }

    public static void trackPageEvent(Context context, String event) {

        HashMap<String, String> map = new HashMap<>();
        // The source is the context's simple class name; for example, an activity class named Home
        // gives source=Home.
        map.put("source", context.getClass().getSimpleName());
        trackEvent(context, event, map);
        // When customEnabled is set, a_2.a() gets this event twice: once with the map through
        // trackEvent and once here without it.
        if (customEnabled) {
            a_2.a().a(context, event);
        }

    }


    public static void trackRegister(Context context, String sex) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sex", sex);
        trackEvent(context, "register_snowman", map);
    }
}
