/*
 * Receives the SDK's request and response callbacks for WXEntryActivity. Requests are only logged.
 * A SendAuth.Resp first sends the "br_weixin_resp" broadcast and then goes to handleAuthResp.
 * Every other response type is treated as a share result by handleShareResp.
 */
package com.obvolin.xuerenmusic.wxapi;

import android.util.Log;

import com.obvolin.xuerenmusic.util.AppHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

class WXEventCallback implements IWXAPIEventHandler {
    final WXEntryActivity activity;

    WXEventCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("qq","onReq...");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("qq","onResp"+baseResp.errCode);
        if (baseResp instanceof SendAuth.Resp) {
            Log.i("qq","onResp1...");

            // This broadcast goes out for every auth response, before success or failure is known.
            AppHelper.sendBroadcast(activity,"br_weixin_resp");
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            activity.handleAuthResp(resp);
        }else{//分享
            activity.handleShareResp(baseResp);
        }
    }
}
