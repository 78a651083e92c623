/*
 * Builds JSON request bodies as strings. Each method fills a new JSONObject and returns its text,
 * or an empty string when building fails; failures print a stack trace, except in the two list
 * builders, which fail silently. Some builders add fields from global state: the current session's
 * user id or the app's getUserName(). With org.json, putting a null value drops that key instead
 * of writing null, so a missing session id yields JSON without that field.
 */
package com.obvolin.xuerenmusic.util;

import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.SongInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStringUtils {

    /**
     * Produces {"passport":user,"pwd":password}; buildLoginJson is the same with one extra key.
     */
    public static String buildCredentialsJson(String user, String password) {
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("passport", user);
            js.put("pwd", password);
            json = js.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * inviter comes from the current session and invitee from the argument.
     */
    public static String buildInviteJson(String to) {
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("inviter", CurrentSession.getInstance().getCurrentUserId());
            js.put("invitee", to);
            json = js.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Yields {"chating":true} or {"chating":false}, with the key spelled exactly as here.
     */
    public static String buildChattingJson(boolean chatting) {
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("chating", chatting);
            json = js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Adds an "IMEI" key whose value is read from SnowManApp.getUserName().
     */
    public static String buildLoginJson(String user, String password) {
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("passport", user);
            js.put("pwd", password);
            js.put("IMEI", SnowManApp.getInstance().getUserName());
            json = js.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 将map转成json字符串
     */
     public static String mapToJson(Map map) {
        // A null map returns "" at once; an empty map gives "{}".
        String json = "";
        if (map == null) {
            return json;
        } else {
            try {
                JSONObject js = new JSONObject();
                for (Object o : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    // Every key must be a String: any other key type throws ClassCastException,
                    // which the catch turns into "" for the whole map.
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    // A null value leaves its key out of the result.
                    js.put(key,value);
                }
                json = js.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Same conversion as mapToJson, but also logs the finished JSON under the SnowMan tag; nothing
     * is logged when the map is null or the conversion fails.
     */
    public static String mapToJsonLogged(Map map) {
        String json = "";
        if (map == null) {
            return json;
        } else {
            try {
                JSONObject js = new JSONObject();
                for (Object o : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    js.put(key, value);
                }
                json = js.toString();
                Log.i("SnowMan", "JsonStringUtils  "+json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * For two songs the result looks like
     * {"autocreateSongID":true,"songs":[{"song":title1,"artist":artist1},{"song":title2,"artist":artist2}]};
     * an empty list gives "songs":[], and a null list gives "".
     */
    public static String buildPlaylistJson(List<SongInfo> list, boolean autoCreateSong) {
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("autocreateSongID", autoCreateSong);
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject songJson = new JSONObject();
                songJson.put("song", list.get(i).getTitle());
                songJson.put("artist", list.get(i).getArtist());
                array.put(songJson);
            }
            js.put("songs", array);
            json = js.toString();
        } catch (Exception e) {

        }
        return json;
    }

    public static String buildUserIdsJson(List<String> ids) {
        String json = "";
        try {
            JSONObject js = new JSONObject();
            JSONArray array = new JSONArray();
            // Ids keep their list order; a null list ends in the silent catch and returns "".
            for (int i = 0; i < ids.size(); i++) {
                array.put(ids.get(i));
            }
            js.put("usrsSnowIDs", array);
            json = js.toString();
        } catch (Exception e) {

        }
        return json;
    }


    /**
     * songID is written as a JSON number and snow_id as a string.
     */
    public static String buildSongIdJson(String snowId, int songId) {
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("snow_id", snowId);
            js.put("songID", songId);
            json = js.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * timePoint is the caller's int as given; snow_id is taken from the current session, not
     * passed in.
     */
    public static  String buildCommentJson(int timeStamp ,String comment){
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("snow_id", CurrentSession.getInstance().getCurrentUserId());
            js.put("timePoint",timeStamp);
            js.put("comment",comment);
            json = js.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Gives the same output as buildSnowIdOnlyJson for the same argument.
     */
    public static String buildSnowIdJson(String snowId){
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("snow_id", snowId);
            json = js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String buildSnowIdOnlyJson(String snowIdOnly){

        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("snow_id", snowIdOnly);
            json = js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A null value yields "{}" because the key is dropped.
     */
    public static String buildSingleFieldJson(String key , String value){
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put(key, value);
            json = js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }



    /**
     * Uses the key "password", whereas buildCredentialsJson and buildLoginJson send the password
     * as "pwd".
     */
    public static String buildPasswordJson(String passport ,String password){
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("passport", passport);
            js.put("password",password);
            json = js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String buildCodeJson(String passport ,String code){
        String json = "";
        try {
            JSONObject js = new JSONObject();
            js.put("code", code);
            js.put("passport",passport);
            json = js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
