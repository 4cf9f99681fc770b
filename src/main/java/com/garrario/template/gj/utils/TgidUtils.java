/*
 * Works out which channel id to report for this install by trying several sources in a fixed
 * order. getTgid takes the logged-in user's id first, then the ad channel id, then the value
 * setTgid stored, and last the id read from the installed APK. The APK id comes from the name of a
 * META-INF entry that starts with cychannel. getCommentTgid reads a JSON zip comment instead, and
 * getClip takes a ten-character id from clipboard text. Read errors are printed and turn into an
 * empty or fixed fallback value instead of an exception.
 */
package com.garrario.template.gj.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.garrario.template.gj.base.App;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class TgidUtils {

    public static String oldTgid = "";
    public static final String DEFAULTTGID = "99901";
    /**
     * MMKV key of the channel id that the market init names as this install's old one.
     */
    public static final String tgidMMkvKey = "old_tgid";
    //获取用户级别渠道号
    public static String getTgid() {
        // The first non-empty source wins. The APK step at the end never returns an empty string,
        // so neither does this method.
        String tgid = MMkvUtils.getUserTgid();
        if(TextUtils.isEmpty(tgid)){
            if (!TextUtils.isEmpty(MMkvUtils.getAdTgid())) {
                tgid = MMkvUtils.getAdTgid();
            } else {
                tgid = MMkvUtils.decodeString("tgid");
                if (TextUtils.isEmpty(tgid)) tgid = getChannelTgid();
            }
        }
        return tgid;
    }

    /**
     * 设置当前渠道号: getTgid gives it while no user is logged in and no ad channel id is kept.
     */
    public static void setTgid(String tgid) {
        MMkvUtils.encode("tgid", tgid);
    }

    //获取历史渠道号
    public static String getOldTgid() {
        return getChannelTgid();
    }

    /**
     * 获取comment设置的渠道号
     */
    public static String getCommentTgid(Context context) {
        // Returns an empty string when the APK has no comment, the comment is not valid JSON, or
        // it has no tgid key.
        String tgid = "";
        String sourceApk = context.getApplicationContext().getPackageResourcePath();
        String result = getComment(sourceApk);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            tgid = jsonObject.optString("tgid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tgid;
    }

    //广告渠道号
    public static String getAdTgid() {
        return MMkvUtils.getAdTgid();
    }



    //获取系统渠道号
    private static String getChannelTgid() {
        return getChannelFromApk();
    }

    /**
     * 获取当前渠道号
     */
    public static String getChannelFromApk() {
        //从apk包中获取
        String channel = "";
        // An IOException while scanning leaves channel empty, which leads to the fixed fallback
        // below.
        ApplicationInfo appinfo = App.instance.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith("META-INF/cychannel")) {
                    channel = name;
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The id is everything after the first underscore. META-INF/cychannel_abc_1 splits into
        // three parts, and substring skips the 18-character first part plus its underscore to give
        // abc_1. With no matching entry, no underscore, or only a trailing underscore (split drops
        // trailing empty parts), there is one part and 1212 is returned.
        String[] channels = channel.split("_");
        String channelTgid = "";
        if (channels != null && channels.length >= 2) {
            channelTgid = channel.substring(channels[0].length() + 1);
        } else {
            channelTgid = "1212";
        }
        return channelTgid;
    }

    /**
     * 获取apk的注释
     */
    private static String getComment(String sourceDir) {
        String result = "";
        File file = new File(sourceDir);
        try (ZipFile zipFile = new ZipFile(file.getAbsolutePath())) {
            result = zipFile.getComment();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Uses only the first clipboard item. It is accepted only if it contains tgid:, splits on
     * colons into exactly two parts, and the part after the colon is 10 characters long;
     * tgid:0123456789 gives 0123456789, and anything else gives an empty string.
     */
    public static String getClip() {
        String clipTxt=""; //剪贴板的内容字符串
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {  // 从数据集中获取（粘贴）第一条文本数据
                ClipData.Item item = clip.getItemAt(0);
                if(item !=null && item.getText()!=null){
                    clipTxt = clip.getItemAt(0).getText().toString();
                }
            }
        }
        if(TextUtils.isEmpty(clipTxt)){
            return "";
        }else{
            if(clipTxt.contains("tgid:")){
                String[] parts = clipTxt.split(":");
                if(parts.length==2){
                    String tgid = parts[1];
                    if(tgid.length()==10){
                        //清空剪贴板
                        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                        return tgid;
                    }
                }
            }
            return "";
        }
    }

}
