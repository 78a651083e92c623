/*
 * Replays a WeChat sign-in reply through the SDK's own message path and checks that the app signs
 * in as a new WeChat user. authReply builds a successful SendAuth response, writes it to a bundle,
 * sends it through MMessageActV2 to this app's package and takes the resulting intent from the
 * shadow application. The test opens the welcome screen first, hands that intent to
 * WXEntryActivity, then checks that the welcome screen starts the main screen and that the login
 * type, union id, nickname and avatar URL are stored.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WeChat app answers the auth request with a code; the app signs in with it. */
@RunWith(RobolectricTestRunner.class)
public class WeixinLoginJobTest {

	/** The intent the WeChat app sends to WXEntryActivity with an auth reply (its message envelope and the reply's bundle). */
	private static Intent authReply(Application app, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		// An OK error code is what marks the reply as a successful authorization; the code is what
		// the app exchanges to sign in.
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = code;
		resp.state = "login_state";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.token = "com.tencent.mm.openapi.token";
		args.content = "weixin://sendresp?appid=WECHAT_APP_ID";
		args.bundle = bundle;
		// send returns true once it starts the activity; under Robolectric the intent is only
		// recorded, so it is taken back from the shadow application below.
		assertTrue(MMessageActV2.send(app, args));
		// The token extra is added with the same value as args.token before the intent is handed
		// to WXEntryActivity.
		return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
	}

	@Test
	public void authReplySignsInAsANewWeixinUserAndOpensMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The welcome screen is opened first because the main screen must be started from it,
		// which is checked below.
		NewUserActivity welcome = Robolectric.buildActivity(NewUserActivity.class).setup().get();
		// A new phone number inside the code gives each run its own code, so the server signs in a
		// WeChat user not seen before.
		Intent reply = authReply(app, "code-" + Jobs.newPhone());
		assertEquals(WXEntryActivity.class.getName(), Jobs.screen(reply));
		Robolectric.buildActivity(WXEntryActivity.class, reply).setup();

		assertEquals(NewMainActivity.class.getName(), Jobs.screen(Jobs.nextStarted(welcome)));
		// Login type 2 is stored for this sign-in; the union id, nickname and avatar URL come from
		// the server's answer.
		assertEquals(2, PrefsHelper.getLoginType(app));
		assertTrue(PrefsHelper.getWeixinUnionid(app).startsWith("u"));
		assertTrue(CurrentSession.getInstance().getCurrentUser().getNickname().startsWith("WeChat "));
		assertTrue(CurrentSession.getInstance().getCurrentUser().getAvatarUrl().startsWith(StandIn.server().url()));
	}
}
