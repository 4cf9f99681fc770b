/*
 * Calls HomeHelp.toActivity for each module id and checks which activity it starts. The module_id
 * extra is appended where the intent carries one, which only 7-a and 7-b are expected to do.
 */
package com.garrario.template.gj.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeHelpTest {
    @Test
    public void eachModuleIdOpensItsListAndTradingSaysWhichOne() {
        // The activity is built but never created. Robolectric still records each startActivity
        // call, and getNextStartedActivity returns them in order.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String[] ids = {"2", "3", "4", "5", "6", "7-a", "7-b", "8", "9", "10", "11", "12", "13"};
        String[] screens = {"BtGameActivity", "DisCountGameActivity", "H5GameActivity", "NewGameActivity", "QzActivity", "JyActivity 7-a",
                "JyActivity 7-b", "InfoActivity", "StrategyActivity", "AnchorActivity", "AnliActivity", "WallpaperActivity", "GiftBagActivity"};
        for (int i = 0; i < ids.length; i++) {
            HomeHelp.toActivity(activity, ids[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String moduleId = intent.getStringExtra("module_id");
            assertEquals(screens[i], intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + (moduleId == null ? "" : " " + moduleId));
        }
    }
}
