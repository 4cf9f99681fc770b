/*
 * Tests the post details screen, which lists a post with its replies and lets a logged-in user
 * reply. Before each test, post 0 from the server's data is passed in as the "data" extra, and the
 * list is given time to reach 3 rows. The `reply` helper stores a user with a given token in
 * MMkvUtils, types the text and taps the reply button. The server then accepts or refuses based on
 * that token.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeQzEntity;
import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.utils.MMkvUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QzDetailsActivityTest extends AppTestSupport {
    private QzDetailsActivity details;
    private RecyclerView list;

    @Before
    public void openPostOne() throws Exception {
        AppSdk.init(RuntimeEnvironment.getApplication());
        // The post is built from the server's own data through Gson, so it matches the replies the
        // server holds for it.
        HomeQzEntity post = new Gson().fromJson(server.db().getAsJsonArray("posts").get(0), HomeQzEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzDetailsActivity.class).putExtra("data", post);
        details = Robolectric.buildActivity(QzDetailsActivity.class, intent).setup().get();
        list = details.findViewById(R.id.recycleView);
        // There are 3 rows, with the post at position 0 and its replies after it.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    private String row(int position) {
        list.measure(0, 0);
        // A 2000 px height lays out every row, so getChildAt can reach any position.
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_content)).getText().toString();
    }

    private void reply(String token, String text) {
        // Only username and token are set; the token is what the server checks when the reply
        // arrives.
        MMkvUtils.saveUserInfo(new Gson().fromJson("{\"username\":\"player1\",\"token\":\"" + token + "\"}", UserInfoEntity.class));
        ((EditText) details.findViewById(R.id.et_reply)).setText(text);
        details.findViewById(R.id.btn_reply).performClick();
    }

    @Test
    public void showsThePostAndItsRepliesAndAddsAReply() throws Exception {
        assertEquals("新区开服第一天，有一起组队的吗？", row(0));
        assertEquals("晚上八点上线", row(1));

        // The text has spaces around it, and row(1) below expects it trimmed to "我也来".
        reply("token-player1", " 我也来 ");

        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The new reply is inserted at position 1, directly under the post, and shows the nickname
        // the server returns rather than the username.
        assertEquals("我也来", row(1));
        assertEquals("玩家一", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_nickname)).getText().toString());
        // The input field is cleared once a reply is accepted.
        assertEquals("", ((EditText) details.findViewById(R.id.et_reply)).getText().toString());
    }

    @Test
    public void loggedOutReplyingOpensTheLoginScreen() {
        ((EditText) details.findViewById(R.id.et_reply)).setText("我也来");
        // With no saved user, the tap opens login before any request is sent.
        details.findViewById(R.id.btn_reply).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests("comment_reply").isEmpty());
    }

    @Test
    public void anEmptyOrRefusedReplyShowsWhyAndAddsNothing() throws Exception {
        // Whitespace-only text is refused locally with a toast, so no comment_reply request is
        // made.
        reply("token-player1", "  ");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("comment_reply").isEmpty());

        // The server refuses a token it does not know; the toast comes from that answer, and the
        // list keeps its 3 rows.
        reply("stale-token", "我也来");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
