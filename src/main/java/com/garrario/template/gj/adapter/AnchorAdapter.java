/*
 * Binds each InfoEntity to one list row: the title, the publish time formatted as "MM-dd HH:mm",
 * and an optional picture. The constructor also registers the contentView id for child clicks, so
 * a child-click listener set on the adapter receives taps on that view.
 */
package com.garrario.template.gj.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.InfoEntity;
import com.garrario.template.gj.utils.DateUtils;
import com.garrario.template.gj.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class AnchorAdapter extends BaseQuickAdapter<InfoEntity, BaseViewHolder> {


    public AnchorAdapter(int layoutResId, @Nullable List<InfoEntity> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.contentView);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, InfoEntity item) {
        //通过BaseViewHolder的getview方法获取view
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // A null or empty picture hides the image. Both branches set visibility because a recycled
        // row may still carry the state of an earlier item.
        if (item.getPic() != null && !"".equals(item.getPic())) {
            ivPic.setVisibility(View.VISIBLE);
            GlideUtils.loadCireFImg(item.getPic(), ivPic, 8);
        } else {
            ivPic.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_time, DateUtils.stampToDate(item.getFabutime(), "MM-dd HH:mm"));
    }
}
