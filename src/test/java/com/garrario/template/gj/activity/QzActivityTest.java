/*
 * Exercises the post list screen's paging against the server's group_list endpoint: a first page
 * of 10, load more by scrolling, pull-to-refresh, and opening a post. The `drag` helper sends a
 * down, move and up touch event with one shared timestamp to the refresh layout. The direction of
 * the drag decides whether it refreshes or loads more.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeQzEntity;
import com.garrario.template.gj.fragment.GameListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QzActivityTest extends AppTestSupport {
    @Test
    public void listsPostsLoadsMoreRefreshesAndOpensAPost() throws Exception {
        AppSdk.init(RuntimeEnvironment.getApplication());
        QzActivity activity = Robolectric.buildActivity(QzActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // The first page holds 10 posts.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Scrolling far past the end triggers load more, and the second page adds only 2 rows (12
        // in all), so the server has fewer than a full page left.
        list.scrollBy(0, 100_000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100_000);
        // Pulling up at the end asks for a third page, and the load-state line is hidden once that
        // answer arrives.
        drag(activity.findViewById(R.id.refreshLayout), 400, 100);
        TextView state = GameListFragmentTest.loadState(activity);
        waitFor(() -> server.requests("group_list").size() == 3 && state.getVisibility() == View.GONE);
        // The limit is "offset,count": "0,10" for the first page, "10,10" for the second and
        // "20,10" for this third request.
        assertEquals("20,10", server.requests("group_list").get(2).get("limit").getAsString());
        // Scrolling back to the top lets a downward drag act as refresh, which asks for offset 0
        // again and resets the list to 10 rows.
        list.scrollBy(0, -100_000);
        drag(activity.findViewById(R.id.refreshLayout), 100, 400);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("0,10", server.requests("group_list").get(3).get("limit").getAsString());

        // The list is measured and laid out again after the refresh so child 0 is the first post's
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View first = list.getChildAt(0);
        assertEquals("新区开服第一天，有一起组队的吗？", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        first.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(QzDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The post reaches the details screen as a Serializable "data" extra carrying id "1".
        assertEquals("1", ((HomeQzEntity) intent.getSerializableExtra("data")).getId());
    }

    /**
     * All three events share one timestamp; dragging from a larger y to a smaller one pulls up,
     * and the reverse pulls down.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
