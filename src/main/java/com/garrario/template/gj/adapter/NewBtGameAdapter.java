/*
 * Binds server-opening game rows whose time label and detail line depend on two mode strings, dt
 * and game_type. Both come in only through the three-argument replaceData, and convert reads them
 * on every bind, so all rows follow the modes of the latest replace.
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

import java.util.Collection;
import java.util.List;

public class NewBtGameAdapter extends BaseQuickAdapter<HomeNewGameEntity, BaseViewHolder> {

    /**
     * Both stay null until replaceData runs; rows bound before it show today's time and the genre.
     */
    private String dt,game_type;
    public NewBtGameAdapter(int layoutResId, @Nullable List<HomeNewGameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewGameEntity item) {

        ImageView iv_gameicon = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadCirleImg(item.getGameicon(), iv_gameicon, 10);

        helper
                .setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_servername, item.getServername());

        // "today" and "tomorrow" put a day label before an HH:mm time, and "lishi" shows month and
        // day instead. Any other value, null included, takes the same output as "today".
        if ("today".equals(dt)){
            helper.setText(R.id.tv_begintime, "今日-" + DateUtils.stampToDate(item.getBegintime(),"HH:mm"));
        }else if ("lishi".equals(dt)){
            helper.setText(R.id.tv_begintime,  DateUtils.stampToDate(item.getBegintime(),"MM-dd HH:mm"));
        }else if ("tomorrow".equals(dt)){
            helper.setText(R.id.tv_begintime, "明日-" + DateUtils.stampToDate(item.getBegintime(),"HH:mm"));
        }else{
            helper.setText(R.id.tv_begintime, "今日-" + DateUtils.stampToDate(item.getBegintime(),"HH:mm"));
        }

        // game_type "1" appends the pay rate as 1:payrate, and "2" appends apksize followed by M
        // after a "   |   " separator. "3" and every other value, null included, show the genre
        // name alone.
        if ("1".equals(game_type)){
            helper.setText(R.id.tv_text, item.getGenre_name() + "   |   储值比例1:" + item.getPayrate());
        } else if ("2".equals(game_type)){
            helper.setText(R.id.tv_text, item.getGenre_name() + "   |   " + item.getApksize() + "M");
        } else if ("3".equals(game_type)){
            helper.setText(R.id.tv_text, item.getGenre_name());
        }else {
            helper.setText(R.id.tv_text, item.getGenre_name());
        }

    }

    /**
     * The fields are assigned before delegating, so any rows rebound by the list swap already see
     * the new dt and game_type.
     */
    public void replaceData(Collection<? extends HomeNewGameEntity> data,String dt, String game_type) {
        this.game_type = game_type;
        this.dt = dt;
        super.replaceData(data);
    }
}
