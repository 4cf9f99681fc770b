/*
 * Fills each new-game row from a HomeNewGameEntity, starting with the icon loaded through
 * GlideUtils.loadCirleImg with radius 14. It then sets name, genre, opening time and server name
 * in one chained call. The opening time is begintime passed to DateUtils.stampToDate with the
 * "MM-dd HH:mm" pattern, so it shows month, day, hour and minute but no year.
 */
package com.garrario.template.gj.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.entity.HomeNewGameEntity;
import com.garrario.template.gj.utils.DateUtils;
import com.garrario.template.gj.utils.GlideUtils;

import java.util.List;

public class NewGameAdapter extends BaseQuickAdapter<HomeNewGameEntity, BaseViewHolder> {

    public NewGameAdapter(int layoutResId, @Nullable List<HomeNewGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewGameEntity item) {

        ImageView iv_gameicon = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), iv_gameicon, 14);

        helper
                .setText(R.id.tv_gamename, item.getGamename())           // 游戏名称
                .setText(R.id.tv_genre_name, item.getGenre_name())       // 游戏类型
                .setText(R.id.tv_game_online_time, DateUtils.stampToDate(item.getBegintime(),"MM-dd HH:mm"))   // 游戏开服时间
                .setText(R.id.tv_servername, item.getServername());      //开服区服
    }
}
