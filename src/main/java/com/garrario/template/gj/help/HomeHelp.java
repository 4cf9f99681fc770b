/*
 * Opens the screen for a home-page module id. `toActivity` asks `getActivity` for an Intent built
 * from the id and starts it on the given context. The ids are the same strings used by the
 * horizontal navigation and the stored module titles.
 */
package com.garrario.template.gj.help;

import android.content.Context;
import android.content.Intent;

import com.garrario.template.gj.activity.AnchorActivity;
import com.garrario.template.gj.activity.AnliActivity;
import com.garrario.template.gj.activity.BtGameActivity;
import com.garrario.template.gj.activity.DisCountGameActivity;
import com.garrario.template.gj.activity.GiftBagActivity;
import com.garrario.template.gj.activity.H5GameActivity;
import com.garrario.template.gj.activity.InfoActivity;
import com.garrario.template.gj.activity.JyActivity;
import com.garrario.template.gj.activity.NewGameActivity;
import com.garrario.template.gj.activity.QzActivity;
import com.garrario.template.gj.activity.StrategyActivity;
import com.garrario.template.gj.activity.WallpaperActivity;

public class HomeHelp {

    /**
     * `getActivity` returns an Intent only for the ids it recognises.
     */
    public static void toActivity(Context context, String moduleId) {
        context.startActivity(
                getActivity(context, moduleId)
        );
    }

    private static Intent getActivity(Context context, String moduleId) {
        Intent intent = null;
        // A switch on a String compares with `equals`, and a null `moduleId` throws
        // `NullPointerException` here.
        switch (moduleId) {
            case "2":
                intent = new Intent(context, BtGameActivity.class);
                break;
            case "3":
                intent = new Intent(context, DisCountGameActivity.class);
                break;
            case "4":
                intent = new Intent(context, H5GameActivity.class);
                break;
            case "5":
                intent = new Intent(context, NewGameActivity.class);
                break;
            case "6":
                intent = new Intent(context, QzActivity.class);
                break;
            // Ids "7-a" and "7-b" open the same screen. This is the only case that also passes the
            // id, under the "module_id" extra, so the two can be told apart there.
            case "7-a":
            case "7-b":
                intent = new Intent(context, JyActivity.class);
                intent.putExtra("module_id",moduleId);
                break;
            case "8":
                intent = new Intent(context, InfoActivity.class);
                break;
            case "9":
                intent = new Intent(context, StrategyActivity.class);
                break;
            case "10":
                intent = new Intent(context, AnchorActivity.class);
                break;
            case "11":
                intent = new Intent(context, AnliActivity.class);
                break;
            case "12":
                intent = new Intent(context, WallpaperActivity.class);
                break;
            case "13":
                intent = new Intent(context, GiftBagActivity.class);
                break;
        }
        return intent;
    }


}
