/*
 * Binds each wallpaper item by loading its pic into iv_content through GlideUtils.loadCirleImg
 * with radius 8. No text is set, so the row shows only the image inside the layout given as
 * layoutResId.
 */
package com.garrario.template.gj.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeWallPageEntity;
import com.garrario.template.gj.utils.GlideUtils;

import java.util.List;

//壁纸
public class WallpagerAdapter extends BaseQuickAdapter<HomeWallPageEntity, BaseViewHolder> {

    public WallpagerAdapter(int layoutResId, @Nullable List<HomeWallPageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWallPageEntity bean) {
        ImageView iv_content = helper.getView(R.id.iv_content);
        GlideUtils.loadCirleImg(bean.getPic(),iv_content,8);
    }
}
