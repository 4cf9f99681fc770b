/*
 * Tests the screen for posting a game comment with up to 6 pictures. `picture` writes a 1600x1200
 * PNG into the device's pictures folder, so the picker and the compressor work on real files.
 * `open` starts the screen for game 101, and `thumbnails` lays out the picture grid so its view
 * holders exist. `picked` passes a picker result straight to onActivityResult with request code
 * 17, and `post` types the text and taps send. Tests cover a full post through the picker and the
 * server, each local refusal, and the grid and preview at the 6-picture limit.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.template.R;
import com.garrario.template.gj.entity.GameDetailsEntity;
import com.garrario.template.gj.fragment.GameListFragmentTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode makes Bitmap create and compress real pixel data, which the written
 * pictures and the JPEG header check depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseGameCommentActivityTest extends AppTestSupport {
    /**
     * This text is long enough to pass the minimum-length check that "太短了" fails.
     */
    private static final String TEXT = "这个游戏很好玩，画面精美，推荐给大家一起来玩！";

    @Before
    public void init() {
        AppSdk.init(RuntimeEnvironment.getApplication());
    }

    /** A picture in the device's pictures folder. */
    private static String picture(String name) throws Exception {
        // Names may include a subfolder such as "Screenshots/b.png", so the parent directories are
        // created first.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 1600x1200 ARGB_8888 bitmap is written as a PNG at quality 100, so the file is a
            // real, decodable picture.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static ReleaseGameCommentActivity open() {
        return Robolectric.buildActivity(ReleaseGameCommentActivity.class,
                new Intent().putExtra("gameid", "101").putExtra("gamename", "剑侠问情")).setup().get();
    }

    private static RecyclerView thumbnails(Activity release) {
        RecyclerView grid = release.findViewById(R.id.recyclerView_thumbnail);
        // An exact 320x400 measure plus a layout lets findViewHolderForAdapterPosition return
        // holders without a window.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 400);
        return grid;
    }

    /** The picker's answer: these paths, as ReleaseGameCommentActivity asked for them. */
    private static void picked(ReleaseGameCommentActivity release, String... paths) {
        // The paths go under "select_result", the key the screen reads from the picker's answer.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(paths)));
        // Calling onActivityResult directly skips launching the picker; 17 must match the request
        // code the screen uses for it.
        release.onActivityResult(17, Activity.RESULT_OK, result);
    }

    private void post(Activity release, String text) {
        ((EditText) release.findViewById(R.id.et_comment)).setText(text);
        release.findViewById(R.id.tv_post_comment).performClick();
    }

    @Test
    public void postsTextAndTwoPickedPicturesCompressedThenTheDetailsShowIt() throws Exception {
        // Logging in as user 0 lets the post be accepted under that user's nickname.
        logIn(0);
        picture("a.png");
        // The second picture sits in a subfolder; the test taps picker rows 0 and 1 and expects
        // two pictures back.
        picture("Screenshots/b.png");
        ReleaseGameCommentActivity release = open();
        // With no pictures, position 0 is the add entry, and tapping it opens the picker.
        thumbnails(release).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumbnail).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        // With nothing picked yet, the picker may return up to 6 pictures.
        assertEquals(6, pick.getIntExtra("max_count", 0));
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        GameListFragmentTest.tapRow(selector, 0);
        GameListFragmentTest.tapRow(selector, 1);
        selector.findViewById(R.id.tv_confirm).performClick();
        // The selector's own result intent is delivered back to the screen as the picker's answer.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The grid now holds 3 items: the 2 pictures plus the add entry.
        assertEquals(3, thumbnails(release).getAdapter().getItemCount());

        post(release, TEXT);
        waitFor(release::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // Index 2 is read because the server's comments already hold 2 entries before this one,
        // which matches the 3 rows the details list shows below.
        JsonObject comment = server.db().getAsJsonArray("comments").get(2).getAsJsonObject();
        assertEquals(TEXT, comment.get("content").getAsString());
        assertEquals("玩家一", comment.get("user_nickname").getAsString());
        assertEquals(2, comment.getAsJsonArray("pics").size());
        try (InputStream jpeg = new URL(comment.getAsJsonArray("pics").get(0).getAsString()).openStream()) {
            // The uploaded file starts with the JPEG marker bytes FF D8, so the PNG was re-encoded
            // as JPEG before upload.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, jpeg.readNBytes(2));
        }

        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class, new Intent().putExtra("gameId", "101")).setup().get();
        // Page 1 of the details pager holds the comment list.
        RecyclerView comments = ((ViewGroup) details.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.recycleView);
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        // The new comment is shown first in the details list.
        assertEquals(TEXT, ((GameDetailsEntity.comment_list) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getItem(0)).getContent());
    }

    @Test
    public void refusesWhenLoggedOutTooShortNotAPictureOrAPictureOver3Mb() throws Exception {
        ReleaseGameCommentActivity release = open();
        // While logged out, posting opens login instead of sending anything.
        post(release, TEXT);
        assertEquals(LoginActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());

        logIn(0);
        post(release, "太短了");
        // Text that is too short is refused with the txt_low message.
        assertEquals(release.getString(R.string.txt_low), ShadowToast.getTextOfLatestToast());
        // This is a text file named like a JPEG, so it passes as a picture but fails to decode,
        // which gives the compression-failure toast with the progress dialog dismissed.
        File text = new File(picture("small.png") + ".txt.jpg");
        Files.writeString(text.toPath(), TEXT);
        picked(release, text.getPath());
        post(release, TEXT);
        waitFor(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File big = new File(picture("small.png") + ".big.jpg");
        try (FileOutputStream out = new FileOutputStream(big)) {
            // 4 MiB of zeros is over the 3 MB limit; it is refused at once, and the toast names
            // the picture by its 1-based position.
            out.write(new byte[4 * 1024 * 1024]);
        }
        picked(release, big.getPath());
        post(release, TEXT);
        assertEquals("第1张图片超过3M", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached comment_add.
        assertTrue(server.requests("comment_add").isEmpty());
    }

    @Test
    public void sixPicturesTakeTheAddEntrysPlaceAndAPictureOpensInThePreview() throws Exception {
        String a = picture("a.png");
        ReleaseGameCommentActivity release = open();
        // Six copies of one path still count as 6 pictures.
        picked(release, a, a, a, a, a, a);
        RecyclerView grid = thumbnails(release);
        // At the 6-picture limit the add entry is dropped, so the grid holds exactly 6 items.
        assertEquals(6, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_thumbnail).performClick();
        Intent preview = shadowOf(release).getNextStartedActivity();
        PreviewActivity pages = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        ViewPager pager = pages.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        // The preview opens on the tapped picture, page 2 of 6.
        assertEquals(2, pager.getCurrentItem());

        // Deleting one picture leaves 5, so the add entry returns at position 5 and the count
        // stays 6.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(6, thumbnails(release).getAdapter().getItemCount());
        thumbnails(release).findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_thumbnail).performClick();
        // The picker is now allowed 6 - 5 = 1 more picture.
        assertEquals(1, shadowOf(release).getNextStartedActivityForResult().intent.getIntExtra("max_count", 0));
    }
}
