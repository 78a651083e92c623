/*
 * Reads and writes app settings in one SharedPreferences file opened with MODE_MULTI_PROCESS, each
 * value under a fixed key, and every setter writes with commit(), so the call returns after the
 * write. Guide-page ids and search history are each kept as one string joined by "|", built by
 * addGuidePage and putStringList and split again by isGuidePageShown and getStringList. Search
 * history keeps at most five distinct keywords, newest first. setPwd stores a SHA-256 hex digest
 * in place of the value passed.
 */
package com.obvolin.xuerenmusic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrefsHelper {
	/**
	 * Returns 0 when no login type has been stored.
	 */
	public static int getLoginType(Context context) {
		return context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).getInt("login_type", 0);
	}

	public static void setLoginType(Context context, int value) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putInt("login_type", value).commit();
	}

	public static String getPassport(Context context) {
		return context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).getString("user_passport", null);
	}

	public static void setPassport(Context context, String passport) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putString("user_passport", passport).commit();
	}

	public static long getLongValue(Context context, String key) {
		return context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).getLong(key, 0);
	}

	public static void setLongValue(Context context, String key, long value) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putLong(key, value).commit();
	}

	public static boolean isFirstEnterTalk(Context context) {
		return context.getSharedPreferences(
				"com.example.administrator_preference",
				context.MODE_MULTI_PROCESS).getBoolean("first_enter_talk", true);
	}

	public static void setFirstEnterTalk(Context context, boolean bFirst) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putBoolean("first_enter_talk", bFirst)
				.commit();
	}
	
	public static String getSnowPassword(Context context) {
		return context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).getString("snow_password", null);
	}

	public static void setSnowPassword(Context context, String password) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putString("snow_password", password).commit();
	}
	
	/**
	 * When unset, falls back to the windowmanager_show_imageview_top dimension truncated to whole
	 * pixels, so 120.7 becomes 120.
	 */
	public static int getRetractTalkTop(Context context) {
		return context.getSharedPreferences(
				"com.example.administrator_preference",
				context.MODE_MULTI_PROCESS).getInt("retract_talk_top", (int)SnowManApp.getInstance().getResources().getDimension(R.dimen.windowmanager_show_imageview_top));
	}

	public static void setRetractTalkTop(Context context, int top) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putInt("retract_talk_top", top)
				.commit();
	}
	
	/**
	 * Same fallback rule as getRetractTalkTop, using the start dimension.
	 */
	public static int getRetractTalkStart(Context context) {
		return context.getSharedPreferences(
				"com.example.administrator_preference",
				context.MODE_MULTI_PROCESS).getInt("retract_talk_start", (int)SnowManApp.getInstance().getResources().getDimension(R.dimen.windowmanager_show_imageview_start));
	}

	public static void setRetractTalkStart(Context context, int start) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putInt("retract_talk_start", start)
				.commit();
	}
	
	public static String getWeixinUnionid(Context context) {
		return context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).getString("weixin_unionid", null);
	}

	public static void setWeixinUnionid(Context context, String id) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putString("weixin_unionid", id).commit();
	}
	
	/**
	 * Returns false for a null context or a null or empty identification; otherwise matches ids
	 * against the stored list without regard to case.
	 */
	public static boolean isGuidePageShown(Context context, String identification) {
		if(context == null || identification == null || "".equalsIgnoreCase(identification)) {
			return false;
		}
		String hashs = context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).getString("guide_page", "");		
		// The stored value starts with "|" after the first add, so "|a|b" splits into "", "a",
		// "b"; the empty entry never matches because empty ids are rejected above.
		String[] items = hashs.split("\\|");
		for(String item : items) {
			if(identification.equalsIgnoreCase(item)) {
				return true;
			}
		}
		return false;
	}
	
	public static void addGuidePage(Context context, String identification) {
		if(context == null || identification == null || "".equalsIgnoreCase(identification)) {
			return;
		}
		String hashs = context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).getString("guide_page", "");
		// Appends without checking for duplicates; a repeated id is stored twice, which
		// isGuidePageShown tolerates.
		StringBuilder newhashs = new StringBuilder(hashs);  
		newhashs.append("|").append(identification);
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putString("guide_page", newhashs.toString()).commit();
	}
	
	/**
	 * Returns -2 when nothing has been stored.
	 */
	public static int getQueryUserSex(Context context) {
		return context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).getInt("query_user_sex", -2);
	}
	
	public static void setQueryUserSex(Context context, int sex) {
		context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putInt("query_user_sex", sex).commit();
	}
	
	public static void setUsername(Context context, String username){
        context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putString("username", username).commit();
    }
    
    public static void setPwd(Context context, String pwd){
        // Only a SHA-256 digest of the chat password is kept, never the password itself; nothing
        // reads it back.
        context.getSharedPreferences("com.example.administrator_preference",
				Context.MODE_MULTI_PROCESS).edit().putString("pwd", pwd == null ? null : sha256(pwd)).commit();
    }

    /**
     * Returns 64 lowercase hex characters, two per digest byte; any exception yields null, which
     * setPwd then passes to putString.
     */
    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
	
	// 添加搜索历史记录
	public static void addSearchHistory(Context context, String keyword) {
		SharedPreferences prefs = context.getSharedPreferences("com.example.administrator_preference", context.MODE_MULTI_PROCESS);

		// 从本地取
		List<String> records = getSearchHistory(context);
		// 最多5条记录,删除最老
		if (records.size() >= 5 && !records.contains(keyword)) {
			// Example with [e, d, c, b, a]: adding f trims a and gives [f, e, d, c, b]; adding c
			// trims nothing since c is present, the loop below drops it, and the result is [c, e,
			// d, b, a]. The contains check keeps a re-added keyword from evicting the oldest
			// entry.
			records.remove(records.size() - 1);
		}
		// 是否重复
		for (Iterator<String> it = records.iterator(); it.hasNext();) {
			if (it.next().equals(keyword)) {
				it.remove();
			}
		}
		// 插入第一个
		records.add(0, keyword);
		Log.i("cc", "pref set records=" + records);

		// 添加到Editor
		SharedPreferences.Editor editor = prefs.edit();		
		// putStringList only stages the joined string; the commit below writes it.
		putStringList(editor, "search_history_record", records);
		editor.commit();
	}

	/**
	 * Returns a new list on each call, empty when nothing is stored, with entries in stored order,
	 * newest first.
	 */
	public static List getSearchHistory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("com.example.administrator_preference", context.MODE_MULTI_PROCESS);
		List records = new ArrayList<String>();
		records = getStringList(prefs, "search_history_record",
				records);

		return records;
	}

	/**
	 * 写入key元素为list<T>的value
	 */
	public static SharedPreferences.Editor putStringList(SharedPreferences.Editor ed, String keyID, List vals) {
		// Joins each element's toString() with "|" and no trailing separator, so [x, y] gives
		// "x|y" and an empty list gives ""; a null list leaves the key untouched. Only stages the
		// change: the caller must commit the returned editor.
		StringBuilder sb = new StringBuilder();
		if (vals != null) {
			Object[] objs = vals.toArray();
			for (int i = 0; i < objs.length; i++) {
				sb.append(objs[i].toString());
				if (i != objs.length - 1) {
					sb.append("|");
				}
			}

			Log.i("cc", "set str=" + sb.toString());
			ed.putString(keyID, sb.toString());
		}
		return ed;
	}

	/**
	 * 获取key元素为list<T>的value
	 */
	public static List getStringList(SharedPreferences prefs, String keyID,
			List vals) {
		// Splits the stored string on "|" and appends the non-empty pieces to vals, creating a
		// list only when vals is null; an empty or absent value returns vals as passed, possibly
		// null.
		String str = prefs.getString(keyID, "");

		Log.i("cc", "get str=" + str);

		if (!str.isEmpty()) {
			String[] objs = str.split("\\|");

			if (vals == null)
				vals = new ArrayList<Object>();

			for (String var : objs) {
				if (!var.isEmpty())
					vals.add(var);
			}
		}

		return vals;
	}
}
