/*
 * Receives the Weixin OpenSDK callback: each incoming intent goes to SnowManApp's wxApi, which
 * calls WXEventCallback, and that routes auth responses to handleAuthResp and share results to
 * handleShareResp. A successful auth starts a chain on other threads: WXAccessTokenFetcher, then
 * WXTokenCallback and WXUserInfoFetcher. For new users it continues through uploadAvatar,
 * WXAvatarUploadCallback and WXUserInfoUpdater. The helpers fetchJson, parseUserInfo,
 * buildUserMap, createUser and uploadAvatar are called from those threads. Each outcome is
 * reported as message 25 or 26 through handler.
 */
package com.obvolin.xuerenmusic.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.upload.QiniuUploader;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.ClientFactory;
import com.obvolin.xuerenmusic.util.DiskCacheHelper;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity2 {

    /**
     * Set by WXTokenCallback once the access token arrives. Later steps read openId and
     * accessToken from it.
     */
    WXToken token;
    private IWXAPIEventHandler wxApiHandler=new WXEventCallback(this);
    /**
     * Bound to the main looper, so worker threads can post 25 (success, with a WXUserInfo) or 26
     * (failure) and WXLoginHandler handles them on the UI thread.
     */
    Handler handler=new WXLoginHandler(this, Looper.getMainLooper());

    /**
     * Called from WXUserInfoFetcher's thread with the map from buildUserMap. That caller checks
     * the result with BaseResponse.isFailed.
     */
    UserInfo2 createUser(final Map params) {
        return RemoteApi.weixinAuth(params);
    }

    /**
     * Fills the given object in place: a missing key gives "" for strings and 1 for sex. Any
     * exception while reading, such as a value of the wrong type, is logged and makes the result
     * null, which the caller reports as message 26.
     */
    final WXUserInfo parseUserInfo(WXUserInfo wxUserInfo, JSONObject userObj) {
        try{
            wxUserInfo.openId=userObj.has("openid")?userObj.getString("openid"):"";
            wxUserInfo.nickname=userObj.has("nickname")?userObj.getString("nickname"):"";
            wxUserInfo.headImgUrl=userObj.has("headimgurl")?userObj.getString("headimgurl"):"";
            wxUserInfo.city=userObj.has("city")?userObj.getString("city"):"";
            wxUserInfo.country=userObj.has("country")?userObj.getString("country"):"";
            wxUserInfo.province=userObj.has("province")?userObj.getString("province"):"";
            wxUserInfo.unionId=userObj.has("unionid")?userObj.getString("unionid"):"";
            wxUserInfo.sex=userObj.has("sex")?userObj.getInt("sex"):1;
        }catch(Exception e){
            Log.i("ww", "e="+e.toString());
            wxUserInfo=null;
        }
        return wxUserInfo;
    }

    /**
     * Runs on WXUserInfoFetcher's thread, so the blocking download stays off the UI thread. The
     * image is always written to avatar_temp/3.jpg, so each call overwrites the last file. A
     * failed download posts 26; otherwise WXAvatarUploadCallback receives the uploaded URL. A
     * Throwable from upload is only logged, and this method then posts no message.
     */
    void uploadAvatar(final WXUserInfo wxUserInfo) {
        String headImgUrl=wxUserInfo.headImgUrl;
        File dir=DiskCacheHelper.getCacheDir(WXEntryActivity.this, "avatar_temp");
        // The directory has to exist before the download writes into it. The return value is
        // ignored because mkdirs also returns false when the directory already exists.
        dir.mkdirs();
        String filePath=dir.getAbsolutePath()+ File.separator+"3.jpg";

        if (!HttpHelper.downloadFile(headImgUrl, filePath)){
            Log.i("ww","download is fail...");
            handler.obtainMessage(26).sendToTarget();
        }else{
            Log.i("ww","filePath="+filePath);
            QiniuUploader qiniuUploader = SnowManApp.getDataManager();
            try {
                qiniuUploader.upload(filePath, new WXAvatarUploadCallback(this, wxUserInfo));
            } catch (Throwable t) {
                Log.i("ww", "t=" + t);
            }
        }
    }

    /**
     * Returns null for null input. avatarUrl is sent empty because a new user's avatar is set
     * later by WXUserInfoUpdater. location joins country, province and city with hyphens: "CN",
     * "Guangdong" and "Shenzhen" give "CN-Guangdong-Shenzhen", and three empty fields give "--".
     */
    final Map buildUserMap(WXUserInfo userInfo) {
        Map params=null;
        if (userInfo!=null){
            params=new HashMap();
            Log.i("ww", "wxuserinfo="+userInfo.toString());
            params.put("thirdPartyId",userInfo.unionId);
            params.put("thirdPartyType",WXEntryActivity.this.getString(R.string.third_party_type_weixin));
            params.put("avatarUrl","");
            params.put("sex",userInfo.sex);
            params.put("location",userInfo.country + "-" + userInfo.province + "-" + userInfo.city);
            params.put("nickname", userInfo.nickname);
            params.put("birthday", initIcons());
        }
        return params;
    }

    /**
     * A blocking GET that returns the body parsed as a JSON object, or null on a non-200 status or
     * any exception (network, encoding or JSON). Its callers run it off the UI thread:
     * WXAccessTokenFetcher through fromCallableOnIo, and WXUserInfoFetcher on its own thread.
     */
    JSONObject fetchJson(final String urlString){
        JSONObject userObj=null;
        try{
            OkHttpClient httpClient=registerConnectivityReceiver();
            Response response = httpClient.newCall(new Request.Builder().url(urlString).build()).execute();
            Log.i("ww", "response.code() " + response.code());
            if (response.code() == 200){
                // bytes() reads the body and closes it. For other statuses the body is closed
                // explicitly so the connection is released.
                byte[] data=response.body().bytes();
                String dataStr=new String(data,"UTF-8");
                Log.i("ww", "dataStr length " + dataStr.length());
                userObj=new JSONObject(dataStr);
            }else{
                response.body().close();
            }
        }catch (Exception e){
            Log.i("ww", "getJsonObject " + e.toString());
            e.printStackTrace();
        }
        return userObj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        Log.i("ww", "wxentry ok...");
        Intent intent=getIntent();
        dispatchIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Dispatching here as well lets the SDK callback run when an instance that already exists
        // receives a new intent.
        dispatchIntent(intent);
    }

    /**
     * Returns ClientFactory's HTTPS client. fetchJson calls this on every request.
     */
    private OkHttpClient registerConnectivityReceiver(){
        return ClientFactory.createHttpsClient();
    }

    private void dispatchIntent(Intent intent) {
        SnowManApp application=SnowManApp.getInstance();
        // handleIntent reads the SDK intent and calls back into wxApiHandler's onReq or onResp.
        application.wxApi.handleIntent(intent, wxApiHandler);
    }

    // Birthday as seconds since epoch, 20 years before today
    private long initIcons() {
        GregorianCalendar calendar2 = new GregorianCalendar();
        calendar2.setTimeInMillis(System.currentTimeMillis());

        int year = calendar2.get(Calendar.YEAR);
        int month = calendar2.get(Calendar.MONTH);
        int day = calendar2.get(Calendar.DAY_OF_MONTH);

        // The three-argument constructor sets the time of day to zero, so the result is local
        // midnight on the same month and day 20 years earlier. MONTH is zero-based both when read
        // and when passed back in, so it carries over unchanged. The millisecond value is divided
        // by 1000 and truncated to whole seconds.
        GregorianCalendar calendar3 = new GregorianCalendar(year - 20, month, day);
        long dayAgo20 = calendar3.getTimeInMillis() / 1000;

        return dayAgo20;
    }

    /**
     * A null code with a non-zero errCode sends the failure broadcast and closes the activity.
     * With errCode 0 the token request starts and the activity finishes at once, because the rest
     * of the chain reports through handler and broadcasts rather than through this screen.
     */
    void handleAuthResp(SendAuth.Resp resp) {
        if (resp!=null){
            final String code=resp.code;
            Log.i("ww", "onResp " + code + ", " + resp.errCode);
            if (code==null&&resp.errCode!=0){
                AppHelper.sendBroadcast(this, "br_weixin_login_fail");
                finish();
            }else{
                if ( resp.errCode == 0) {
                    requestAccessToken(code);
                    finish();
                }
            }
        }
    }

    void handleShareResp(BaseResp baseResp) {
        // Any errCode other than the three handled cases keeps this default text in the toast.
        String result="errcode_unknown";
        Log.i("qq","errcode="+baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result="认证失败";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result="取消分享";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result="分享成功了";
                break;
            default:
                break;
        }
        Toast.makeText(this,result,Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * WXAccessTokenFetcher.call is passed to fromCallableOnIo, and its result, a WXToken or null,
     * is handed to WXTokenCallback through doOnNextOnMain. Nothing runs until subscribe().
     */
    private void requestAccessToken(String code) {
        Observable.create().fromCallableOnIo(new WXAccessTokenFetcher(this,code))
                .doOnNextOnMain(new WXTokenCallback(this))
                .subscribe();
    }
}
