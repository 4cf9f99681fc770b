/*
 * Binds each comment_list entry of GameDetailsEntity to a comment row: the user's avatar through
 * GlideUtils.loadCirleImg, then the nickname, release time and comment text.
 */
package com.garrario.template.gj.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.GameDetailsEntity;
import com.garrario.template.gj.utils.DateUtils;
import com.garrario.template.gj.utils.GlideUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class GameCommentAdapter extends BaseQuickAdapter<GameDetailsEntity.comment_list, BaseViewHolder> {
    public GameCommentAdapter(int layoutResId, @Nullable List<GameDetailsEntity.comment_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper,GameDetailsEntity.comment_list item) {
        //通过BaseViewHolder的getview方法获取view
        ImageView iv_user_icon = helper.getView(R.id.iv_user_icon);
        GlideUtils.loadCirleImg(item.getUser_icon(), iv_user_icon);
        // The release time is formatted as "MM-dd HH:mm", so the year is not shown. The setText
        // calls chain because each returns the same holder.
        helper.setText(R.id.tv_user_nickname, item.getUser_nickname())
                .setText(R.id.tv_release_time,DateUtils.stampToDate(item.getRelease_time(),"MM-dd HH:mm"))
                .setText(R.id.tv_content,item.getContent());
    }



}
