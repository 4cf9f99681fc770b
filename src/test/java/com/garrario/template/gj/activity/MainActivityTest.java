package com.garrario.template.gj.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.gj.utils.MMkvUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    @Test
    public void keepsTheInitTitlesAndAdChannel() throws Exception {
        JsonObject init = server.db().getAsJsonObject("inits").getAsJsonObject("default");
        init.addProperty("top_nav_title", "1:首页;2:精选");
        init.addProperty("ad_tgid", "77001");
        AppSdk.init(RuntimeEnvironment.getApplication());

        Robolectric.buildActivity(MainActivity.class).setup();

        waitFor(() -> !MMkvUtils.getAdTgid().isEmpty());
        assertEquals("77001", MMkvUtils.getAdTgid());
        assertArrayEquals(new String[]{"1:首页", "2:精选"}, MMkvUtils.getTopNavTitle());
        assertEquals(init.get("module_title").getAsString(), String.join(";", MMkvUtils.getModuleTitle()));
    }
}
