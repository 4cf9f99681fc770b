/*
 * Takes the wallpaper viewer from opening to saving. It is opened through openActivity with every
 * served picture address and must survive losing its static list on recreation. It then pages to
 * another picture and saves that picture on a long press once storage permission is granted.
 * Native graphics mode keeps real pixels in decoded bitmaps, which the last check compares with
 * the served image.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.altebex.game.AppTestSupport;
import com.garrario.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest extends AppTestSupport {
    @Test
    public void pagesThroughTheServedWallpapersAndSavesTheShownOneIntoThePictures() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        server.db().getAsJsonArray("pictures").forEach(p -> urls.add(p.getAsJsonObject().get("pic").getAsString()));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewActivity.openActivity(from, urls, 1);
        ActivityController<ImageViewActivity> opened = Robolectric.buildActivity(ImageViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Setting the static urllits field to null before recreate leaves the viewer without that
        // list. The recreated viewer must still show all 12 pages and start at position 1.
        Field list = ImageViewActivity.class.getDeclaredField("urllits");
        list.setAccessible(true);
        list.set(null, null); // as when the process was restarted
        ImageViewActivity viewer = opened.recreate().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);

        // instantiateItem returns the view of page 2. Its drawable is a BitmapDrawable only once
        // the picture has loaded, hence the wait before the long press.
        ImageView shown = (ImageView) pager.getAdapter().instantiateItem(pager, 2);
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shown.performLongClick();
        // The long press starts PermissionActivity. Building it runs the permission step so the
        // save dialog appears, and its tv_save is then clicked.
        Intent permission = shadowOf(viewer).getNextStartedActivity();
        Robolectric.buildActivity(PermissionActivity.class, permission).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();

        // Exactly one file must land in Pictures/Screenshots, and its top-left pixel must match
        // that of the picture at index 2, read again from its address.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots").listFiles();
        assertEquals(1, saved.length);
        Bitmap served = BitmapFactory.decodeStream(new URL(urls.get(2)).openStream());
        assertEquals(served.getPixel(0, 0), BitmapFactory.decodeFile(saved[0].getPath()).getPixel(0, 0));
    }
}
