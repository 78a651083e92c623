/*
 * Wraps the app's REST server in static calls that each return the parsed reply directly, so a
 * caller waits for the request to finish. Each public method builds a URL from a base root and a
 * path template, replacing its ':name' placeholders. It may serialize a JSON body through
 * JsonStringUtils, sends it through HttpHelper, and maps the returned JSONObject onto a model
 * object with a private parse helper. Results usually carry a status: the server's code on
 * success, and on failure either the server's code or a fixed 400, depending on the method; a few
 * calls return null, 0, -1, false or an empty map instead. The state involved lives outside this
 * class: login and third-party auth record a server clock offset on SnowManApp and install an
 * AccessToken on HttpHelper, and several calls read the current user id from CurrentSession.
 */
package com.obvolin.xuerenmusic.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.model.CommentList;
import com.obvolin.xuerenmusic.model.ContactList;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.model.MessageList;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.SongInfoExtra;
import com.obvolin.xuerenmusic.model.SongInfoList;
import com.obvolin.xuerenmusic.model.StateFlag;
import com.obvolin.xuerenmusic.model.StringTriple;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.upload.UploadToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApi {

	/**
	 * Log tag passed to many of the logging calls below; some calls use literal tags instead.
	 */
	private static String logTag = "SnowMan";
	private static final com.squareup.okhttp.MediaType JSON_MEDIA_TYPE = com.squareup.okhttp.MediaType
			.parse("application/json; charset=utf-8");
	/**
	 * Placeholders embedded in the path templates. Methods fill them with String.replace, which
	 * replaces every occurrence. The templates are concatenated when the class initializes, so
	 * reassigning one of these non-final fields later leaves the templates unchanged, and replace
	 * would then search for text the templates no longer hold.
	 */
	public static String SNOW_ID_PARAM = ":snow_id";
	public static String TEL_PARAM = ":tel";
	public static String LIMIT_PARAM = ":limit";
	public static String SONG_ID_PARAM = ":songID";
	public static String ARTIST_ID_PARAM = ":artistID";
	public static String COMMENT_ID_PARAM = ":commentID";
	public static String TYPE_PARAM = ":type";
	public static String ASSET_ID_PARAM = ":assetID";

	/**
	 * EMOJI_PACKAGE_PATH holds this placeholder together with SNOW_ID_PARAM, so callers of that
	 * template must replace both.
	 */
	public static String EMOJI_ALBUM_ID_PARAM = ":emojiAblumID";

	/**
	 * All four roots read the same system property, so once it is set they all become that single
	 * value; the http/https split then applies only to the defaults. getApiBaseUrl and getBaseUrl
	 * read these fields on every call, so reassigning one at runtime redirects every later
	 * request.
	 */
	public static String HTTP_BASE_URL = System.getProperty("xueren.server", "http://api.musicapp.example:8080");
	public static String HTTPS_BASE_URL = System.getProperty("xueren.server", "https://api.musicapp.example:8082");

	/**
	 * Backup roots follow the same property rule as the primary roots above.
	 */
	public static String HTTP_BACKUP_URL = System.getProperty("xueren.server", "http://203.0.113.10:8080");
	public static String HTTPS_BACKUP_URL = System.getProperty("xueren.server", "https://203.0.113.10:8082");


	/**
	 * Path templates are appended to a root. Any with a placeholder need it replaced before the
	 * request goes out. Some already carry a query string, so any further parameter must start
	 * with '&' rather than '?'.
	 */
	public static String USERS_PATH = "/users";
	public static String USER_BY_UID_PATH = "/users/uid/" + SNOW_ID_PARAM;
	public static String LOGIN_PATH = "/login";
    public static String REPORT_LISTENING_SONGS_PATH = "/report/ListeningSongs";
    public static String LISTENING_USERS_PATH = "/proc/ListeningUsers";
    public static String RECOMMEND_USERS_PATH = "/proc/recommendUsers";
	public static String REPORT_LOCAL_SONGS_PATH = "/report/LocalSongs/"
			+ SNOW_ID_PARAM;
	public static String USER_INFO_PATH = "/users/uid/" + SNOW_ID_PARAM;
	/**
	 * Expands to '/proc/status/users/uid/:snow_id/listeningSong'; getListeningSongStatus replaces
	 * the id.
	 */
	public static String LISTENING_SONG_STATUS_PATH = "/proc/status"
			+ "/users/uid/" + SNOW_ID_PARAM + "/listeningSong";
	public static String CHATING_STATUS_PATH = "/report/status/chating/"
			+ SNOW_ID_PARAM;
	public static String TEL_PASSWORD_PATH = "/usersPassport/tel/" + TEL_PARAM
			+ "/telPwd";
	public static String CHATING_STATUS_GET_PATH = "/proc/status/chating/GET";
	public static String LISTENING_USER_COUNT_PATH = "/proc/ListeningUserCount";
	public static String INVITES_PATH = "/report/invites";
	/**
	 * Holds a path placeholder and a query placeholder: for user 'u1' and limit 20 the filled
	 * result is '/userListened/uniqueAndRecently/bysid/u1?limit=20'.
	 */
	public static String LISTENED_UNIQUE_PATH = "/userListened/uniqueAndRecently/bysid/"
			+ SNOW_ID_PARAM + "?limit=" + LIMIT_PARAM;

	public static String AVATAR_UPLOAD_TOKEN_PATH = "/avatar/uploadToken/"+SNOW_ID_PARAM;

	public static String LOGOUT_PATH = "/logout";
	public static String SONG_BY_ARTIST_PATH = "/music/songs/id/getByArtistSong";

	public static String SONG_BY_ID_PATH = "/music/songs/sid/" + SONG_ID_PARAM;

	public static String BEST_COVER_PATH = "/music/songs/bestCover/getBySingerSong";

	public static String ARTIST_PATH = "/music/artists/aid/" + ARTIST_ID_PARAM;

	public static String SONG_COMMENTS_PATH = "/songComments/sid/"
			+ SONG_ID_PARAM;

	public static String RECENTLY_LISTENED_PATH = "/users/uid/" + SNOW_ID_PARAM
			+ "/recentlyListenedSongs";

	public static String FREQUENTLY_LISTENED_PATH = "/users/uid/"
			+ SNOW_ID_PARAM + "/frequentlyListenedSongs";

	public static String NEW_FOUND_SONGS_PATH = "/users/uid/" + SNOW_ID_PARAM
			+ "/newFoundSongs";

	public static String LIKES_PATH = "/users/uid/" + SNOW_ID_PARAM + "/likes";

	public static String SONG_LIKES_PATH = "/music/songs/sid/"+SONG_ID_PARAM+"/likes";

	public static String CARDS_PATH = "/cards";

	public static String TOTAL_PLAY_TIMES_PATH = "/users/uid/" + SNOW_ID_PARAM
			+ "/totalPlayTimes";
	public static String SONG_OWNERS_PATH="/music/songs/sid/"+SONG_ID_PARAM+"/owners";

	/**
	 * Both comment templates already end in a '?type=' query. This is why getBarrageComments and
	 * getComments start their own parameters with '&'.
	 */
	private static String BARRAGE_COMMENTS_PATH = SONG_COMMENTS_PATH
			+ "?type=barrage";

	private static String COMMENTS_PATH = SONG_COMMENTS_PATH
			+ "?type=comment";

	private static String COMMENT_LIKES_PATH = "/songComments/cid/"+COMMENT_ID_PARAM+"/likes";

	/**
	 * Both owner templates expand to the same string and need SNOW_ID_PARAM and TYPE_PARAM
	 * replaced.
	 */
	private static String ASSETS_BY_OWNER_PATH = "/assets/owner/uid/"+SNOW_ID_PARAM+"/type/"+TYPE_PARAM;
	private static String ASSETS_BY_OWNER_TYPE_PATH = "/assets/owner/uid/"+SNOW_ID_PARAM+"/type/"+TYPE_PARAM;

	private static String ASSET_PATH="/assets/type/"+TYPE_PARAM+"/aid/"+ASSET_ID_PARAM;

	private static String MOST_LISTENING_SONGS_PATH="/proc/mostListeningSongList";

	public static String CARD_TAG = "card";
	public static String HELLO_TAG = "hello";
	/**
	 * Evaluates to 'card-hello'.
	 */
	public static String CARD_HELLO_TAG = CARD_TAG + "-" + HELLO_TAG;

	public static String BEST_MATCH_PATH = "/music/songs/bestmatch/byAritistSong";

	public static String REGISTER_CODE_PATH = "/verifycode/register";

	public static String RESET_PWD_CODE_PATH = "/verifycode/resetPwd";

	public static String VERIFY_CODE_PATH = "/verifycode/verify";

	public static String RESET_PASSWORD_PATH = "/resetPassword";

	public static String CHECK_PASSPORT_PATH = "/proc/checkpassport";

	public static String TOKEN_PATH = "/token";

	public static String SEARCH_SONGS_PATH = "/music/songs/search";

    public static String THIRD_PARTY_LOGIN_PATH="/thirdparty/authAndLogin";

	/**
	 * Needs two replacements, the album id and then the user id. getEmojiAlbum and getEmojiPackage
	 * both use this template and differ only in how they parse the reply.
	 */
	public static String EMOJI_PACKAGE_PATH = "/emoji/package/pid/"+EMOJI_ALBUM_ID_PARAM+
			"?I=" +SNOW_ID_PARAM;

	/**
	 * Already opens the query with '?I=', which is why buildEmojiListUrl appends cursor, limit and
	 * direction with '&'.
	 */
	public static String EMOJI_LIST_PATH = "/emoji/package/list?I="+SNOW_ID_PARAM;

	public static String PLIKES_PATH="/users/uid/"+SNOW_ID_PARAM+"/plikes";

	public static String FRIENDS_PATH="/users/uid/"+SNOW_ID_PARAM+"/friends";
	
	/**
	 * 获取当前正在听歌的人数
	 */
	public static int getListeningUserCount(int songId) {
		// For song 7 the URL ends '/proc/ListeningUserCount?songID=7'.
		String url = getApiBaseUrl() + LISTENING_USER_COUNT_PATH + "?songID="
				+ songId;

		// Stays 0 for a failed request, an exception or a reply without listeningUserCount, so
		// zero listeners and an error look the same to the caller.
		int userCount = 0;

		try {
			HttpResult result = HttpHelper.get(url);

			if (result.isSuccess()) {
				userCount = parseListeningUserCount(result.json);
			}

		} catch (Exception e) {
			LogHelper.logError("SnowMan", e, "");
		}

		return userCount;
	}

	/**
	 * likeMethod is sent as the HTTP verb, so the same comment-likes endpoint serves whichever
	 * verb the caller names; the body holds only the user id. Returns the reply's likesCount, or 0
	 * on a failed request or any exception.
	 */
	public static int likeComment(int commentId, String snowId, String likeMethod) {
		String url = getApiBaseUrl()+COMMENT_LIKES_PATH.replace(COMMENT_ID_PARAM,""+commentId);
		int likeCount = 0;
		try{
			HttpResult result=HttpHelper.request(url,JsonStringUtils.buildSnowIdOnlyJson(snowId),likeMethod);

			if(result.isSuccess()){
				likeCount=parseLikesCount(result.json);
			}
		}catch(Exception e){

		}

		return likeCount;
	}

	/**
	 * The flag chooses between two requests on the same path. true sends a GET with the user id in
	 * the query ('?I=u1') and no body. false sends a POST whose body is {snow_id}. Either way the
	 * result is likesCount, or 0 when the request fails, the field is absent or an exception
	 * occurs.
	 */
	public static int getSongLikesCount(String snowId,int songID,boolean like){
		int likesCount=0;
		String url=getApiBaseUrl()+SONG_LIKES_PATH.replace(SONG_ID_PARAM,String.valueOf(songID));
		if(like){
			url+="?I="+snowId;
		}
		try{
			HttpResult result=HttpHelper.request(url,like?null:JsonStringUtils.buildSingleFieldJson("snow_id", snowId),like?"GET":"POST");
			if(result.isSuccess()){
				JSONObject jsonObject=result.json;
				likesCount=jsonObject.has("likesCount")?jsonObject.getInt("likesCount"):0;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return likesCount;
	}

	/**
	 * Sends the map as a JSON PATCH to the user's record and returns the raw status code, whatever
	 * it is. 400 comes back only when building or sending the request throws.
	 */
	public static int updateUserInfo(String snowId,Map fields){
		String url=getApiBaseUrl()+USER_BY_UID_PATH.replace(SNOW_ID_PARAM,snowId);

		int statusCode=400;

		try{
			String jsonObject=JsonStringUtils.mapToJsonLogged(fields);

			HttpResult result=HttpHelper.request(url,jsonObject,"PATCH");
			statusCode=result.statusCode;
		}catch(Exception e){

		}

		return statusCode;
	}

	/**
	 * Always returns a new UploadToken. Its fields keep their defaults when no user id is set, the
	 * request fails or parsing throws, so callers must judge the token by its fields rather than
	 * by null.
	 */
	public static UploadToken getUploadToken(){
		UploadToken token=new UploadToken();

		String snowId=CurrentSession.getInstance().getCurrentUserId();
		if(!TextUtils.isEmpty(snowId)) {
			String url = getApiBaseUrl() + AVATAR_UPLOAD_TOKEN_PATH.replace(SNOW_ID_PARAM, snowId);

			try {
				HttpResult result = HttpHelper.get(url);
				if (result.isSuccess()) {
					JSONObject jsonObject = result.json;
					token.token = jsonObject.getString("uploadToken");
					// expireTime is absolute seconds on the AnimationUtils clock, which counts
					// device uptime. With expireIn 3600 and an uptime of 120000 ms it becomes 3600
					// + 120 = 3720, so it must be compared against that same clock, not wall time.
					token.expireTime = jsonObject.getInt("expireIn") + (int) (AnimationUtils.currentAnimationTimeMillis() / 1000);
				}
			} catch (Exception e) {
				LogHelper.logFormatted(logTag, "getUploadToken ex " + e.toString(), e);
			}
		}

		return token;
	}

	/**
	 * Narrows the shared emoji list URL. With user 'u1', cursor 0, limit 20 and direction 1 the
	 * query becomes '?I=u1&cursor=0&limit=20&direction=1&type=magic&recommand=true'. The status is
	 * the server code whether or not the request succeeded. An exception leaves the list empty
	 * with its default status.
	 */
	public static MessageList getMagicPackages(String snowId, long timeHigh, int limit, int direction){
		StringBuilder urlBuilder = buildEmojiListUrl(snowId, timeHigh, limit, direction);

		urlBuilder.append("&type=magic")
		.append("&recommand=true");

		MessageList bombEmojiList=new MessageList();
		try {
			HttpResult httpResult = HttpHelper.get(urlBuilder.toString());
			if (!httpResult.isSuccess()) {
				bombEmojiList.setStatus(httpResult.statusCode);
			}else{
				// parseMagicPackages catches its own JSON errors, so the status below is still
				// set, and items read before an error stay in the list.
				parseMagicPackages(httpResult.json, bombEmojiList);
				bombEmojiList.setStatus(httpResult.statusCode);
			}
		}catch(Exception e){

		}

		return bombEmojiList;
	}

	/**
	 * Although it POSTs, this is a lookup. It sends the id list and returns one StateFlag per user
	 * the server lists, with the id as state text and the chatting flag as enabled. A non-success
	 * reply or an exception yields status 400 and no items.
	 */
	public static ContactList reportChatingStatus(List snowIdList){
		String url=getApiBaseUrl()+CHATING_STATUS_GET_PATH;
		ContactList contactList=new ContactList();

		try{
			String userIdsJson= JsonStringUtils.buildUserIdsJson(snowIdList);
			HttpResult result=HttpHelper.request(url, userIdsJson, "POST");

			if(!result.isSuccess()){
                contactList.setStatus(400);
			}else{
				JSONObject jsonObject=result.json;
				// The parsed list replaces the object created above, so the status has to be set
				// after this assignment, not before it.
				contactList=parseChatingStatus(jsonObject);
				contactList.setStatus(result.statusCode);
			}
		}catch(Exception e){
            contactList.setStatus(400);
			LogHelper.logError(logTag, e, "reportUserChatingStatus ex " + e.toString());
		}

		return contactList;
	}

	/**
	 * For song 42, pos 30 and count 10 the URL ends
	 * '/songComments/sid/42?type=barrage&timePoint=30&span=10&I=' followed by the user id. A
	 * failed request keeps the server status. An exception returns an empty list with its default
	 * status.
	 */
	public static CommentList getBarrageComments(String snowId,int songId,int pos,int count){
		String url=getApiBaseUrl()+BARRAGE_COMMENTS_PATH.replace(SONG_ID_PARAM,""+songId);
		url+="&timePoint="+pos+"&span="+count+"&I="+snowId;
		CommentList commentList=new CommentList();
		try{
			HttpResult result=HttpHelper.get(url);

			if(!result.isSuccess()){
                commentList.setStatus(result.statusCode);
			}else{
				JSONObject jsonObject=result.json;
				commentList=parseCommentPage(jsonObject);
                commentList.setStatus(result.statusCode);
			}
		}catch(Exception e){

		}
		return commentList;
	}

	/**
	 * Pages ordinary comments by cursor and limit instead of playback position, and forwards
	 * direction unchanged. The reply's low and high cursors and total are copied onto the returned
	 * page by parseCommentPage.
	 */
	public static CommentList getComments(String snowId,int songId,long timePoint,int span,int direction){
		String url=getApiBaseUrl()+COMMENTS_PATH.replace(SONG_ID_PARAM,""+songId);
		url+="&cursor="+timePoint+"&limit="+span+"&I="+snowId+"&direction="+direction;
		CommentList commentList=new CommentList();
		try{
			HttpResult result=HttpHelper.get(url);

			if(!result.isSuccess()){
				commentList.setStatus(result.statusCode);
			}else{
				JSONObject jsonObject=result.json;
				commentList=parseCommentPage(jsonObject);
				commentList.setStatus(result.statusCode);
			}
		}catch(Exception e){

		}
		return commentList;
	}

	/**
	 * The requesting user's id comes from CurrentSession, not from a parameter. Non-success and
	 * exceptions both become status 400, so the server's own error code is not kept here.
	 */
	public static PagedTimeline getListeningUsers(int songId, long cursor, int span, int sex, int direction){
		String url= getApiBaseUrl()+LISTENING_USERS_PATH+"?songID="+songId
				+"&cursor="+cursor+"&limit="+span+"&direction="+direction+"&sex="+sex+"&I="+CurrentSession.getInstance().getCurrentUserId();
		LogHelper.logMessage(logTag, "li url= " + url);
        android.util.Log.i("qc","url "+url);

		PagedTimeline pagedTimeline=new PagedTimeline();
		try{
			HttpResult result=HttpHelper.get(url);

			if(!result.isSuccess()){
                pagedTimeline.setStatus(400);
			}else{
				JSONObject jsonObject=result.json;
                // parseUserPage reads cursors and the plain user fields, including tel and email
                // fields, but no from/to/count paging totals.
                pagedTimeline=parseUserPage(jsonObject);
                pagedTimeline.setStatus(result.statusCode);
			}
		}catch(Exception e){
            pagedTimeline.setStatus(400);
			LogHelper.logMessage(logTag, e.toString());
		}

		return pagedTimeline;
	}

    /**
     * A failed request keeps the server's status, and only an exception becomes 400;
     * getListeningUsers maps both to 400. Replies go through parseUserPageWithFrom, so offset,
     * limit and total are filled.
     */
    public static PagedTimeline getRecommendedUsers(long cursor,int span,int direction,int sex){
		String url=getApiBaseUrl()+RECOMMEND_USERS_PATH+"?cursor="+cursor+"&limit="+span+"&direction="+direction+"&sex="+sex+
				"&I="+CurrentSession.getInstance().getCurrentUserId();

		PagedTimeline paged=new PagedTimeline();
		try{
			HttpResult result=HttpHelper.get(url);
			if(!result.isSuccess()){
				paged.setStatus(result.statusCode);
			}else{
				JSONObject jsonObject=result.json;
				paged=parseUserPageWithFrom(jsonObject);
				paged.setStatus(result.statusCode);
			}
		}catch(Exception e){
			paged.setStatus(400);
		}

		return paged;

	}

	/**
	 * Pages by index range instead of cursor. from and to go into the query, and the reply's own
	 * from, to and count become offset, limit and total.
	 */
	public static PagedTimeline getFriends(String snowId,int from,int to) {
		String url=getApiBaseUrl()+FRIENDS_PATH.replace(SNOW_ID_PARAM,snowId)+"?from="+from+"&to="+to;

		PagedTimeline pagedTimeline=new PagedTimeline();
		try{
			HttpResult httpResult=HttpHelper.get(url);
			if(!httpResult.isSuccess()){
				pagedTimeline.setStatus(httpResult.statusCode);
			}else{
				pagedTimeline=parseUserPageWithFrom(httpResult.json);
				pagedTimeline.setStatus(httpResult.statusCode);
			}
		}catch(Exception e){
			e.printStackTrace();
			pagedTimeline.setStatus(400);
		}

		return pagedTimeline;
	}

    /**
     * Key and user id are both URL-encoded, so a key of 'a b' is sent as 'a+b', and the page size
     * is fixed at 20. If encoding throws, for example on a null key, an empty list with its
     * default status is returned before any request is made.
     */
    public static SongInfoList searchSongs(String key, String snowId, long cursor, int direction){
		String url=getApiBaseUrl()+SEARCH_SONGS_PATH;

        SongInfoList songInfoList=new SongInfoList();
		try{
			url+="?key="+ URLEncoder.encode(key,"UTF-8")+"&I="+ URLEncoder.encode(snowId,"UTF-8")
					+"&limit="+20+"&cursor="+cursor+"&direction="+direction;


		}catch(Throwable e){
			return songInfoList;
		}
		// Only IOException is caught here, so an unchecked exception from the request or from
		// parsing reaches the caller.
		try{
			HttpResult httpResult=HttpHelper.get(url);
			if(!httpResult.isSuccess()){
                songInfoList.setStatus(httpResult.statusCode);
			}else{
                songInfoList=parseSearchResult(httpResult.json);
                songInfoList.setStatus(httpResult.statusCode);
			}
		}catch(IOException e){
			e.printStackTrace();
		}

        return songInfoList;
	}
	
	/**
	 * Uploads the song list with buildPlaylistJson's flag fixed to true, using the verb passed in.
	 * Returns the songs in the reply's labelColors array. A failed request keeps the server
	 * status; an exception becomes 400.
	 */
	private static SongInfoList sendSongTags(String snowId, List songList,String
                                             method) {
		String url = getApiBaseUrl() + REPORT_LOCAL_SONGS_PATH.replace(
				SNOW_ID_PARAM, snowId);

		SongInfoList songInfoList=new SongInfoList();
		try {
			String playlistJson = JsonStringUtils.buildPlaylistJson(songList,
					true);
			HttpResult result = HttpHelper.request(url, playlistJson,method);

			if (!result.isSuccess()) {
                songInfoList.setStatus(result.statusCode);
			} else {
                JSONObject jsonObject = result.json;
                songInfoList=parseLabelColors(jsonObject);
                songInfoList.setStatus(result.statusCode);
            }
		} catch (Exception e) {
			songInfoList.setStatus(400);
			LogHelper.logMessage(logTag, "getSongTagBySongInfo " + e.toString());
		}

		return songInfoList;
	}
	
	/**
	 * true selects POST and false selects PATCH; both go to the same local-songs path.
	 */
	public static SongInfoList postSongTags(String snowId, List songList,boolean postMethod){
		return sendSongTags(snowId,songList,(postMethod)?"POST":"PATCH");
	}

	/**
	 * Uses the https root explicitly and expects the new user's fields at the top level of the
	 * reply; login instead reads them from a nested userinfo object. No token is installed here.
	 */
	public static UserInfo2 registerUser(String passport, String password) {
		String url = getBaseUrl(true) + USERS_PATH;
		UserInfo2 userInfo = new UserInfo2();

		try {
			String credentialsJson = JsonStringUtils.buildCredentialsJson(
					passport, password);
			HttpResult result = HttpHelper.request(url, credentialsJson, "POST");

			if (!result.isSuccess()) {
				userInfo.setStatus(result.statusCode);
			} else {
				JSONObject jsonObject = result.json;
				userInfo = parseUserInfo(jsonObject);
				userInfo.setStatus(result.statusCode);
			}
		} catch (Exception e) {
			userInfo.setStatus(400);
			LogHelper.logError("SnowMan", e, "registerUser ex " + e.toString());
		}

		return userInfo;

	}

    /**
     * Third-party login, with the params map sent as the JSON body. On success the clock offset is
     * recorded, the token is installed and then userinfo is parsed. Any non-success reply is
     * reported as 400 regardless of the server code.
     */
    public static UserInfo2 weixinAuth(Map params){
        String url=getBaseUrl(true)+THIRD_PARTY_LOGIN_PATH;
        UserInfo2 userInfo2=new UserInfo2();

        try{
            String jsonObject=JsonStringUtils.mapToJson(params);
            HttpResult httpResult=HttpHelper.request(url,jsonObject,"POST");

            if(!httpResult.isSuccess()){
                userInfo2.setStatus(400);
            }else{
                JSONObject jsonObj=httpResult.json;
                if(jsonObj.has("timestamp")){
                    // Stores server minus local milliseconds: a server timestamp of 1,000,500
                    // against a local 1,000,000 gives +500.
                    long serverTime=jsonObj.getLong("timestamp");
                    long localTime=System.currentTimeMillis();
                    SnowManApp.getInstance().setTimeDistance(serverTime-localTime);
                }
                // A reply without a token object throws here, and the call ends with 400 before
                // any user data is read. parseAccessToken returns null when accessToken or
                // expireIn is absent, and that null is what setToken receives.
                AccessToken accessToken=parseAccessToken(jsonObj.getJSONObject("token"));
                HttpHelper.setToken(accessToken);

                boolean newUser=false;
                if(jsonObj.has("newUsr")){
                    newUser=jsonObj.getBoolean("newUsr");
                }
                // A reply without userinfo yields an empty UserInfo2 from parseUserInfo(null),
                // still marked with the success status and the newUsr flag.
                JSONObject userinfoJson=jsonObj.has("userinfo")?jsonObj.getJSONObject("userinfo"):null;
                userInfo2=parseUserInfo(userinfoJson);
                userInfo2.setStatus(httpResult.statusCode);
                userInfo2.setNewUsr(newUser);
            }
        }catch(Exception e){
            userInfo2.setStatus(400);
            android.util.Log.i(logTag,"weixin auth e="+e.toString());
        }

        return userInfo2;
    }

	/**
	 * Maps a user object field by field, giving each absent key null or 0. A null object returns
	 * an untouched UserInfo2. A value that cannot be converted, such as a non-numeric sex, throws
	 * JSONException, which ends the mapping at that field and keeps the setters already applied.
	 */
	private static UserInfo2 parseUserInfo(JSONObject jsonObject) {
		UserInfo2 userInfo = new UserInfo2();

		try {
			if (jsonObject != null) {
				userInfo.setHxUid(jsonObject.has("hUid") ? jsonObject
						.getString("hUid") : null);
				userInfo.setHxPwd(jsonObject.has("hPwd") ? jsonObject
						.getString("hPwd") : null);
				userInfo.setSnowUid(jsonObject.has("snow_id") ? jsonObject
						.getString("snow_id") : null);
				userInfo.setNickname(jsonObject.has("nickname") ? jsonObject
						.getString("nickname") : null);
				userInfo.setSex(jsonObject.has("sex") ? jsonObject
						.getInt("sex") : 0);
				userInfo.setAvatarUrl(jsonObject.has("avatarUrl") ? jsonObject
						.getString("avatarUrl") : null);
				userInfo.setBirthday(jsonObject.has("birthday") ? jsonObject
						.getLong("birthday") : 0);
				userInfo.setLikedNumber(jsonObject.has("likesCount") ?
						jsonObject.getInt("likesCount") : 0);
				userInfo.setRequestTimes(jsonObject.has("invitingInitiateTimes") ?
						jsonObject.getInt("invitingInitiateTimes") : 0);
				userInfo.setReceiveTimes(jsonObject.has("beInvitedTimes") ?
						jsonObject.getInt("beInvitedTimes") : 0);
				userInfo.setPersonalWords(jsonObject.has("personalWord") ?
						jsonObject.getString("personalWord") : null);
				userInfo.setLocation(jsonObject.has("location") ? jsonObject.getString
						("location") : null);
				userInfo.setPlayTimes(jsonObject.has("totalPlayTimes") ?
						jsonObject.getLong("totalPlayTimes") : 0);
				// photolikesCount feeds the love count and is separate from likesCount, which
				// feeds the liked count.
				userInfo.setLoveNumber(jsonObject.has("photolikesCount") ?
						jsonObject.getInt("photolikesCount") : 0);

			}
		} catch (JSONException e) {
			LogHelper.logMessage(logTag, e.toString());
			e.printStackTrace();
		}

		return userInfo;

	}

	/**
	 * Takes a boxed Boolean, so a null argument throws NullPointerException on unboxing.
	 */
	public static String getBaseUrl(Boolean https){
		return https?HTTPS_BASE_URL:HTTP_BASE_URL;
	}

	/**
	 * Returns null when the key is absent so the caller can skip it. Otherwise each comment is
	 * tagged 0 under the 'comments' key and 1 under any other key, such as 'tips'. A malformed
	 * entry throws out of the loop, but the list was created first, so entries added before it are
	 * still returned.
	 */
	private static List parseComments(JSONObject jsonObject,String key){
		List commentList=null;
		try{
			if(jsonObject!=null&&key!=null&&jsonObject.has(key)){
				commentList=new ArrayList();

				JSONArray jsonArray=jsonObject.getJSONArray(key);
				for(int i=0;i<jsonArray.length();i++){
					JSONObject obj=jsonArray.getJSONObject(i);
					CommentInfo commentInfo=parseComment(obj);
					if(commentInfo!=null){
						commentInfo.setType(("comments".equals(key))?0:1);
						commentList.add(commentInfo);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return commentList;
	}

	/**
	 * Text and position go to buildCommentJson. Returns a map with commentId and commentsCount,
	 * both 0 on a failed request. An exception leaves the map empty, so callers cannot assume the
	 * keys exist.
	 */
	public static Map postComment(int songID,int pos,String comment){
		String url= getApiBaseUrl()+SONG_COMMENTS_PATH.replace(SONG_ID_PARAM,""+songID);

		Map result=new HashMap();
		try{
			String commentJson=JsonStringUtils.buildCommentJson(pos,comment);

			HttpResult httpResult=HttpHelper.request(url, commentJson, "POST");
			if(!httpResult.isSuccess()){
				result.put("commentId", 0);
				result.put("commentsCount",0);
			}else{
				JSONObject jsonObject=httpResult.json;
				int commentID=jsonObject.has("commentID")?jsonObject.getInt("commentID"):0;
				int totalCommentCount=jsonObject.has("totalCommentsCount")?jsonObject.getInt("totalCommentsCount"):0;
				result.put("commentId",commentID);
				result.put("commentsCount",totalCommentCount);
			}
		}catch(Exception e){

		}

		return result;
	}

	/**
	 * Fills bound and passwordType (read from passport_type) only on success. A failed request or
	 * exception leaves the map empty, which callers must tell apart from bound=false.
	 */
	public static Map checkPassport(String passport){
		String url=getApiBaseUrl()+CHECK_PASSPORT_PATH;
		Map result=new HashMap();

		try{
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("passport", passport);

			HttpResult httpResult=HttpHelper.request(url, jsonObject.toString(), "POST");
			if(httpResult.isSuccess()){
				jsonObject=httpResult.json;
				boolean bound=jsonObject.has("bound")?jsonObject.getBoolean("bound"):false;
				String type= jsonObject.has("passport_type") ? jsonObject.getString
						("passport_type") : null;

				result.put("bound",bound);
				result.put("passwordType", type);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Fire-and-forget: the reply is not read and any exception is ignored.
	 */
	public static void reportListeningSong(String snowId, int songId) {
		String url = getApiBaseUrl() + REPORT_LISTENING_SONGS_PATH;
		try{
			String jsonObject = JsonStringUtils.buildSongIdJson(snowId,
					songId);

			HttpHelper.request(url, jsonObject, "POST");
		}catch(Exception e){
			
		}
	}



	/**
	 * Appends to the list's existing items, keeping only entries whose type is 'magic'; an absent
	 * id becomes the empty string. A missing packages array or an entry without type throws, which
	 * ends the loop but keeps the entries already added.
	 */
	private static void parseMagicPackages(JSONObject jsonObject,
			MessageList bombEmojiList) {
		if(jsonObject!=null&&bombEmojiList!=null){
			try{
				JSONArray jsonArray=jsonObject.getJSONArray("packages");
				List packageList=bombEmojiList.items;
				for(int i=0;i<jsonArray.length();i++){
					JSONObject obj=jsonArray.getJSONObject(i);
					String type=obj.getString("type");
					if("magic".equals(type)){
						BombEmoji bombEmoji=new BombEmoji();
						bombEmoji.bombId=obj.has("id")?(""+obj.getInt("id")):"";
						bombEmoji.name=obj.has("name")?obj.getString("name"):null;
						bombEmoji.previewUrl=obj.has("preview")?obj.getString("preview"):null;
						packageList.add(bombEmoji);
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the given BombEmoji unless the type is 'normal'; an absent type counts as not normal.
	 * Only the first Content entry supplies the download path, and an absent id becomes '-1'. A
	 * missing Content array throws after the earlier fields are set, so those fields stay filled.
	 */
	private static void parseEmojiPackage(JSONObject jsonObject,BombEmoji bombEmoji){
		if(jsonObject!=null&&bombEmoji!=null){
			try{
				String type=jsonObject.has("type")?jsonObject.getString("type"):"";
				if(!type.equals("normal")){
					bombEmoji.bombId=jsonObject.has("id")?(""+jsonObject.getInt("id")):"-1";
					bombEmoji.normal=false;
					bombEmoji.name=jsonObject.has("name")?jsonObject.getString("name"):null;
					bombEmoji.previewUrl=jsonObject.has("preview")?jsonObject.getString("preview"):null;
					bombEmoji.downloadTimes=jsonObject.has("dlTimes")?jsonObject.getInt("dlTimes"):0;
					JSONArray jsonArray=jsonObject.getJSONArray("Content");
					if(jsonArray.length()>0){
						JSONObject obj=jsonArray.getJSONObject(0);
						bombEmoji.downloadUrl=obj.has("path")?obj.getString("path"):null;
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the opposite filter to parseEmojiPackage: any type except 'magic' is parsed. Every
	 * Content entry becomes a StringTriple with the emoji name as first and its path as second,
	 * and third is left unset. Entries are appended to the album's existing items.
	 */
	private static void parseEmojiAlbum(JSONObject jsonObject,EmojiAlbum emojiAlbum) {
		try {
			if(jsonObject!=null&&emojiAlbum!=null){
				String type=jsonObject.has("type")?jsonObject.getString("type"):"";
				if(!type.equals("magic")){
					emojiAlbum.albumId=jsonObject.has("id")?(""+jsonObject.getInt("id"))
							:"-1";
					emojiAlbum.normal=false;
					emojiAlbum.name=jsonObject.has("name")?jsonObject.getString("name"):null;
					emojiAlbum.previewUrl=jsonObject.has("preview")?jsonObject.getString
							("preview"):null;
					emojiAlbum.iconUrl=jsonObject.has("icon")?jsonObject.getString("icon")
							:null;
					emojiAlbum.downloadTimes=jsonObject.has("dlTimes")?jsonObject.getInt("dlTimes")
							:0;
					JSONArray jsonArray=jsonObject.getJSONArray("Content");
					List stringTripleList=emojiAlbum.items;
					for(int i=0; i<jsonArray.length();i++){
						JSONObject child=jsonArray.getJSONObject(i);
						StringTriple stringTriple=new StringTriple();
						stringTriple.first=child.has("name")?child.getString("name"):null;
						stringTriple.second=child.has("path")?child.getString("path"):null;
						stringTripleList.add(stringTriple);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires a logged-in user: the id comes from CurrentSession, and a null id makes replace
	 * throw NullPointerException before the try block. The body comes from buildChattingJson, and
	 * the reply is ignored.
	 */
	public static void setChatingStatus(boolean chating){
		String snowId= CurrentSession.getInstance().getCurrentUserId();
		String url=getApiBaseUrl()+CHATING_STATUS_PATH.replace(SNOW_ID_PARAM,snowId);
		try{
			String jsonObject= JsonStringUtils.buildChattingJson(chating);
			HttpHelper.request(url, jsonObject, "POST");
		}catch(Exception e){
			
		}
	}

	/**
	 * Returns the likes count and the friend flag, or null when the request fails.
	 */
	public static Object[] getLikesAndFriendStatus(String snowId,String oppSnowId,boolean mine){

		// mine selects GET and otherwise POST; the opp_snow_id body is built either way. On
		// success the array holds an Integer count and a Boolean friend flag, defaulting to 0 and
		// false when the fields are absent.
		String url=getApiBaseUrl()+LIKES_PATH.replace(SNOW_ID_PARAM,snowId);

		Object[] objects=null;
		Object[] values=new Object[2];
		try{
			String json= JsonStringUtils.buildSingleFieldJson("opp_snow_id", oppSnowId);

            HttpResult httpResult=HttpHelper.request(url, json, mine?"GET":"POST");
			if(httpResult.isSuccess()){
				JSONObject jsonObject=httpResult.json;
                values[0]=jsonObject.has("likesCount")?jsonObject.getInt("likesCount"):0;
                values[1]=jsonObject.has("isFriend")?jsonObject.getBoolean("isFriend"):false;
                objects=values;
            }
		}catch(Exception e){
			e.printStackTrace();
		}

		return objects;
	}

	/**
	 * Returns null, not an object with an error status, when the request fails or throws. Only a
	 * successful reply produces a page, parsed with its paging totals.
	 */
	public static PagedTimeline getSongOwners(int songId,long cursor,int span,int sex,int direction){
		String url=getApiBaseUrl()+SONG_OWNERS_PATH.replace(SONG_ID_PARAM,String.valueOf
				(songId));
		url+="?cursor="+cursor+"&limit="+span+"&sex="+sex+"&I="+CurrentSession.getInstance().getCurrentUserId()
				+"&direction="+direction;

		PagedTimeline pagedTimeline=null;
		try{
			HttpResult httpResult=HttpHelper.get(url);
			if(httpResult.isSuccess()){
				pagedTimeline=parseUserPageWithFrom(httpResult.json);
				pagedTimeline.setStatus(httpResult.statusCode);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return pagedTimeline;
	}

	/**
	 * Builds a cursor page: highCursor and lowCursor become time high and low, and each usersSlice
	 * entry becomes a UserInfo2 with absent fields defaulted, sex to 0. A missing usersSlice, or a
	 * value that cannot be converted, stops the parse and returns the users added so far.
	 */
	private static PagedTimeline parseUserPage(JSONObject jsonObject){
		PagedTimeline pagedTimeline=new PagedTimeline();
		try{
			if(jsonObject!=null){
				List userList=pagedTimeline.getItems();
				pagedTimeline.setTimeHigh(jsonObject.has("highCursor")?jsonObject.getLong
						("highCursor"):0);
				pagedTimeline.setTimeLow(jsonObject.has("lowCursor")?jsonObject.getLong
						("lowCursor"):0);
				JSONArray jsonArray=jsonObject.getJSONArray("usersSlice");
				for(int i=0; i<jsonArray.length();i++){
					JSONObject user=jsonArray.getJSONObject(i);
					UserInfo2 userInfo2=new UserInfo2();
					userInfo2.setSnowUid(user.has("snow_id")?user.getString("snow_id"):null);
					userInfo2.setTel(user.has("tel")?user.getString("tel"):null);
					userInfo2.setTelPwd(user.has("telPwd")?user.getString("telPwd"):null);
					userInfo2.setEmail(user.has("email")?user.getString("email"):null);
					userInfo2.setEmailPwd(user.has("emailPwd")?user.getString("emailPwd"):null
					);
					userInfo2.setNickname(user.has("nickname")?user.getString("nickname"):null);
					userInfo2.setSex(user.has("sex")?user.getInt("sex"):0);
					userInfo2.setAvatarUrl(user.has("avatarUrl")?user.getString("avatarUrl"):null);
					userInfo2.setHxUid(user.has("hUid") ? user.getString("hUid") : null);
					userInfo2.setHxPwd(user.has("hPwd") ? user.getString("hPwd") : null);
					userInfo2.setAvatarUrl(user.has("avatarUrl") ? user
							.getString("avatarUrl") : null);
					userInfo2.setPlayTimes(user.has("totalPlayTimes") ? user.getLong("totalPlayTimes") : 0L);
					userInfo2.setLocation(user.has("location") ? user.getString("location") : null);
					userInfo2.setLikedNumber(user.has("likesCount") ? user.getInt("likesCount") : 0);
					userInfo2.setBirthday(user.has("birthday") ? user.getLong("birthday") : 0L);
					userInfo2.setRequestTimes(user.has("invitingInitiateTimes") ? user.getInt("invitingInitiateTimes") : 0);
					userInfo2.setReceiveTimes(user.has("beInvitedTimes") ? user.getInt("beInvitedTimes") : 0);
					userList.add(userInfo2);
				}
			}
		}catch(Exception e){
			LogHelper.logError(logTag, e, "");
		}

		return pagedTimeline;
	}

	/**
	 * Every non-success status is reported as 400, as are exceptions.
	 */
	public static SongInfo getSongInfo(int songID){
		String url=getApiBaseUrl()+SONG_BY_ID_PATH.replace(SONG_ID_PARAM,String.valueOf(songID
		));

		SongInfo songInfo=new SongInfo();
		try{
			HttpResult result=HttpHelper.get(url);

			if(!result.isSuccess()){
				songInfo.setStatus(400);
			}else{
				JSONObject jsonObject=result.json;
				songInfo=parseSongInfo(jsonObject);
				songInfo.setStatus(result.statusCode);
			}
		}catch(Exception e){
			songInfo.setStatus(400);
			LogHelper.logError(logTag,e,"getSongInfoBySongID ex"+e.toString());
		}
		return songInfo;
	}

	/**
	 * Always PATCHes; isAdd goes to buildPlaylistJson instead of choosing the verb, unlike
	 * postSongTags. The reply's labelColors become the returned songs. A failed request keeps the
	 * server status.
	 */
	public static SongInfoList updateLocalSongs(String snowId, List songList, boolean isAdd){
		String url=getApiBaseUrl()+REPORT_LOCAL_SONGS_PATH.replace(SNOW_ID_PARAM,snowId);

        SongInfoList songInfoList=new SongInfoList();
		try{
			String playlistJson=JsonStringUtils.buildPlaylistJson(songList,isAdd);
			HttpResult httpResult=HttpHelper.request(url,playlistJson,"PATCH");
			if(!httpResult.isSuccess()){
                songInfoList.setStatus(httpResult.statusCode);
			}else{
				JSONObject jsonObject=httpResult.json;
                songInfoList=parseLabelColors(jsonObject);
                songInfoList.setStatus(httpResult.statusCode);
            }
		}catch(Exception e){
			songInfoList.setStatus(400);
		}

		return songInfoList;
	}

	/**
	 * Parses the reply like registerUser does; non-success and exceptions are both reported as
	 * 400.
	 */
	public static UserInfo2 getUserInfo(String snowId){
		String url=getApiBaseUrl()+USER_INFO_PATH.replace(SNOW_ID_PARAM,snowId);
        android.util.Log.i("my","url "+url);

		UserInfo2 userInfo=new UserInfo2();
		try{
			HttpResult result=HttpHelper.get(url);
            android.util.Log.i("my","user resp="+result);
			if(!result.isSuccess()){
				userInfo.setStatus(400);
			}else{
				JSONObject jsonObject=result.json;
				userInfo=parseUserInfo(jsonObject);
				userInfo.setStatus(result.statusCode);
			}
		}catch(Exception e){
			userInfo.setStatus(400);
			LogHelper.logFormatted(logTag, "registerUser ex " + e.toString(), e);
		}

		return userInfo;

	}

	/**
	 * On success the steps run in order: record the clock offset, install the token, then parse
	 * userinfo. A reply without userinfo throws after the token is already installed, so the
	 * result reports 400 while HttpHelper holds the new token. A failed request keeps the server
	 * status.
	 */
	public static UserInfo2 login(String account, String password) {
		String url = getBaseUrl(true) + LOGIN_PATH;

		UserInfo2 userInfo = new UserInfo2();

		try {
			String loginJson = JsonStringUtils.buildLoginJson(account,
					password);
			HttpResult result = HttpHelper.request(url, loginJson, "POST");

			if (!result.isSuccess()) {
				userInfo.setStatus(result.statusCode);
			} else {
				JSONObject jsonObject = result.json;

				if(jsonObject.has("timestamp")){
					long serverTime=jsonObject.getLong("timestamp");
					long localTime=System.currentTimeMillis();
					SnowManApp.getInstance().setTimeDistance(serverTime-localTime);
				}

				 AccessToken accessToken=parseAccessToken(jsonObject.getJSONObject("token"));
				HttpHelper.setToken(accessToken);

				JSONObject userObj = jsonObject.getJSONObject("userinfo");
				userInfo = parseUserInfo(userObj);

				userInfo.setStatus(result.statusCode);
				Log.i(logTag, userInfo.toString());
			}
		} catch (Exception e) {
			userInfo.setStatus(400);
			LogHelper.logMessage("SnowMan", "login ex " + e.toString());
		}

		return userInfo;

	}

	/**
	 * Returns a StringBuilder so callers can keep appending filters. The three parameters start
	 * with '&' because the template already opens the query with '?I='.
	 */
	private static StringBuilder buildEmojiListUrl(String snowId, long timeHigh, int limit, int direction) {
		String url= getApiBaseUrl()+EMOJI_LIST_PATH.replace(SNOW_ID_PARAM,snowId);
		StringBuilder urlBuilder=new StringBuilder(url);

		urlBuilder.append("&cursor="+timeHigh)
				.append("&limit="+limit)
				.append("&direction="+direction);

		return urlBuilder;
	}

	/**
	 * A null or empty id returns at once without sending a request.
	 */
	public static void logout(String snowId){
		if(TextUtils.isEmpty(snowId)){
			return;
		}
		String url=getApiBaseUrl()+LOGOUT_PATH;

		try{
			String jsonObject= JsonStringUtils.buildSnowIdJson(snowId);
			HttpResult result=HttpHelper.request(url,jsonObject,"POST");

			if(result.isSuccess()){
				int code=result.statusCode;
			}
		}catch(Exception e){
			LogHelper.logFormatted(logTag, "logout ex " + e.toString(), e);
		}
	}

	/**
	 * Differs from getListeningUserCount in its failure value. Encoding failure, non-success and
	 * exceptions return -1, while a successful reply without the count gives 0. For song 'a b' the
	 * query begins '?song=a+b&artist=' followed by the encoded artist.
	 */
	public static int getListeningCountBySong(String song, String artist) {
		int count = -1;

		String url = getApiBaseUrl() + LISTENING_USER_COUNT_PATH;

		try {
			url += "?song=" + URLEncoder.encode(song, "UTF-8") + "&artist="
					+ URLEncoder.encode(artist, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			LogHelper.logMessage(logTag, e1.toString());
			e1.printStackTrace();

			return count;
		}

		try {
			HttpResult result = HttpHelper.get(url);

			if (result.isSuccess()) {
				count = parseListeningUserCount(result.json);
			}
		} catch (Exception e) {
			LogHelper.logError("SnowMan", e, "");
		}

		return count;
	}
	
	/**
	 * Like parseUserPage, but also copies from, to and count into offset, limit and total. It also
	 * reads chating, personalWord and photolikesCount, and defaults an absent sex to -1 instead of
	 * 0. totalPlayTimes is read with getInt here and widened to long.
	 */
	private static PagedTimeline parseUserPageWithFrom(JSONObject jsonObject){
		PagedTimeline pagedTimeline=new PagedTimeline();
		try{
			if(jsonObject!=null){
				List userList=pagedTimeline.getItems();
				pagedTimeline.setTimeHigh(jsonObject.has("highCursor")?jsonObject.getLong("highCursor"):0);
				pagedTimeline.setTimeLow(jsonObject.has("lowCursor")?jsonObject.getLong("lowCursor"):0);
				pagedTimeline.setOffset(jsonObject.has("from")?jsonObject.getInt("from"):0);
				pagedTimeline.setLimit(jsonObject.has("to")?jsonObject.getInt("to"):0);
				pagedTimeline.setTotal(jsonObject.has("count")?jsonObject.getInt("count"):0);
				JSONArray jsonArray=jsonObject.getJSONArray("usersSlice");
				for(int i=0; i<jsonArray.length();i++){
					JSONObject user=jsonArray.getJSONObject(i);
					android.util.Log.i("qq","obj "+user.toString());
					UserInfo2 userInfo2=new UserInfo2();
					userInfo2.setNickname(user.has("nickname")?user.getString("nickname"):null);
					userInfo2.setSex(user.has("sex")?user.getInt("sex"):-1);
					userInfo2.setAvatarUrl(user.has("avatarUrl")?user.getString("avatarUrl"):null);
					userInfo2.setSnowUid(user.has("snow_id")?user.getString("snow_id"):null);
					userInfo2.setHxUid(user.has("hUid") ? user.getString("hUid") : null);
					userInfo2.setBirthday(user.has("birthday") ? user.getLong("birthday") : 0);
					userInfo2.setLocation(user.has("location") ? user.getString("location") : null);
					userInfo2.setLikedNumber(user.has("likesCount") ? user.getInt("likesCount") : 0);
					userInfo2.setChatingStatus(user.has("chating") ? user.getBoolean("chating") : false);
					userInfo2.setReceiveTimes(user.has("beInvitedTimes") ? user.getInt("beInvitedTimes") : 0);
					userInfo2.setRequestTimes(user.has("invitingInitiateTimes") ? user.getInt("invitingInitiateTimes") : 0);
					userInfo2.setPlayTimes(user.has("totalPlayTimes") ? user.getInt("totalPlayTimes") : 0L);
					userInfo2.setPersonalWords(user.has("personalWord") ? user.getString("personalWord") : null);
					userInfo2.setLoveNumber(user.has("photolikesCount") ?
							user.getInt("photolikesCount") : 0);

					userList.add(userInfo2);
				}
			}
		}catch(Exception e){
			LogHelper.logError(logTag,e,"");
		}

		return pagedTimeline;
	}

	/**
	 * The reply nests the song under 'song', so parseSongInfoWithSong is used instead of
	 * parseSongInfo. A failed request keeps the server status.
	 */
	public static SongInfo getListeningSongStatus(String snowId){
		String url=getApiBaseUrl()+LISTENING_SONG_STATUS_PATH.replace(SNOW_ID_PARAM,snowId);

		SongInfo songInfo=new SongInfo();
        try{
            HttpResult result=HttpHelper.get(url);

            if(!result.isSuccess()){
                songInfo.setStatus(result.statusCode);
            }else{
                JSONObject jsonObject=result.json;
                songInfo=parseSongInfoWithSong(jsonObject);
                songInfo.setStatus(result.statusCode);
            }
        }catch(Exception e){
            songInfo.setStatus(400);
        }
		return songInfo;
	}
	
	/**
	 * General API calls use this root, which is the https field read at the moment of the call.
	 */
	public static String getApiBaseUrl() {
        return HTTPS_BASE_URL;
    }

	/**
	 * Only UnsupportedEncodingException is caught while encoding, so a null song or artist throws
	 * NullPointerException out of the method. Results come from the reply's list array;
	 * non-success and exceptions become 400.
	 */
	public static SongInfoList getSongByArtist(String song,String artist){
		String url=getApiBaseUrl()+SONG_BY_ARTIST_PATH;
		try {
			url += "?song=" + URLEncoder.encode(song, "UTF-8") + "&artist="
					+ URLEncoder.encode(artist, "UTF-8");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}

        SongInfoList songList=new SongInfoList();
		try{
			HttpResult result=HttpHelper.get(url);
			if(!result.isSuccess()){
                songList.setStatus(400);
			}else{
				JSONObject jsonObject=result.json;
                songList=parseSongList(jsonObject);
                songList.setStatus(result.statusCode);
            }
		}catch(Exception e){
			LogHelper.logMessage(logTag, e.toString());
			songList.setStatus(400);
		}

		return songList;
	}
	
	/**
	 * Turns each labelColors entry into a SongInfo through parseSongInfo, which catches its own
	 * field errors. A missing array leaves the list empty, and an entry that is not an object ends
	 * the loop with earlier songs kept.
	 */
	private static SongInfoList parseLabelColors(JSONObject jsonObject){

		SongInfoList songInfoList=new SongInfoList();
		if(jsonObject!=null){
			try{
				List songList=songInfoList.getSongs();
				JSONArray jsonArray= jsonObject.getJSONArray("labelColors");
				for(int i=0;i<jsonArray.length();i++){
					songList.add(parseSongInfo(jsonArray.getJSONObject(i)));
				}
			}catch(Exception e){
				LogHelper.logError(logTag, e, "");
			}
		}

		return songInfoList;
	}

	/**
	 * Signs in again with the account and token stored in CurrentSession, sent as passport and
	 * pwd. Only an exact 200 fills the result; otherwise, or on an exception, an AccessToken with
	 * default fields is returned. Unlike login, the token is not installed on HttpHelper here.
	 */
	public static AccessToken requestAccessToken(){
		String url=getBaseUrl(true)+TOKEN_PATH;
		CurrentSession currentSession=CurrentSession.getInstance();
		AccessToken accessToken=new AccessToken();

		try{
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("passport", currentSession.loadAccount(SnowManApp.getInstance()));
			jsonObject.put("pwd", currentSession.loadToken(SnowManApp.getInstance()));

			HttpResult httpResult=HttpHelper.request(url,jsonObject.toString(),"POST");
			if(httpResult.statusCode==200){
				jsonObject=httpResult.json.getJSONObject("token");
				accessToken.accessToken=jsonObject.getString("accessToken");
				int duration=jsonObject.getInt("expireIn");
				int expireAt=(int)(AnimationUtils.currentAnimationTimeMillis()/1000)+duration;
				accessToken.expireAt=expireAt;
			}
		}catch(Exception e){
			LogHelper.logError(logTag,e,"requestToken");
		}

		return accessToken;
	}

	/**
	 * Returns null instead of a partial token when accessToken or expireIn is missing, because the
	 * object is created only after both are read. expireAt uses the same uptime-seconds clock as
	 * upload tokens.
	 */
	private static AccessToken parseAccessToken(JSONObject jsonObject){
		AccessToken accessToken=null;
		try{
			String tokenStr=jsonObject.getString("accessToken");
			int duration=jsonObject.getInt("expireIn");
			accessToken=new AccessToken();
			accessToken.accessToken=tokenStr;
			int expireAt=(int)(AnimationUtils.currentAnimationTimeMillis()/1000)+duration;
			accessToken.expireAt=expireAt;
		}catch(Exception e){
			LogHelper.logError(logTag,e,"getTokenByJson");
		}
		return accessToken;
	}

	/**
	 * Asks reportChatingStatus about this single user and reads the first returned flag. Failure,
	 * an empty list or any exception gives false, so false covers both 'not chatting' and
	 * 'unknown'.
	 */
	public static boolean isUserChating(String snowId) {
		boolean result = false;
		try {
			List<String> userList = new ArrayList<String>();
			userList.add(snowId);
			ContactList contactList = RemoteApi
					.reportChatingStatus(userList);

			if (BaseResponse.isFailed(contactList)) {
				return false;
			}

			if(AppHelper.isListEmpty(contactList.getItems())){
				return false;
			}

			StateFlag flag = (StateFlag) contactList.getItems().get(0);
			return flag.isEnabled();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * The status starts at 400 and only a successful reply overwrites it. Encoding failure and
	 * non-success therefore both return a blank SongInfo marked 400. The reply is a single flat
	 * song object.
	 */
	public static SongInfo getSongInfoByName(String song,String artist) {
		SongInfo songInfo=new SongInfo();
		songInfo.setStatus(400);

		String url = getApiBaseUrl() + BEST_MATCH_PATH;
		try {
			url += "?song=" + URLEncoder.encode(song, "UTF-8") + "&artist="
					+ URLEncoder.encode(artist, "UTF-8");
		} catch(Throwable e) {
			return songInfo;
		}

		try {
			HttpResult result=HttpHelper.get(url);
			if(result.isSuccess()){
				JSONObject jsonObject=result.json;
				songInfo=parseSongInfo(jsonObject);
				songInfo.setStatus(result.statusCode);
			}
		} catch(Throwable e) {
			songInfo.setStatus(400);
		}

		return songInfo;

	}
	
	/**
	 * Reads the reply's 'list' array; a missing array leaves the list empty.
	 */
	private static SongInfoList parseSongList(JSONObject jsonObject){
		SongInfoList songInfoList=new SongInfoList();
		if(jsonObject!=null){
			try{
				List songList=songInfoList.getSongs();
				JSONArray jsonArray=jsonObject.getJSONArray("list");
				for(int i=0;i<jsonArray.length();i++){
					songList.add(parseSongInfo(jsonArray.getJSONObject(i)));
				}
			}catch(Exception e){
				LogHelper.logError(logTag,e,"");
				e.printStackTrace();
			}
		}

		return songInfoList;
	}

	/**
	 * Posts the invited number; the outcome is not returned, and errors are only logged.
	 */
	public static void reportInvitation(String tel) {
		String url = getApiBaseUrl() + INVITES_PATH;
		try {
			String jsonObject = JsonStringUtils.buildInviteJson(tel);
			HttpResult httpResult = HttpHelper.request(url, jsonObject, "POST");
			boolean success = httpResult.isSuccess();
		} catch (Exception e) {
			LogHelper.logError("SnowMan", e, "reportUserInvitation ex "
					+ e.toString());
		}
	}

	/**
	 * color and label sit at the top level and everything else inside 'song'. songUrl is copied
	 * from the parsed details, because the nested object is read directly only for title, artist
	 * and id. Without a 'song' object only color and tag are set, and the id keeps its default.
	 */
	private static SongInfo parseSongInfoWithSong(JSONObject jsonObject){
		SongInfo songInfo=new SongInfo();
		if(jsonObject!=null){
			try{
				songInfo.setColor(jsonObject.has("color")?jsonObject.getString("color"):null);
				songInfo.setTag(jsonObject.has("label")? jsonObject.getString("label")
						:null);
				if(jsonObject.has("song")){
					JSONObject song=jsonObject.getJSONObject("song");
					songInfo.setArtist(song.has("artist")?song.getString("artist"):null);
					songInfo.setTitle(song.has("song")?song.getString("song"):null);
					songInfo.setSongId(song.has("songID")?song.getInt("songID"):-1);
					SongInfoExtra songInfoExtra=parseSongDetail(song);
					songInfo.setSongInfoExtra(songInfoExtra);
					if(songInfo.getSongInfoExtra()!=null){
						songInfo.setSongUrl(songInfo.getSongInfoExtra().getSongUrl());
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}

		return songInfo;
	}

	/**
	 * Returns the server's sendSmsSuccess flag; a failed request, a missing flag or an exception
	 * gives false. The number is appended to the query as given.
	 */
	public static boolean sendSmsCode(String tel) {
		String url = getBaseUrl(true) + REGISTER_CODE_PATH;
		url += "?passport=" + tel;

		boolean sendSucessed = false;
		try {
			HttpResult result = HttpHelper.get(url);
			if (result.isSuccess()) {
				JSONObject jsonObject = result.json;
				sendSucessed = jsonObject.has("sendSmsSuccess") ? jsonObject
						.getBoolean("sendSmsSuccess") : false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sendSucessed;
	}

	/**
	 * Checks a verification code; the server answers {"verified":true} when it matches.
	 */
	public static boolean verifyCode(String tel, String verifyCode) {
		String url = getBaseUrl(true) + VERIFY_CODE_PATH;
		String body = JsonStringUtils.buildCodeJson(tel, verifyCode);
		boolean result = false;

		try {
			HttpResult httpResult = HttpHelper.request(url, body, "POST");
			// The flag is read whenever a result object exists, including non-success replies. If
			// that result carries no JSON, has() throws NullPointerException, which the catch
			// turns into false.
			if (httpResult != null) {
				JSONObject jsonObject = httpResult.json;
				result = jsonObject.has("verified") ? jsonObject
						.getBoolean("verified") : false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

    /**
     * Reads a flat song object, where an absent songID becomes -1. The same object is also parsed
     * into the SongInfoExtra, so title, cover and song URL appear in both places.
     */
    private static SongInfo parseSongInfo(JSONObject jsonObject){
        SongInfo songInfo=new SongInfo();
        if(jsonObject!=null){
            try{
                songInfo.setTitle(jsonObject.has("song")?jsonObject.getString("song"):null);
                songInfo.setArtist(jsonObject.has("artist")?jsonObject.getString("artist"):null);
                songInfo.setTag(jsonObject.has("label")? jsonObject.getString("label")
                        :null);
                songInfo.setColor(jsonObject.has("color")?jsonObject.getString("color"):null);
                songInfo.setSongId(jsonObject.has("songID")?jsonObject.getInt("songID"):-1);
                songInfo.setCoverUrl(jsonObject.has("coverUrl")?jsonObject.getString("coverUrl"):null);
                songInfo.setSongUrl(jsonObject.has("songUrl") ? jsonObject.getString("songUrl") : null);
                SongInfoExtra songInfoExtra=parseSongDetail(jsonObject);
                songInfo.setSongInfoExtra(songInfoExtra);
            }catch(JSONException e){
                e.printStackTrace();
            }
        }

        return songInfo;
    }

	/**
	 * Reads sendSmsSuccess from any result object; a missing flag or an exception gives false.
	 */
	public static boolean sendResetPasswordSms(String tel) {
		String url = getBaseUrl(true) + RESET_PWD_CODE_PATH;
		url += "?passport=" + tel;

		boolean result = false;
		try {
			HttpResult httpResult = HttpHelper.get(url);
			if (httpResult != null) {
				JSONObject jsonObject = httpResult.json;
				result = jsonObject.has("sendSmsSuccess") ? jsonObject
						.getBoolean("sendSmsSuccess") : false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the reply's success flag, read from any result object; a missing flag or an
	 * exception gives false.
	 */
	public static boolean resetPassword(String tel, String newPassword) {
		String url = getBaseUrl(true) + RESET_PASSWORD_PATH;
		String body = JsonStringUtils.buildPasswordJson(tel, newPassword);

		boolean result = false;
		try {
			HttpResult httpResult = HttpHelper.request(url, body, "POST");
			if (httpResult != null) {
				JSONObject jsonObject = httpResult.json;
				result = jsonObject.has("success") ? jsonObject
						.getBoolean("success") : false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Fills the album through parseEmojiAlbum. A failed request keeps the server status; an
	 * exception leaves the album unfilled with its default status.
	 */
	public static EmojiAlbum getEmojiAlbum(String albumId, String snowId){
		String url=getApiBaseUrl()+EMOJI_PACKAGE_PATH.replace(EMOJI_ALBUM_ID_PARAM,
				albumId)
				.replace(SNOW_ID_PARAM,snowId);

		EmojiAlbum emojiAlbum=new EmojiAlbum();
		try{
			HttpResult httpResult=HttpHelper.get(url);
			if(!httpResult.isSuccess()){
                emojiAlbum.setStatus(httpResult.statusCode);
			}else{
				parseEmojiAlbum(httpResult.json,emojiAlbum);
                emojiAlbum.setStatus(httpResult.statusCode);
			}
		}catch(Exception e){

		}
		
		return emojiAlbum;
	}
	
	/**
	 * Catches every exception, so a null object or a value that cannot be converted returns a
	 * SongInfoExtra filled up to that field. Numeric ids default to 0 and text to null; duration
	 * and publishTime are kept as strings.
	 */
	private static SongInfoExtra parseSongDetail(JSONObject jsonObject){
		SongInfoExtra songInfoExtra=new SongInfoExtra();
		try{
			songInfoExtra.setSong(jsonObject.has("song")?jsonObject.getString("song") :null);
			songInfoExtra.setDuration(jsonObject.has("duration")?jsonObject.getString("duration"):null);
			songInfoExtra.setArtistId(jsonObject.has("artistID")?jsonObject.getInt("artistID"):0);
			songInfoExtra.setAlbumId(jsonObject.has("albumID")?jsonObject.getInt("albumID"):0);
			songInfoExtra.setComposer(jsonObject.has("composer")?jsonObject.getString("composer"):null);
			songInfoExtra.setLyricist(jsonObject.has("lyricist")?jsonObject.getString("lyricist"):null);
			songInfoExtra.setAlbum(jsonObject.has("album")?jsonObject.getString("album") :null);
			songInfoExtra.setCoverUrl(jsonObject.has("coverUrl")?jsonObject.getString("coverUrl") :null);
			songInfoExtra.setSongUrl(jsonObject.has("songUrl")?jsonObject.getString("songUrl") :null);
			songInfoExtra.setLyricUrl(jsonObject.has("lyricUrl")?jsonObject.getString("lyricUrl") :null);
			songInfoExtra.setCountry(jsonObject.has("country")?jsonObject.getString("country") :null);
			songInfoExtra.setLanguage(jsonObject.has("language")?jsonObject.getString("language") :null);
			songInfoExtra.setHot(jsonObject.has("hot")?jsonObject.getInt("hot"):0);
			songInfoExtra.setPublishTime(jsonObject.has("publishTime")?jsonObject.getString("publishTime") :null);
			songInfoExtra.setReferId(jsonObject.has("referID")?jsonObject.getInt("referID"):0);
			songInfoExtra.setDescribe(jsonObject.has("describe")?jsonObject.getString("describe") :null);
			songInfoExtra.setBestCover(jsonObject.has("bestCover")?jsonObject.getString("bestCover") :null);
			
		}catch(Exception e){
			e.printStackTrace();
		}

		return songInfoExtra;
	}

    /**
     * Copies only telPwd, into the snow password field; every other user field stays at its
     * default.
     */
    @Deprecated
	public static UserInfo2 getTelPassword(String tel) {
		String url = getApiBaseUrl() + TEL_PASSWORD_PATH.replace(TEL_PARAM, tel);

		UserInfo2 userInfo = new UserInfo2();

		try {
			HttpResult result = HttpHelper.get(url);

			if (!result.isSuccess()) {
				userInfo.setStatus(400);
			} else {
				JSONObject jsonObject = result.json;
				userInfo.setSnowPwd(jsonObject.has("telPwd") ? jsonObject
						.getString("telPwd") : null);
				userInfo.setStatus(result.statusCode);
			}
		} catch (Exception e) {
			userInfo.setStatus(400);
			LogHelper.logError("SnowMan", e, "registerUser ex " + e.toString());
		}

		return userInfo;
	}

	/**
	 * Shares its template with getEmojiAlbum but parses through parseEmojiPackage. On failure or
	 * an exception it returns an unfilled BombEmoji, and no status is recorded.
	 */
	public static BombEmoji getEmojiPackage(String emiojiId, String snowId){
		String url=getApiBaseUrl()+EMOJI_PACKAGE_PATH.replace(EMOJI_ALBUM_ID_PARAM,emiojiId
		).replace(SNOW_ID_PARAM,snowId);
		BombEmoji bombEmoji=new BombEmoji();
		try{
			HttpResult result=HttpHelper.get(url);
			if(result.isSuccess()){
				JSONObject jsonObject=result.json;
				parseEmojiPackage(jsonObject,bombEmoji);
			}
		}catch(Exception e){
			
		}
		
		return bombEmoji;
	}
	
	/**
	 * Each usrsChatingStatus entry becomes a StateFlag, with an absent snow_id as an empty string
	 * and an absent chating as false. A missing array leaves the list empty.
	 */
	private static ContactList parseChatingStatus(JSONObject jsonObject){
		ContactList contactList=new ContactList();
		if(jsonObject!=null){
			try{
				List statusList=contactList.getItems();
				JSONArray jsonArray=jsonObject.getJSONArray("usrsChatingStatus");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject obj=jsonArray.getJSONObject(i);
					StateFlag stateFlag=new StateFlag();
					String snowId=obj.has("snow_id")?obj.getString("snow_id"):"";
					stateFlag.setStateText(snowId);
					boolean chating=obj.has("chating")?obj.getBoolean("chating"):false;
					stateFlag.setEnabled(chating);

					statusList.add(stateFlag);
				}
			}catch(Exception e){
				LogHelper.logError(logTag, e, "");
			}
		}

		return contactList;
	}

	/**
	 * Returns 0 for a null object, an absent field or a value that cannot be converted.
	 */
	private static int parseListeningUserCount(JSONObject jsonObject) {
		int count = 0;

		if (jsonObject != null) {
			try {
				count = jsonObject.has("listeningUserCount") ? jsonObject
						.getInt("listeningUserCount") : 0;
			} catch (Exception e) {
				LogHelper.logError(logTag, e, e.toString());
			}
		}

		return count;
	}

	/**
	 * Always POSTs to the plikes path with opp_snow_id in the body. The array is replaced by null
	 * on a failed request or an exception. On success it holds an Integer count and a Boolean
	 * friend flag, defaulting to 0 and false.
	 */
	public static Object[] postLikeAndFriend(String snowId,String oppSnowId){

		String url=getApiBaseUrl()+PLIKES_PATH.replace(SNOW_ID_PARAM,snowId);
        android.util.Log.i("dfg","url "+url);

		Object[] objects=new Object[2];
		try{
			String json= JsonStringUtils.buildSingleFieldJson("opp_snow_id", oppSnowId);

			HttpResult httpResult=HttpHelper.request(url, json, "POST");
            android.util.Log.i("dfg","response "+httpResult);
			if(!httpResult.isSuccess()){
				objects=null;
			}else{
				JSONObject jsonObject=httpResult.json;
                android.util.Log.i("dfg","jsonObject "+jsonObject);
				objects[0]=jsonObject.has("likesCount")?jsonObject.getInt("likesCount"):0;
				objects[1]=jsonObject.has("isFriend")?jsonObject.getBoolean("isFriend"):false;
			}
		}catch(Exception e){
			e.printStackTrace();
			objects=null;
		}

		return objects;
	}

	/**
	 * Cursors and total are read as int. Items under 'comments' come first, then items under
	 * 'tips' are appended to the same list, and parseComments tags them 0 and 1. A reply with 3
	 * comments and 1 tip gives 4 items, the last tagged 1. An exception keeps whatever was already
	 * set.
	 */
	private static CommentList parseCommentPage(JSONObject jsonObject){

		CommentList commentPage=new CommentList();
		if(jsonObject!=null){
			try{
				commentPage.setLowCursor(jsonObject.has("lowCursor") ? jsonObject.getInt("lowCursor") : 0);
				commentPage.setHighCursor(jsonObject.has("highCursor") ? jsonObject.getInt("highCursor") : 0);
				commentPage.setTotal(jsonObject.has("totalCommentsCount") ? jsonObject.getInt("totalCommentsCount") : 0);

				List commentList= parseComments(jsonObject,"comments");
				if(commentList!=null) {
					commentPage.getComments().addAll(commentList);
				}

				commentList=parseComments(jsonObject,"tips");
				if(commentList!=null) {
					commentPage.getComments().addAll(commentList);
				}
			}catch(Exception e){

			}
		}

		return commentPage;
	}

	/**
	 * Reads cursors as long, unlike parseCommentPage. Each songsList entry goes through
	 * parseSongInfo; a missing array leaves the list empty with the cursors already set.
	 */
	private static SongInfoList parseSearchResult(JSONObject jsonObject){
		SongInfoList songInfoList=new SongInfoList();
		if(jsonObject!=null){
			try{
				List songList=songInfoList.getSongs();
				long highCursor=jsonObject.has("highCursor")?jsonObject.getLong("highCursor"):0;
				songInfoList.setHighCursor(highCursor);
				long lowCursor=jsonObject.has("lowCursor")?jsonObject.getLong("lowCursor"):0;
				songInfoList.setLowCursor(lowCursor);
				JSONArray jsonArray=jsonObject.getJSONArray("songsList");
				for(int i=0;i<jsonArray.length();i++){
					songList.add(parseSongInfo(jsonArray.getJSONObject(i)));
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}

		return songInfoList;
	}

	/**
	 * Lets JSONException reach parseComments instead of catching it here. commenter and comment
	 * are separate sub-objects, and either may be absent, leaving its fields at their defaults.
	 */
	private static CommentInfo parseComment(JSONObject jsonObject) throws JSONException{
		CommentInfo commentInfo=null;
		if(jsonObject!=null){
			commentInfo=new CommentInfo();

			if(jsonObject.has("commenter")){
				JSONObject owner=jsonObject.getJSONObject("commenter");
				commentInfo.setUserId(owner.has("snow_id")?owner.getString("snow_id"):null);
				commentInfo.setUserNickName(owner.has("nickname")?owner.getString("nickname"):null);
				commentInfo.setUserAvatarUrl(owner.has("avatarUrl")?owner.getString("avatarUrl"):null);
				commentInfo.setBirthday(owner.has("birthday")?owner.getLong("birthday"):0);
				commentInfo.setUserSex(owner.has("sex")?owner.getInt("sex"):0);
			}

			if(jsonObject.has("comment")){
				JSONObject comment=jsonObject.getJSONObject("comment");
				commentInfo.setCommentId(comment.has("commentID")?comment.getInt("commentID"):0);
				commentInfo.setTimePoint(comment.has("timePoint")?comment.getInt("timePoint"):0);
				commentInfo.setCreateTime(comment.has("commentTime")?comment.getLong("commentTime"):0);
				commentInfo.setComment(comment.has("comment")?comment.getString("comment"):null);
				commentInfo.setLikesCount(comment.has("likesCount")?comment.getInt("likesCount"):0);
				commentInfo.setLiked(comment.has("liked")?comment.getBoolean("liked"):false);
			}
		}

		return commentInfo;
	}

	/**
	 * Returns 0 for a null object, an absent likesCount, or a value that cannot be converted.
	 */
	private static int parseLikesCount(JSONObject jsonObject){
		int likesCount=0;
		if(jsonObject!=null){
			try{
				likesCount=jsonObject.has("likesCount")?jsonObject.getInt("likesCount"):0;
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return likesCount;
	}
}
