/*
 * Binds HomeBtGameEntity items into H5 game rows: icon, name, genre, a discount badge and a second
 * line that is either the introduction or a launch label. A badge is shown for a non-null discount
 * with a non-zero percentage, and an empty introduction swaps in the launch label. Every branch
 * sets visibility explicitly because rows are recycled between items.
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

public class H5GameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {
    public H5GameAdapter(int layoutResId, @Nullable List<HomeBtGameEntity> data) {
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
            // getPercentOff is read as a double: 0 hides the badge, and any other value is printed
            // followed by "%".
            double discount = item.getPercentOff();
            if (discount==0){
                helper.getView(R.id.tv_discount).setVisibility(View.GONE);
            }else {
                helper.setText(R.id.tv_discount, discount + "%");
            }
        } else {
            helper.getView(R.id.tv_discount).setVisibility(View.GONE);
        }

        // If an introduction is present, it is shown and the launch label is hidden; null or ""
        // takes the other branch.
        if (item.getGameIntro() != null && !item.getGameIntro().equals("")) {
            helper.getView(R.id.tv_game_intro).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_on_line).setVisibility(View.GONE);
            helper.setText(R.id.tv_game_intro, item.getGameIntro());
        } else {
            helper.getView(R.id.tv_game_intro).setVisibility(View.GONE);
            helper.getView(R.id.tv_on_line).setVisibility(View.VISIBLE);
            //如果游戏简介为空，则展示上市时间
            String date = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
            // Today's date comes from the current time in whole seconds, in the same string form
            // passed for getOnlineTime. A mismatch shows only the day of the month.
            if (date.equals(DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd"))) {
                helper.setText(R.id.tv_on_line, "今日上市");
            } else {
                String time = DateUtils.stampToDate(item.getOnlineTime(), "dd");
                helper.setText(R.id.tv_on_line, time + "日上市");

            }
        }

    }
}
