/*
 * Binds HomeJyEntity rows the same way as the dynamic list, but loads the picture through
 * GlideUtils.loadCirleImg with radius 8 and also fills tv_goods_title from the goods title. Both
 * prices are prefixed with the yuan sign, and xh_pay_total appears as the struck-through original
 * price.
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

public class JyRelease2Adapter extends BaseQuickAdapter<HomeJyEntity, BaseViewHolder> {

    public JyRelease2Adapter(int layoutResId, @Nullable List<HomeJyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeJyEntity item) {

        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // Flags are replaced, not added, so anti-alias is repeated alongside strike-through.
        // Setting them on each bind keeps recycled rows consistent.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        ImageView iv_pic = helper.getView(R.id.iv_pic);
        GlideUtils.loadCirleImg(item.getGoods_pic(), iv_pic,8);

        helper
                .setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_goods_price, "￥" + item.getGoods_price())
                .setText(R.id.tv_original_price, "￥" + item.getXh_pay_total())
                .setText(R.id.tv_goods_title, item.getGoods_title());
    }
}
