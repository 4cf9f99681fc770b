/*
 * Sends a named analytics event through MobclickAgent, always attaching one fixed attribute.
 */
package com.garrario.library.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AttrUtils {

    public static void pushEventObject(Context context, String key) {
        Map<String, String> map = new HashMap<>();
        // The attribute map is identical for every key; only the event name varies.
        map.put("onMainShowg", "1");
        MobclickAgent.onEvent(context, key, map);
    }

}
