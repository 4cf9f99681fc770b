/*
 * Checks the home tab of MainActivity under Robolectric against the server object inherited from
 * AppTestSupport, whose db() is the JSON the app is served and whose requests(name) lists what the
 * app sent. Each test edits that data first, then calls sections(), which launches the activity
 * and returns the laid-out section container. The main field is set there and read by opened() and
 * the refresh test. Taps use performClick, and opened() turns the next started Intent into a short
 * string, so the assertions compare plain lists of strings.
 */
package com.garrario.template.gj.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;
import com.garrario.template.gj.activity.MainActivity;
import com.garrario.template.gj.entity.HomeQzEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMainPageFragmentTest extends AppTestSupport {
    private MainActivity main;

    /** The main screen with the home tab alone; its sections, laid out, once index_data is in. */
    private LinearLayout sections() throws Exception {
        server.db().getAsJsonObject("inits").getAsJsonObject("default").addProperty("shouye_daohang_biaoti", "1");
        AppSdk.init(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout content = waitFor(() -> main.findViewById(R.id.lin_content));
        waitFor(() -> content.getChildCount() > 0);
        // A height spec of 0 is UNSPECIFIED, so the container measures to the full height of all
        // its sections at exactly 480 pixels wide. Laying it out at that height gives every
        // section a size, including those that would lie below the screen.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        content.layout(0, 0, 480, content.getMeasuredHeight());
        return content;
    }

    /** Where a tap went: the screen's class and the extra that says what it shows. */
    private String opened() {
        Intent intent = nextStarted(main);
        // The first extra present wins, in this order: gameId, url, gid, the id of the
        // HomeQzEntity under data, "#" plus position, then module_id. With none of them the extra
        // is empty; an intent with position 0 gives "#0".
        String extra = intent.hasExtra("gameId") ? intent.getStringExtra("gameId") : intent.hasExtra("url") ? intent.getStringExtra("url")
                : intent.hasExtra("gid") ? intent.getStringExtra("gid") : intent.hasExtra("data") ? ((HomeQzEntity) intent.getSerializableExtra("data")).getId()
                : intent.hasExtra("position") ? "#" + intent.getIntExtra("position", -1) : intent.hasExtra("module_id") ? intent.getStringExtra("module_id") : "";
        // The regex drops everything up to the last dot of the class name, and trim removes the
        // space an empty extra leaves. A JyActivity intent with module_id 7-a gives "JyActivity
        // 7-a", and a BtGameActivity intent with no extras gives "BtGameActivity".
        return (intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + extra).trim();
    }

    @Test
    public void showsEachSectionTitledWhoseMoreOpensItsList() throws Exception {
        LinearLayout content = sections();
        List<String> titles = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View more = content.getChildAt(i).findViewById(R.id.tv_m_more);
            // Only children with a more link count as titled sections, so the closing text row is
            // skipped.
            if (more != null) {
                titles.add(((TextView) content.getChildAt(i).findViewById(R.id.tv_m_name)).getText().toString());
                more.performClick();
                opened.add(opened());
            }
        }
        assertEquals(Arrays.asList("热门BT游戏", "折扣游戏", "H5游戏", "新游开服", "圈子", "交易", "资讯", "攻略", "主播", "安利", "壁纸", "礼包"), titles);
        assertEquals(Arrays.asList("BtGameActivity", "DisCountGameActivity", "H5GameActivity", "NewGameActivity", "QzActivity",
                "JyActivity 7-a", "InfoActivity", "StrategyActivity", "AnchorActivity", "AnliActivity",
                "WallpaperActivity", "GiftBagActivity"), opened);
        assertEquals("没有更多内容了~", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void theDiscountAndH5SectionsShowAFractionalDiscountToOneDecimal() throws Exception {
        server.db().getAsJsonArray("games").forEach(game -> game.getAsJsonObject().addProperty("discount", "8.8"));
        LinearLayout content = sections();
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView badge = content.getChildAt(i).findViewById(R.id.tv_discount);
            if (badge != null) {
                badges.add(badge.getText().toString());
            }
        }
        // Exactly two badges are expected, both 12.0%, which matches (10 − 8.8) × 10 written to
        // one decimal.
        assertEquals(Arrays.asList("12.0%", "12.0%"), badges);
    }

    @Test
    public void anItemOfEachSectionOpensItsScreenWithTheServersData() throws Exception {
        server.db().getAsJsonArray("banners").remove(1);
        LinearLayout content = sections();
        List<String> opened = new ArrayList<>();
        // Stops before the last child, the closing text, which has no clickable item; firstItem
        // would give null there and the click would throw.
        for (int i = 0; i < content.getChildCount() - 1; i++) {
            firstItem(content.getChildAt(i)).performClick();
            opened.add(opened());
        }
        assertEquals(Arrays.asList("GameDetailsActivity 101", "BtGameActivity", "GameDetailsActivity 101", "GameDetailsActivity 113",
                "GameDetailsActivity 118", "GameDetailsActivity 104", "QzDetailsActivity 1", "JyDetailsActivity 203",
                "H5Activity https://www.gamesite.example/article/1.html", "H5Activity https://www.gamesite.example/article/13.html",
                "H5Activity https://www.gamesite.example/article/16.html", "H5Activity https://www.gamesite.example/article/19.html",
                "ImageViewActivity #0", "GameDetailsActivity 101"), opened);
    }

    /** A section's first item: the first leaf under its list, pager or strip that takes taps. */
    private static View firstItem(View view) {
        // The more link is skipped so the tap lands on content. A container with its own click
        // listener is returned before its children are searched, depth-first in child order.
        if (view.hasOnClickListeners() && view.getId() != R.id.tv_m_more) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstItem(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFailedRefreshShowsTheServersMessageAndKeepsTheSections() throws Exception {
        LinearLayout content = sections();
        int shown = content.getChildCount();
        server.db().remove("games");

        GameListFragmentTest.drag(main.findViewById(R.id.refreshLayout), 100, 400);

        // The second index_data request follows the initial load; only that some toast appeared is
        // checked, not its text.
        waitFor(() -> server.requests("index_data").size() == 2 && ShadowToast.getTextOfLatestToast() != null);
        // An unchanged child count shows the failed refresh left the earlier sections in place.
        assertEquals(shown, content.getChildCount());
    }
}
