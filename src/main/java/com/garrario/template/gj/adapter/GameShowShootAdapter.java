/*
 * Shows a list of image strings, each loaded into the row's iv_img view by GlideUtils.loadCirleImg
 * with the extra argument 6.
 */
package com.garrario.template.gj.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class GameShowShootAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GameShowShootAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        //通过BaseViewHolder的getview方法获取view
        ImageView view = helper.getView(R.id.iv_img);
        // The item itself is the image source, and no other data is bound per row.
        GlideUtils.loadCirleImg(item, view, 6);
    }

}
