/*
 * Tests the trading screen JyActivity in modules 7-a and 7-b against the trade listings on the
 * test server. open keeps the activity in a field and returns the fragment in contentView, and
 * page reaches a tab's list inside the 7-a fragment. gids reads listing ids from an adapter,
 * assertShows waits for an exact order, and orderby reads the sort sent in a given trade_list
 * request. The constant lists fix the ids each sort must yield; sublists of 10 and the request
 * indexes used follow from a page of 10.
 */
package com.garrario.template.gj.activity;

import static com.garrario.template.gj.fragment.GameListFragmentTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeJyEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JyActivityTest extends AppTestSupport {
    private JyActivity activity;

    @Before
    public void initApp() {
        AppSdk.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores the built activity for later view lookups. Module 7-a gives the tabbed fragment whose
     * child pages page() reads, and 7-b gives a fragment holding its own lists.
     */
    private Fragment open(String module) {
        activity = Robolectric.buildActivity(JyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JyActivity.class).putExtra("module_id", module)).setup().get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentView);
    }

    /** The list of one of Jy1Fragment's pages. */
    private static RecyclerView page(Fragment jy1, int page) {
        // Indexes the child fragment manager's list, so page 0 is the buy tab and page 1 the sold
        // tab only while the fragments keep that order.
        return jy1.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycleView);
    }

    /** The on-sale listings newest first, cheapest first, dearest first (a page), and the sold ones newest first. */
    private static final List<String> NEWEST = List.of("203", "205", "207", "209", "211", "202", "204", "206", "208", "210", "212", "201");
    private static final List<String> CHEAPEST = List.of("206", "210", "202", "204", "212", "201", "208", "211", "207", "203", "209", "205");
    private static final List<String> DEAREST = List.of("205", "209", "203", "207", "211", "208", "201", "212", "204", "202");
    private static final List<String> SOLD = List.of("213", "215", "214");

    private static List<String> gids(RecyclerView list) {
        List<String> gids = new ArrayList<>();
        // The cast assumes a BaseQuickAdapter whose items are HomeJyEntity; any other adapter or
        // item type throws.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            gids.add(((HomeJyEntity) item).getGid());
        }
        return gids;
    }

    /** Waits until the list shows these listings, in this order. */
    private static void assertShows(List<String> expected, RecyclerView list) throws InterruptedException {
        try {
            // waitFor signals a timeout with AssertionError. Asserting equality again turns that
            // into a failure that prints the expected and actual id lists.
            waitFor(() -> gids(list).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, gids(list));
        }
    }

    private String orderby(int request) {
        // Request indexes count every trade_list call since the test began, across both tabs and
        // both modules' lists.
        return server.requests("trade_list").get(request).get("orderby").getAsString();
    }

    @Test
    public void module7aShowsTheBuyTabTheSoldListingsTabAndTheNoticeAndSortsTheShownTab() throws Exception {
        // Requests 0 and 1 are the two tabs' first pages. rl_tb3 hides the sort bar lin_se, while
        // rl_tb2 shows it and marks its own tab. Choosing lin_s3 must then reload the second tab
        // as DEAREST while the first tab keeps NEWEST.
        Fragment jy1 = open("7-a");

        assertShows(NEWEST.subList(0, 10), page(jy1, 0));
        assertShows(SOLD, page(jy1, 1));
        activity.findViewById(R.id.rl_tb3).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lin_se).getVisibility());
        activity.findViewById(R.id.rl_tb2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_se).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_tb2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_tb1).getVisibility());

        activity.findViewById(R.id.lin_se).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_s3).performClick();
        assertShows(DEAREST, page(jy1, 1));
        assertShows(NEWEST.subList(0, 10), page(jy1, 0));
    }

    @Test
    public void theSortReloadsTheShownTabAndLoadMoreStopsAfterTheLastPage() throws Exception {
        // Request indexes here: 0 and 1 are the first pages, and 2 reloads the buy tab with
        // price_up. Request 3 is its second page of 2 under the same sort, after which a further
        // load-more sends nothing, keeping the count at 4. The pull down from the top is request 4
        // with limit 0,10.
        Fragment jy1 = open("7-a");
        RecyclerView buy = page(jy1, 0);
        assertShows(NEWEST.subList(0, 10), buy);
        assertShows(SOLD, page(jy1, 1));

        activity.findViewById(R.id.lin_se).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_s2).performClick();
        assertEquals("价格最低", ((TextView) activity.findViewById(R.id.tv_se)).getText().toString());
        assertShows(CHEAPEST.subList(0, 10), buy);
        assertEquals("price_up", orderby(2));
        assertShows(SOLD, page(jy1, 1));

        buy.scrollBy(0, 100_000);
        // The drags go to the list's parent. Moving from 300 to 100 is an upward swipe that loads
        // more, and 100 to 300 is a pull down that refreshes.
        drag((View) buy.getParent(), 300, 100);
        assertShows(CHEAPEST, buy);
        assertEquals("price_up", orderby(3));
        buy.scrollBy(0, 100_000);
        drag((View) buy.getParent(), 300, 100);
        assertEquals(4, server.requests("trade_list").size());

        buy.scrollBy(0, -100_000);
        drag((View) buy.getParent(), 100, 300);
        assertShows(CHEAPEST.subList(0, 10), buy);
        assertEquals("0,10", server.requests("trade_list").get(4).get("limit").getAsString());
    }

    @Test
    public void aBuyPageThatFailedIsAskedForAgainByTheNextLoadMore() throws Exception {
        Fragment jy1 = open("7-a");
        RecyclerView buy = page(jy1, 0);
        assertShows(NEWEST.subList(0, 10), buy);
        // The state text is the second child of the buy page's root view.
        TextView state = (TextView) ((ViewGroup) jy1.getChildFragmentManager().getFragments().get(0).getView()).getChildAt(1);
        // Giving every trade an object as its gid makes the second page unreadable, so the state
        // shows load_failure. After server.reset the next upward drag must ask for that page
        // again, and the list must reach all 12.
        server.db().getAsJsonArray("trades").forEach(row -> row.getAsJsonObject().add("gid", new JsonObject()));
        buy.scrollBy(0, 100_000);
        drag((View) buy.getParent(), 300, 100);
        waitFor(() -> activity.getString(R.string.load_failure).equals(state.getText().toString()));

        server.reset();
        drag((View) buy.getParent(), 300, 100);
        assertShows(NEWEST, buy);
    }

    @Test
    public void module7bShowsTheSoldListingsAndTheReleasesWhichSortAndOpenTheirDetails() throws Exception {
        // In 7-b the sort is opened from tv_se. lin_s3 must reload the releases as DEAREST through
        // request 2 with price_down. Tapping the first release, 205, must start JyDetailsActivity
        // with that gid, and the notice opened from tv_notica must close on iv_close.
        Fragment jy2 = open("7-b");
        RecyclerView releases = jy2.getView().findViewById(R.id.release_recyclerView);
        assertShows(SOLD, jy2.getView().findViewById(R.id.dynamic_recyclerView));
        assertShows(NEWEST.subList(0, 10), releases);

        activity.findViewById(R.id.tv_se).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_s3).performClick();
        assertShows(DEAREST, releases);
        assertEquals("price_down", orderby(2));

        releases.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(JyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("205", details.getStringExtra("gid"));

        activity.findViewById(R.id.tv_notica).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.iv_close).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void module7bLoadsMoreAtTheEndAndRefreshesAtTheTop() throws Exception {
        // Load-more is driven here by scrolling scroll_view to its end rather than the list, which
        // gives request 2. The pull down from the top is request 3: it goes back to limit 0,10 and
        // carries no orderby.
        Fragment jy2 = open("7-b");
        RecyclerView releases = jy2.getView().findViewById(R.id.release_recyclerView);
        assertShows(NEWEST.subList(0, 10), releases);

        jy2.getView().findViewById(R.id.scroll_view).scrollTo(0, 100_000);
        assertShows(NEWEST, releases);

        jy2.getView().findViewById(R.id.scroll_view).scrollTo(0, 0);
        drag(jy2.getView().findViewById(R.id.refreshLayout), 100, 300);
        assertShows(NEWEST.subList(0, 10), releases);
        assertEquals("0,10", server.requests("trade_list").get(3).get("limit").getAsString());
        assertFalse(server.requests("trade_list").get(3).has("orderby"));
    }
}
