/*
 * Fills one row per InfoEntity with publish time, title, the name from getXiaobian, a user avatar
 * loaded with GlideUtils.loadCirleImg, and an optional picture. BaseQuickAdapter calls convert
 * each time a row is bound, so every view is written on each call.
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

public class AnliAdapter extends BaseQuickAdapter<InfoEntity, BaseViewHolder> {

    public AnliAdapter(int layoutResId, @Nullable List<InfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, InfoEntity item) {
        helper.setText(R.id.tv_time, DateUtils.stampToDate(item.getFabutime(),"MM-dd HH:mm"))
                .setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_username,item.getXiaobian());
        //通过BaseViewHolder的getview方法获取view
        ImageView view_user_pic = helper.getView(R.id.iv_user_pic);
        GlideUtils.loadCirleImg(item.getUser_pic(), view_user_pic);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // The picture view is shown only for a non-null, non-empty picture string and hidden
        // otherwise, which resets any state a recycled row may carry.
        if (item.getPic() != null && !"".equals(item.getPic())) {
            ivPic.setVisibility(View.VISIBLE);
            GlideUtils.loadCireFImg(item.getPic(), ivPic, 8);
        } else {
            ivPic.setVisibility(View.GONE);
        }
    }
}
