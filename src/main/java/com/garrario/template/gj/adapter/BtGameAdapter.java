/*
 * Binds HomeBtGameEntity items into game rows: name, a genre-and-size line, up to three tags, an
 * icon and a launch-day label. The label compares the online timestamp with the current time as
 * calendar dates.
 */
package com.garrario.template.gj.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeBtGameEntity;
import com.garrario.template.gj.utils.DateUtils;
import com.garrario.template.gj.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class BtGameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {
    public BtGameAdapter(int layoutResId, @Nullable List<HomeBtGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeBtGameEntity item) {
        // The subtitle joins genre and size, so genre "RPG" with apksize 120 reads "RPG   |
        // 120M".
        helper.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_biaoqian_suiji, item.getGenreName() + "   |   " + item.getApksize() + "M");
        // When the tag list is null, the three tag views are not written in this call.
        if (item.getBiaoqianarr() != null) {
            // Each tag view shows the tag at its index, or nothing when the game has fewer tags.
            helper.setText(R.id.tv_bq1, item.getBiaoqianarr().size() >= 1 ? item.getBiaoqianarr().get(0).getBiaoqian() : "")
                    .setText(R.id.tv_bq2, item.getBiaoqianarr().size() >= 2 ? item.getBiaoqianarr().get(1).getBiaoqian() : "")
                    .setText(R.id.tv_bq3, item.getBiaoqianarr().size() >= 3 ? item.getBiaoqianarr().get(2).getBiaoqian() : "");
        }
        //通过BaseViewHolder的getview方法获取view
        ImageView view = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), view,10);
        String date = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
        // The current time is cut to whole seconds and passed as a string, the same form
        // stampToDate gets for getOnlineTime. Equal "yyyy-MM-dd" strings mean the same day.
        if (date.equals(DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd"))) {
            helper.setText(R.id.tv_online_time, "今日上市");
        } else {
            // Otherwise only the day of the month from "dd" is shown before the suffix, whatever
            // the month.
            String time = DateUtils.stampToDate(item.getOnlineTime(), "dd");
            helper.setText(R.id.tv_online_time, time + "日上市");

        }
    }
}
