/*
 * Opens the game details screen for game 101 against the test server. It checks the loaded name
 * and description, the comment list, the intent for posting a comment, and that recreating the
 * screen does not add its content twice.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsActivityTest extends AppTestSupport {
    @Test
    public void showsTheGamesInfoAndItsComments() throws Exception {
        AppSdk.init(RuntimeEnvironment.getApplication());
        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class,
                new Intent().putExtra("gameId", "101")).setup().get();

        TextView name = details.findViewById(R.id.tv_gamename);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("剑侠问情", name.getText().toString());
        assertEquals("剑侠问情：角色扮演手游，上线送豪礼。", ((TextView) details.findViewById(R.id.tv_gamedes)).getText().toString());
        // The comment list sits in the second page of the view pager, so the pager's child at
        // index 1 is searched. The server holds two comments for this game.
        RecyclerView comments = ((ViewGroup) details.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.recycleView);
        assertEquals(2, comments.getAdapter().getItemCount());

        details.findViewById(R.id.relrese_comment).performClick();
        // Posting a comment must pass the id and name under the lowercase keys gameid and
        // gamename, unlike the gameId key the details screen is opened with.
        Intent post = nextStarted(details);
        assertEquals(ReleaseGameCommentActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("101", post.getStringExtra("gameid"));
        assertEquals("剑侠问情", post.getStringExtra("gamename"));
    }

    @Test
    public void aRecreatedScreenShowsTheInfoOnce() throws Exception {
        AppSdk.init(RuntimeEnvironment.getApplication());
        // setup followed by recreate builds the screen twice. Once the description has loaded,
        // contentView must still hold a single child.
        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class,
                new Intent().putExtra("gameId", "101")).setup().recreate().get();

        TextView text = details.findViewById(R.id.tv_gamedes);
        waitFor(() -> text.getText().length() > 0);
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.contentView)).getChildCount());
    }
}
