/*
 * Binds HomeBtGameEntity items into H5 home rows with icon, launch label, discount badge, name,
 * genre and introduction. The launch label is always written and the introduction is set directly,
 * with no visibility switching between them.
 */
package com.garrario.template.gj.adapter;

import android.view.View;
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

public class H5HomeGameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {
    public H5HomeGameAdapter(int layoutResId, @Nullable List<HomeBtGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeBtGameEntity item) {

        //通过BaseViewHolder的getview方法获取view
        ImageView view = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), view, 10);
        String date = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
        // Equal "yyyy-MM-dd" strings for the online time and the current second-based time give
        // the same-day label. Other dates show only their day of the month.
        if (date.equals(DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd"))) {
            helper.setText(R.id.tv_online_time, "今日上市");
        } else {
            String time = DateUtils.stampToDate(item.getOnlineTime(), "dd");
            helper.setText(R.id.tv_online_time, time + "日上市");

        }
        // The badge appears whenever a discount is present, even with a zero percentage, and is
        // hidden when the discount is null.
        if (item.getDiscount() != null) {
            helper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_discount, item.getPercentOff() + "%");
        } else {
            helper.getView(R.id.tv_discount).setVisibility(View.GONE);

        }

        helper.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre_name, item.getGenreName())
                .setText(R.id.tv_game_intro, item.getGameIntro());
    }
}
