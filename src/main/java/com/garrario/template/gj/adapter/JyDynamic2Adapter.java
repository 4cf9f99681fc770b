/*
 * Binds each HomeJyEntity to a row. It loads the goods picture through GlideUtils.loadCireFImg
 * with radius 8, then sets the game name and goods price. The xh_pay_total value is shown as a
 * struck-through original price, and both prices get the yuan sign. BaseQuickAdapter inflates
 * layoutResId and calls convert for each row it binds.
 */
package com.garrario.template.gj.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeJyEntity;
import com.garrario.template.gj.utils.GlideUtils;

import java.util.List;

public class JyDynamic2Adapter extends BaseQuickAdapter<HomeJyEntity, BaseViewHolder> {

    public JyDynamic2Adapter(int layoutResId, @Nullable List<HomeJyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeJyEntity item) {

        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is passed again together
        // with strike-through. Doing it on every bind keeps recycled rows consistent.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        ImageView iv_pic = helper.getView(R.id.iv_pic);
        GlideUtils.loadCireFImg(item.getGoods_pic(), iv_pic,8);

        helper
                .setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_goods_price, "￥" + item.getGoods_price())
                .setText(R.id.tv_original_price, "￥" + item.getXh_pay_total());
    }
}
