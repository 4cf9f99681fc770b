/*
 * Opens NewGameActivity and walks its server list through paging and two filters. Row counts come
 * from the rows and laidOut helpers shared from GameListFragmentTest, and the page size from the
 * requests the server object recorded.
 */
package com.garrario.template.gj.fragment;

import static com.garrario.template.gj.fragment.GameListFragmentTest.laidOut;
import static com.garrario.template.gj.fragment.GameListFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;
import com.garrario.template.gj.activity.NewGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewGameFragmentTest extends AppTestSupport {
    @Test
    public void listsTodaysServersByTypeThenTomorrows() throws Exception {
        AppSdk.init(RuntimeEnvironment.getApplication());
        Activity servers = Robolectric.buildActivity(NewGameActivity.class).setup().get();
        waitFor(() -> rows(servers).size() == 10);
        // Scrolling far past the end loads the next page, taking the list from 10 rows to 18.
        laidOut(servers).scrollBy(0, 10_000);
        waitFor(() -> rows(servers).size() == 18);

        servers.findViewById(R.id.tv_dc).performClick();
        waitFor(() -> rows(servers).size() == 4);
        TextView time = laidOut(servers).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_begintime);
        assertEquals("今日-10:00", time.getText().toString());

        servers.findViewById(R.id.tv_se).performClick();
        // Picks lin_s2 in the dialog that tv_se opened; two rows and tv_se's new label are
        // expected.
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_s2).performClick();
        waitFor(() -> rows(servers).size() == 2);
        assertEquals("明日开服", ((TextView) servers.findViewById(R.id.tv_se)).getText().toString());
        // Every serverlist request, both the paged ones and those after each filter, must ask for
        // 10 rows.
        assertTrue(server.requests("serverlist").stream().allMatch(p -> p.get("pagecount").getAsString().equals("10")));
    }
}
