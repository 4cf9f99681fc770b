/*
 * Binds HorNavEntity items into navigation cells with an image from getImg and a name.
 */
package com.garrario.template.gj.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HorNavEntity;
import com.garrario.template.gj.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;

public class HomePageHorNavAdapter extends BaseQuickAdapter<HorNavEntity, BaseViewHolder> {

    /**
     * Only the layout is passed, so the adapter starts with no items until data is supplied
     * through the library's data methods.
     */
    public HomePageHorNavAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HorNavEntity item) {
        ImageView iv = helper.getView(R.id.iv_img);
        GlideUtils.loadImg(item.getImg(), iv);
        helper.setText(R.id.tv_name,item.getName());
    }
}
