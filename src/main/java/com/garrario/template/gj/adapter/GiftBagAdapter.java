/*
 * Declares a BaseQuickAdapter over HomeGiftBigEntity items on the caller's layout. convert writes
 * nothing into the row, so each row shows its layout as inflated.
 */
package com.garrario.template.gj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.gj.entity.HomeGiftBigEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class GiftBagAdapter extends BaseQuickAdapter<HomeGiftBigEntity, BaseViewHolder> {
    public GiftBagAdapter(int layoutResId, @Nullable List<HomeGiftBigEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeGiftBigEntity item) {


    }
}
