/*
 * Checks the article, wallpaper, gift-bag and game-list screens against the test server. For each,
 * the list loads its first page, loads more when scrolled past the end, restarts on a pull down
 * and opens the tapped row. open builds a screen into the screen field and waits for its first
 * page, and tap, loadMore and opensArticle build on it. Several tests also use the drag and
 * loadState helpers of GameListFragmentTest.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;
import com.garrario.template.gj.fragment.GameListFragmentTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest extends AppTestSupport {
    /**
     * This is the screen most recently built by open. Later steps read its refresh layout,
     * load-state view and strings from it, so open must run first.
     */
    private Activity screen;

    @Before
    public void initApp() {
        AppSdk.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newsOpensAnArticle() throws Exception {
        // Each category's arguments give the row count of its first page, the title of its first
        // row and the article path that row links to. News fills a whole page of 10.
        opensArticle(InfoActivity.class, 10, "资讯 1：新版本开测", "article/1.html");
    }

    @Test
    public void strategyOpensAnArticle() throws Exception {
        opensArticle(StrategyActivity.class, 3, "攻略 1：新手入门", "article/13.html");
    }

    @Test
    public void anchorsOpenAnArticle() throws Exception {
        opensArticle(AnchorActivity.class, 3, "主播 1：今晚开播", "article/16.html");
    }

    @Test
    public void recommendationsShowTheirEditorAndOpenAnArticle() throws Exception {
        RecyclerView list = opensArticle(AnliActivity.class, 3, "安利 1：值得一玩", "article/19.html");
        assertEquals("小编1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
    }

    /**
     * Wallpapers load 10 rows, then 12. Row 11 exists only after the load-more; tapping it must
     * pass position 11, and the viewer built from that intent must open on page 11 with all 12
     * pictures.
     */
    @Test
    public void aWallpaperOpensTheViewerAtItsPositionAfterLoadingMore() throws Exception {
        RecyclerView list = open(WallpaperActivity.class, 10);
        loadMore(list, 12);
        Intent viewer = tap(list, 11);
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(11, viewer.getIntExtra("position", -1));
        ViewPager pages = Robolectric.buildActivity(ImageViewActivity.class, viewer).setup().get().findViewById(R.id.viewpager);
        assertEquals(11, pages.getCurrentItem());
        assertEquals(12, pages.getAdapter().getCount());
    }

    /**
     * The gift bag's second row must start the game details with gameId 113. The details screen
     * built from that same intent must then load the game's name.
     */
    @Test
    public void aGiftBagOpensItsGame() throws Exception {
        RecyclerView list = open(GiftBagActivity.class, 3);
        Intent details = tap(list, 1);
        assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("113", details.getStringExtra("gameId"));
        TextView name = Robolectric.buildActivity(GameDetailsActivity.class, details).setup().get().findViewById(R.id.tv_gamename);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("梦幻西域", name.getText().toString());
    }

    /**
     * The paging traced: the first page asks 0,10 and gets 10 rows, and the load-more asks 10,10
     * and gets 2. That short page means the next scroll to the end sends nothing. A pull down from
     * the top then asks 0,10 again and the list drops back to 10 rows, so three news_list requests
     * in that order are the whole traffic.
     */
    @Test
    public void newsPagesUntilAShortPageAndARefreshStartsOver() throws Exception {
        RecyclerView list = open(InfoActivity.class, 10);
        loadMore(list, 12);
        View refresh = screen.findViewById(R.id.refreshLayout);
        list.scrollBy(0, 100_000);
        list.scrollToPosition(0);
        waitFor(() -> true);
        GameListFragmentTest.drag(refresh, 10, 400);
        waitFor(() -> server.requests("news_list").size() == 3 && list.getAdapter().getItemCount() == 10);
        List<String> limits = new ArrayList<>();
        server.requests("news_list").forEach(r -> limits.add(r.get("limit").getAsString()));
        assertEquals(Arrays.asList("0,10", "10,10", "0,10"), limits);
    }

    @Test
    public void aNewsOrWallpaperPageThatFailedIsAskedForAgainByTheNextLoadMore() throws Exception {
        // For each screen, the first page loads normally. Then every stored article and picture
        // gets an object in place of its pic value, so the next page cannot be read and the load
        // state shows load_failure. After server.reset, an upward drag must ask for that page
        // again and bring the list to 12 rows.
        for (Class<? extends Activity> type : List.of(InfoActivity.class, WallpaperActivity.class)) {
            server.reset();
            RecyclerView list = open(type, 10);
            TextView state = GameListFragmentTest.loadState(screen);
            for (String table : List.of("articles", "pictures")) {
                server.db().getAsJsonArray(table).forEach(row -> row.getAsJsonObject().add("pic", new JsonObject()));
            }
            list.scrollBy(0, 100_000);
            waitFor(() -> screen.getString(R.string.load_failure).equals(state.getText().toString()));

            server.reset();
            GameListFragmentTest.drag(screen.findViewById(R.id.refreshLayout), 300, 100);
            waitFor(() -> list.getAdapter().getItemCount() == 12);
        }
    }

    @Test
    public void aRecreatedListScreenShowsOneList() {
        // Each list screen is built with module_id 7-a and then recreated. Its contentView must
        // hold exactly one child, and the class name goes into the failure message so the failing
        // screen is named.
        List<Class<? extends Activity>> screens = Arrays.asList(AnchorActivity.class, AnliActivity.class, BtGameActivity.class,
                DisCountGameActivity.class, GiftBagActivity.class, H5GameActivity.class, InfoActivity.class, JyActivity.class,
                NewGameActivity.class, QzActivity.class, StrategyActivity.class, WallpaperActivity.class);
        for (Class<? extends Activity> type : screens) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("module_id", "7-a");
            Activity recreated = Robolectric.buildActivity(type, intent).setup().recreate().get();
            assertEquals(type.getSimpleName(), 1, ((ViewGroup) recreated.findViewById(R.id.contentView)).getChildCount());
        }
    }

    @Test
    public void aWebPageWithoutAnAddressCloses() {
        // H5Activity started without a url extra must finish itself during setup.
        assertTrue(Robolectric.buildActivity(H5Activity.class).setup().get().isFinishing());
    }

    /** The category's first page, and its first article opened as a web page. */
    private RecyclerView opensArticle(Class<? extends Activity> type, int rows, String title, String url) throws Exception {
        // The url extra must be the site address joined to the caller's article path, and the
        // title must pass through unchanged.
        RecyclerView list = open(type, rows);
        Intent page = tap(list, 0);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.gamesite.example/" + url, page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("title"));
        return list;
    }

    /** The screen, once its list shows the server's first page. */
    private RecyclerView open(Class<? extends Activity> type, int rows) throws Exception {
        screen = Robolectric.buildActivity(type).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Waiting for child views as well as the item count ensures rows are laid out before
        // anything is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /**
     * Scrolling far past the end triggers load-more. rows is the total expected once the extra
     * page is added.
     */
    private static void loadMore(RecyclerView list, int rows) throws Exception {
        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position not laid out, so the row is
     * scrolled into view first. The supplier returns null until its holder exists, and the started
     * intent is then read from the application's shadow.
     */
    private static Intent tap(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        View row = waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
        row.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
