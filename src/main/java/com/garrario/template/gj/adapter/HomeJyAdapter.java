/*
 * Binds HomeJyEntity items into trade rows: the goods picture, the game name, the selling price
 * and an original price drawn struck through.
 */
package com.garrario.template.gj.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeJyEntity;
import com.garrario.template.gj.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class HomeJyAdapter extends BaseQuickAdapter<HomeJyEntity, BaseViewHolder> {


    public HomeJyAdapter(int layoutResId, @Nullable List<HomeJyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeJyEntity item) {
        //通过BaseViewHolder的getview方法获取view
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        // setFlags replaces the paint's whole flag set, so this view keeps only strike-through and
        // anti-aliasing.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        ImageView iv_img = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGoods_pic(), iv_img, 8);
        // Both prices get a "￥" prefix by string concatenation, so a goods price of 30 reads
        // "￥30".
        helper.setText(R.id.tv_gamename,item.getGamename()).
                setText(R.id.tv_goods_price,"￥"+item.getGoods_price()).
                setText(R.id.tv_original_price,"￥"+item.getXh_pay_total());
    }
}
