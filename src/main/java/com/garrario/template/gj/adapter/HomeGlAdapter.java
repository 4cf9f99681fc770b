/*
 * Binds HomeStrategyEntity items into home-page rows: the title always, and the picture only when
 * one is given.
 */
package com.garrario.template.gj.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeStrategyEntity;
import com.garrario.template.gj.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class HomeGlAdapter extends BaseQuickAdapter<HomeStrategyEntity, BaseViewHolder> {

    public HomeGlAdapter(int layoutResId, @Nullable List<HomeStrategyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeStrategyEntity item) {
        helper.setText(R.id.tv_title,item.getTitle());
        //通过BaseViewHolder的getview方法获取view
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // Null and "" both count as no picture and hide the image view. Setting VISIBLE in the
        // other branch restores a view hidden while the row showed an earlier item.
        if (item.getPic() != null && !"".equals(item.getPic())) {
            ivPic.setVisibility(View.VISIBLE);
            GlideUtils.loadCirleImg(item.getPic(), ivPic, 8);
        } else {
            ivPic.setVisibility(View.GONE);
        }
    }
}
