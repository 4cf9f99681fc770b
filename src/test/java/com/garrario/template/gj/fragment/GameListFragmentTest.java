/*
 * Tests the three game list screens (BtGameActivity, DisCountGameActivity, H5GameActivity), which
 * page through gamelist_v4 and show a banner from game_page_banner. The public static helpers
 * (drag, rows, laidOut, loadState, tapRow) take any activity with the same list layout, and other
 * tests in the suite call them. `open` builds a screen and waits for its first page. Tests then
 * drive load more, refresh, reordering, failure and retry, and read back the requests the server
 * recorded.
 */
package com.garrario.template.gj.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.template.R;
import com.garrario.template.gj.activity.BtGameActivity;
import com.garrario.template.gj.activity.DisCountGameActivity;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.activity.H5GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameListFragmentTest extends AppTestSupport {
    @Before
    public void init() {
        AppSdk.init(RuntimeEnvironment.getApplication());
    }

    /** A finger drags over the view from y1 to y2 (down when y2 > y1). */
    public static void drag(View view, float y1, float y2) {
        // The three events are spaced 10 ms apart, at t, t + 10 and t + 20.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, y2, 0));
    }

    /** The rows that the activity's list shows. */
    public static List<?> rows(Activity activity) {
        // This reads the adapter's data, not laid-out views, so it also counts rows that are not
        // on screen.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter()).getData();
    }

    /** The activity's list, laid out 400 px high. */
    public static RecyclerView laidOut(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycleView);
        // A fixed 320x400 measure and layout create view holders without a window.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 320, 400);
        return recycler;
    }

    /** The line over the list that tells that a request is loading or failed. */
    public static TextView loadState(Activity activity) {
        // The load-state text is found by position, as the second child of contentView's first
        // child, so a change to that layout breaks every test that uses it.
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.contentView)).getChildAt(0)).getChildAt(1);
    }

    /** Taps the list's row at position. */
    public static void tapRow(Activity activity, int position) {
        // The list is laid out first so a holder exists for the position; a position outside the
        // laid-out rows gives no holder.
        laidOut(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String name(Activity list, int position) {
        // All three list screens hold HomeBtGameEntity rows, so the same cast serves each of them.
        return ((com.garrario.template.gj.entity.HomeBtGameEntity) rows(list).get(position)).getGamename();
    }

    private Activity open(Class<? extends Activity> type) throws Exception {
        Activity list = Robolectric.buildActivity(type).setup().get();
        // Each test starts only after the first page has filled the list.
        waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    @Test
    public void eachListShowsItsBannerAndFirstPageHottestFirst() throws Exception {
        List<Class<? extends Activity>> lists = List.of(BtGameActivity.class, DisCountGameActivity.class, H5GameActivity.class);
        String[] first = {"剑侠问情", "梦幻西域", "开心消消乐园"};
        // The BT list fills a page of 10, while the other two lists get 5 rows from the server
        // data.
        int[] sizes = {10, 5, 5};
        for (int i = 0; i < lists.size(); i++) {
            Activity list = open(lists.get(i));
            assertEquals(first[i], name(list, 0));
            assertEquals(sizes[i], rows(list).size());
            ViewPager banner = list.findViewById(R.id.banner_vp);
            waitFor(() -> banner.getAdapter() != null);
            // The i-th banner request carries game_type i + 1: 1 for BT, 2 for discount and 3 for
            // H5.
            assertEquals(String.valueOf(i + 1), server.requests("game_page_banner").get(i).get("game_type").getAsString());
            ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
            // Banner page 0 opens the details of game 101, 113 or 118, in list order.
            assertEquals(String.valueOf(new int[]{101, 113, 118}[i]), nextStarted(list).getStringExtra("gameId"));
        }
    }

    @Test
    public void theDiscountAndH5ListsShowAFractionalDiscountToOneDecimal() throws Exception {
        // Every game gets the discount "8.8" before the lists are opened.
        server.db().getAsJsonArray("games").forEach(game -> game.getAsJsonObject().addProperty("discount", "8.8"));
        for (Class<? extends Activity> type : List.of(DisCountGameActivity.class, H5GameActivity.class)) {
            View first = laidOut(open(type)).findViewHolderForAdapterPosition(0).itemView;
            // 8.8 is shown as "12.0%", that is 100 - 8.8 × 10 = 12, to one decimal place.
            assertEquals("12.0%", ((TextView) first.findViewById(R.id.tv_discount)).getText().toString());
        }
    }

    @Test
    public void loadsMoreUntilTheLastPageAndRestartsOnRefresh() throws Exception {
        Activity list = open(BtGameActivity.class);
        View refresh = list.findViewById(R.id.refreshLayout);
        RecyclerView recycler = laidOut(list);

        // Scrolling down loads more with offset 10 and count 10, giving 12 rows in all, so the
        // last page holds 2.
        recycler.scrollBy(0, 10_000);
        waitFor(() -> rows(list).size() == 12);
        assertEquals("10,10", server.requests("gamelist_v4").get(1).get("limit").getAsString());
        laidOut(list).scrollBy(0, 10_000);
        // Pulling up after the last page sends no request, so only 2 are recorded.
        drag(refresh, 300, 100);
        assertEquals(2, server.requests("gamelist_v4").size());

        recycler.scrollBy(0, -10_000);
        // Dragging down at the top refreshes from offset 0, and the list goes back to 10 rows.
        drag(refresh, 100, 300);
        waitFor(() -> rows(list).size() == 10);
        assertEquals("0,10", server.requests("gamelist_v4").get(2).get("limit").getAsString());
        // Rows reused from the list's end show their own game's tags only (剑侠问情 has one).
        View first = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        // The texts are joined with "|", so the empty second and third tags show as empty
        // segments.
        assertEquals("满V||", ((TextView) first.findViewById(R.id.tv_bq1)).getText() + "|"
                + ((TextView) first.findViewById(R.id.tv_bq2)).getText() + "|" + ((TextView) first.findViewById(R.id.tv_bq3)).getText());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainByTheNextLoadMore() throws Exception {
        Activity list = open(BtGameActivity.class);
        TextView state = loadState(list);
        // Setting biaoqianarr to a non-list string on every game makes the next page fail, which
        // shows load_failure.
        server.db().getAsJsonArray("games").forEach(game -> game.getAsJsonObject().addProperty("biaoqianarr", "not a list"));
        laidOut(list).scrollBy(0, 10_000);
        waitFor(() -> list.getString(R.string.load_failure).equals(state.getText().toString()));

        // After server.reset the recorded requests start again at index 0; the refresh drag then
        // asks for the failed page (offset 10) again, not the one after it.
        server.reset();
        drag(list.findViewById(R.id.refreshLayout), 300, 100);
        waitFor(() -> rows(list).size() == 12);
        assertEquals("10,10", server.requests("gamelist_v4").get(0).get("limit").getAsString());
    }

    @Test
    public void newestTabReordersOnceAndAnItemOpensItsDetails() throws Exception {
        Activity list = open(BtGameActivity.class);
        list.findViewById(R.id.rl_new).performClick();
        // The newest tab reloads with order "newest", which puts 封神之战 first.
        waitFor(() -> "封神之战".equals(name(list, 0)));
        // A second tap on the newest tab sends no further request, so only 2 are recorded.
        list.findViewById(R.id.rl_new).performClick();
        assertEquals(2, server.requests("gamelist_v4").size());
        assertEquals("newest", server.requests("gamelist_v4").get(1).get("order").getAsString());

        tapRow(list, 0);
        Intent details = nextStarted(list);
        assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
        // In newest order, row 0 is game 112.
        assertEquals("112", details.getStringExtra("gameId"));
    }

    @Test
    public void aFailedRequestShowsTheFailureAndATapRetries() throws Exception {
        // Breaking only the first game is enough to make the whole first page fail.
        server.db().getAsJsonArray("games").get(0).getAsJsonObject().addProperty("biaoqianarr", "not a list");
        Activity list = Robolectric.buildActivity(BtGameActivity.class).setup().get();
        TextView state = loadState(list);
        waitFor(() -> list.getString(R.string.load_failure).equals(state.getText().toString()));

        server.reset();
        // Tapping the failure line retries the request; once the page arrives, the line is hidden.
        state.performClick();
        waitFor(() -> rows(list).size() == 10);
        assertEquals(View.GONE, state.getVisibility());
    }
}
