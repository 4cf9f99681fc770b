/*
 * Binds HomeBtGameEntity items into discounted-game rows: icon, name, a genre and size line,
 * introduction, a launch label and a discount badge. Two views are toggled per item: the launch
 * label appears only for games online today, and the badge only when a discount is present.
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

public class DisCountGameAdapter extends BaseQuickAdapter<HomeBtGameEntity, BaseViewHolder> {
    public DisCountGameAdapter(int layoutResId, @Nullable List<HomeBtGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeBtGameEntity item) {

        //通过BaseViewHolder的getview方法获取view
        ImageView view = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), view,10);
        helper.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre_name, item.getGenreName() + "   |   " + item.getApksize() + "M")
                .setText(R.id.tv_game_intro, item.getGameIntro());

        //今日上市时才显示上市时间
        String date = DateUtils.stampToDate(item.getOnlineTime(), "yyyy-MM-dd");
        // Both dates are rendered as "yyyy-MM-dd" from second-based timestamps, so equality means
        // the same calendar day. On any other day the label is hidden rather than showing a date.
        if (date.equals(DateUtils.stampToDate(String.valueOf((int) (System.currentTimeMillis() / 1000)), "yyyy-MM-dd"))) {
            helper.getView(R.id.tv_online_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_online_time, "今日上市");
        } else {
            helper.getView(R.id.tv_online_time).setVisibility(View.GONE);
        }

        //设置折扣
        if (item.getDiscount() != null) {
            // The badge text comes from getPercentOff. The raw discount only decides whether the
            // badge is shown.
            helper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
            // A discount of "8" is shown as "20.0%".
            helper.setText(R.id.tv_discount, item.getPercentOff() + "%");
        } else {
            helper.getView(R.id.tv_discount).setVisibility(View.GONE);

        }

    }
}
