/*
 * Binds each comment reply. The user icon goes through the two-argument GlideUtils.loadCirleImg,
 * and nickname, reply time and content are set as text.
 */
package com.garrario.template.gj.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.CommentRepleEntity;
import com.garrario.template.gj.utils.DateUtils;
import com.garrario.template.gj.utils.GlideUtils;

import java.util.List;

//圈子评论列表
public class QzCommentAdapter extends BaseQuickAdapter<CommentRepleEntity, BaseViewHolder> {

    public QzCommentAdapter(int layoutResId, @Nullable List<CommentRepleEntity> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CommentRepleEntity item) {
        ImageView iv_user_icon = helper.getView(R.id.iv_user_icon);
        GlideUtils.loadCirleImg(item.getUser_icon(),iv_user_icon);
        // reply_time is formatted with the "MM-dd HH:mm" pattern, so the year is not shown, and
        // replies at the same date and minute in different years read alike.
        helper.setText(R.id.tv_user_nickname,item.getNickname())
                .setText(R.id.tv_release_time, DateUtils.stampToDate(item.getReply_time(),"MM-dd HH:mm"))
                .setText(R.id.tv_content,item.getContent());
    }
}
