/*
 * Binds HomeBtGameEntity items into home-page game rows with icon, name, genre, a discount badge
 * and either the introduction or a launch label. The badge needs a non-null discount and a
 * non-zero percentage. The second line shows the introduction when there is one and falls back to
 * the launch date otherwise, so exactly one of tv_game_intro and tv_on_line is visible per row.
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

public class DiscountHomeGameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {
    public DiscountHomeGameAdapter(int layoutResId, @Nullable List<HomeBtGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeBtGameEntity item) {

        //通过BaseViewHolder的getview方法获取view
        ImageView view = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), view, 10);
        helper.setText(R.id.tv_gamename, item.getGamename()).setText(R.id.tv_genre_name, item.getGenreName());

        //设置折扣
        if (item.getDiscount() != null) {
            helper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
            double discount = item.getPercentOff();
            // A zero percentage hides the badge that was just made visible, so no zero-percent
            // badge appears.
            if (discount==0){
                helper.getView(R.id.tv_discount).setVisibility(View.GONE);
            }else {
                helper.setText(R.id.tv_discount, discount + "%");
            }
        } else {
            helper.getView(R.id.tv_discount).setVisibility(View.GONE);
        }

        // A null or empty introduction counts as missing.
        if (item.getGameIntro() != null && !item.getGameIntro().equals("")) {
            helper.getView(R.id.tv_game_intro).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_on_line).setVisibility(View.GONE);
            helper.setText(R.id.tv_game_intro, item.getGameIntro());
        } else {
            helper.getView(R.id.tv_game_intro).setVisibility(View.GONE);
            helper.getView(R.id.tv_on_line).setVisibility(View.VISIBLE);
            //如果游戏简介为空，则展示上市时间
            String date = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
            // The same-day check compares both timestamps as "yyyy-MM-dd" strings. On other days
            // the label carries only the day of the month from "dd".
            if (date.equals(DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd"))) {
                helper.setText(R.id.tv_on_line, "今日上市");
            } else {
                String time = DateUtils.stampToDate(item.getOnlineTime(), "dd");
                helper.setText(R.id.tv_on_line, time + "日上市");

            }
        }

    }
}
