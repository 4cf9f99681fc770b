/*
 * Looks up a module's display title in stored "id:title" entries from `MMkvUtils` and returns the
 * first match, or `defaultTitle` when nothing matches or the matched title is empty.
 */
package com.garrario.template.gj.help;

import android.text.TextUtils;

import com.garrario.template.gj.utils.MMkvUtils;

public class HomePageTitleUtils {

    public static String getTitle(String module_id, String defaultTitle) {

        String[] titles = MMkvUtils.getModuleTitle();
        String title = null;
        for (String entry : titles) {

            String[] split = entry.split(":");
            // Entries that do not split into exactly two parts are skipped, such as "9" or
            // "9:A:B".
            if (split.length == 2) {
                if (split[0].equals(module_id)) {
                    title = split[1];
                    break;
                }
            }
        }


        return TextUtils.isEmpty(title) ? defaultTitle : title;

    }
}
