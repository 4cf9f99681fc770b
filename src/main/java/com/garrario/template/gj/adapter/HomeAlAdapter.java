/*
 * Binds HomeAnliEntity items into home-page rows with a title and an optional picture loaded
 * through GlideUtils.loadCirleImg.
 */
package com.garrario.template.gj.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeAnliEntity;
import com.garrario.template.gj.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class HomeAlAdapter extends BaseQuickAdapter<HomeAnliEntity, BaseViewHolder> {

    public HomeAlAdapter(int layoutResId, @Nullable List<HomeAnliEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HomeAnliEntity item) {
        helper.setText(R.id.tv_title,item.getTitle());
        //通过BaseViewHolder的getview方法获取view
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // The picture is shown only for a non-null, non-empty string. The GONE branch resets a row
        // reused from an item that had a picture.
        if (item.getPic() != null && !"".equals(item.getPic())) {
            ivPic.setVisibility(View.VISIBLE);
            GlideUtils.loadCirleImg(item.getPic(), ivPic, 8);
        } else {
            ivPic.setVisibility(View.GONE);
        }
    }
}
