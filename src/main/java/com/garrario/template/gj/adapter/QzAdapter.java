/*
 * Binds a circle post row from HomeQzEntity: game name, game genre name, content and username are
 * set in one chained call, then two images are loaded. The game icon uses the three-argument
 * loadCirleImg with radius 8, while the post picture goes through the two-argument overload, so
 * the two images are drawn by different GlideUtils calls.
 */
package com.garrario.template.gj.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeQzEntity;
import com.garrario.template.gj.utils.GlideUtils;

import java.util.List;

public class QzAdapter extends BaseQuickAdapter<HomeQzEntity, BaseViewHolder> {

    public QzAdapter(int layoutResId, @Nullable List<HomeQzEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeQzEntity bean) {
        helper
                .setText(R.id.tv_gamename, bean.getGamename())
                .setText(R.id.tv_game_genre_name, bean.getGameGenreName())
                .setText(R.id.tv_content,bean.getContent())
                .setText(R.id.tv_username,bean.getUsername());
        ImageView iv_gameicon = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(bean.getGameicon(),iv_gameicon,8);
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        GlideUtils.loadCirleImg(bean.getPic(),iv_pic);

    }
}
