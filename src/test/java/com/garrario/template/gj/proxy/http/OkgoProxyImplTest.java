/*
 * Sends posts through HttpHelper to the server object inherited from AppTestSupport. It checks the
 * fields the app adds to every request and how a reply reaches the typed IHttpCallBack. post()
 * notes how many init requests were recorded, posts, waits for a callback and returns the request
 * it sent. The calls list collects callback events and is cleared between posts.
 */
package com.garrario.template.gj.proxy.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.library.httpdata.HttpDataUtils;
import com.garrario.template.gj.entity.InitEntity;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.TgidUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OkgoProxyImplTest extends AppTestSupport {
    private final List<String> calls = new ArrayList<>();

    @Before
    public void joinHttp() {
        AppSdk.init(RuntimeEnvironment.getApplication());
    }

    private JsonObject post(Map<String, String> params) throws Exception {
        // Counting first lets get(before) return this call's request even after earlier posts.
        int before = server.requests("init").size();
        HttpHelper.getInstance().post(Api.INIT, params, new IHttpCallBack<HttpData<InitEntity>>() {
            @Override
            public void onSuccess(HttpData<InitEntity> data) {
                calls.add("success " + data.getData().getId());
            }
        });
        waitFor(() -> !calls.isEmpty());
        return server.requests("init").get(before);
    }

    @Test
    public void theDataFieldCarriesTheRequestWithChannelAndLogin() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        JsonObject sent = post(params);
        assertEquals("success 1", calls.get(0));
        assertEquals("init", sent.get("api").getAsString());
        assertEquals("2", sent.get("page").getAsString());
        assertEquals(TgidUtils.getTgid(), sent.get("tgid").getAsString());
        assertEquals(TgidUtils.getChannelFromApk(), sent.get("oldtgid").getAsString());
        assertEquals("android", sent.get("client_type").getAsString());
        // Before any user is saved, no token is sent.
        assertFalse(sent.has("token"));

        UserInfoEntity user = new UserInfoEntity();
        user.setUsername("player1");
        user.setToken("t-123");
        user.setTgid("55001");
        // Saving a user makes later requests carry its token and username, and its tgid replaces
        // the one TgidUtils gave.
        MMkvUtils.saveUserInfo(user);
        calls.clear();
        sent = post(new HashMap<>());
        assertEquals("t-123", sent.get("token").getAsString());
        assertEquals("player1", sent.get("username").getAsString());
        assertEquals("55001", sent.get("tgid").getAsString());

        // on the wire: Base64 of the JSON object
        String data = HttpDataUtils.createString(params, true);
        String json = new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertEquals(JsonParser.parseString(HttpDataUtils.createString(params, false)), JsonParser.parseString(json));
    }

    @Test
    public void aReplyThatDoesNotFitTheTypeReachesOnFailure() throws Exception {
        // The init reply is typed as a list of strings, a shape it does not fit, so parsing fails.
        HttpHelper.getInstance().post(Api.MARKET_INIT, new HashMap<>(), new IHttpCallBack<HttpData<List<String>>>() {
            @Override
            public void onSuccess(HttpData<List<String>> data) {
                calls.add("success");
            }

            @Override
            public void onFailure(String msg) {
                calls.add("failure " + msg);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        waitFor(() -> calls.contains("finish"));
        // Exactly two calls are expected: failure, then finish, and no success.
        assertEquals(2, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("failure 解析出错："));
    }
}
