/*
 * Binds guide articles from InfoEntity: a title, a publish time formatted as "MM-dd HH:mm", and an
 * optional picture loaded through GlideUtils.loadCireFImg with radius 6.
 */
package com.garrario.template.gj.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.InfoEntity;
import com.garrario.template.gj.utils.DateUtils;
import com.garrario.template.gj.utils.GlideUtils;

import java.util.List;

//攻略
public class StrategyAdapter extends BaseQuickAdapter<InfoEntity, BaseViewHolder> {

    public StrategyAdapter(int layoutResId, @Nullable List<InfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoEntity bean) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // Visibility is set in both branches because rows are recycled. A row that once showed a
        // picture must be hidden again when the next item's pic is null or empty, and shown again
        // otherwise.
        if (bean.getPic() != null && !"".equals(bean.getPic())){
            iv_pic.setVisibility(View.VISIBLE);
            GlideUtils.loadCireFImg(bean.getPic(),iv_pic,6);
        }else{
            iv_pic.setVisibility(View.GONE);
        }
        helper
                .setText(R.id.tv_title,bean.getTitle())
                .setText(R.id.tv_time, DateUtils.stampToDate(bean.getFabutime(),"MM-dd HH:mm"));

    }
}
