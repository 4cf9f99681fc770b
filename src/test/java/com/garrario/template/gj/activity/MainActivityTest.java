/*
 * Checks how the main screen uses the init response. `start` overwrites fields of the server's
 * default init record (tab ids, top navigation titles, ad channel) before building MainActivity,
 * so each test shapes the tabs and navigation it then inspects. Tests check what MMkvUtils keeps
 * from init, the tab titles, where the avatar leads with and without a saved user, and what the
 * navigation row's items do.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.utils.MMkvUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    private MainActivity start(String tabs, String titles) {
        // The record is edited in place before AppSdk.init and the activity build, so the init
        // request made at startup returns these values.
        JsonObject init = server.db().getAsJsonObject("inits").getAsJsonObject("default");
        // Tab ids are comma-separated, and titles are "id:title" pairs joined by semicolons, as in
        // "1:首页;2:精选".
        init.addProperty("shouye_daohang_biaoti", tabs);
        init.addProperty("top_nav_title", titles);
        init.addProperty("ad_tgid", "77001");
        AppSdk.init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void keepsTheInitTitlesAndAdChannel() throws Exception {
        start("1", "1:首页;2:精选");

        // The ad channel is stored asynchronously, and a non-empty value marks that init has been
        // saved.
        waitFor(() -> !MMkvUtils.getAdTgid().isEmpty());
        assertEquals("77001", MMkvUtils.getAdTgid());
        assertArrayEquals(new String[]{"1:首页", "2:精选"}, MMkvUtils.getTopNavTitle());
        // The module titles are stored split on semicolons, so joining them back with ";" must
        // reproduce the server's string unchanged.
        assertEquals(server.db().getAsJsonObject("inits").getAsJsonObject("default").get("module_title").getAsString(),
                String.join(";", MMkvUtils.getModuleTitle()));
    }

    @Test
    public void showsTheTabsOfInitAndTheAvatarOpensLoginOrTheUserCenter() throws Exception {
        // Only ids 2 and 8 have title entries, and 8's is empty, yet all four tabs are expected to
        // show text.
        MainActivity main = start("1,2,8,13", "2:精选;8:");
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 4);
        String[] titles = new String[4];
        for (int i = 0; i < 4; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
        }
        assertArrayEquals(new String[]{"首页", "精选", "资讯", "礼包"}, titles);

        View avatar = main.findViewById(R.id.iv_headimg);
        avatar.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Saving any user info, even an empty entity, is enough for the avatar to lead to the user
        // center instead of login.
        MMkvUtils.saveUserInfo(new UserInfoEntity());
        avatar.performClick();
        assertEquals(UserCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theNavRowSwitchesToItsTabOrOpensItsScreen() throws Exception {
        MainActivity main = start("1,8", "");
        // The navigation row lives inside lin_content, which may not exist yet, so the supplier
        // yields null until it does and the wait returns the list.
        RecyclerView nav = waitFor(() -> main.findViewById(R.id.lin_content) == null ? null
                : main.findViewById(R.id.lin_content).findViewById(R.id.recycleView));
        waitFor(() -> nav.getAdapter().getItemCount() > 0);
        // A 2000 px wide layout gives the row room to create child views, so getChildAt can reach
        // positions 6 and 7.
        nav.measure(0, 0);
        nav.layout(0, 0, 2000, 200);

        // The child at 6 switches the pager to page 1 instead of starting a screen, while the
        // child at 7 starts StrategyActivity.
        nav.getChildAt(6).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPage)).getCurrentItem());
        nav.getChildAt(7).performClick();
        assertEquals(StrategyActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
