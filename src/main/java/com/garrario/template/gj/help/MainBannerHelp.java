/*
 * Adds a banner carousel to a home-page container and wires up its taps. init inflates the banner
 * block, then converts each HomeBannerEntity into a BannerLayout.BannerData and hands the list to
 * the banner builder. The jump type carried by each item decides where a tap goes.
 */
package com.garrario.template.gj.help;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrario.template.R;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.entity.HomeBannerEntity;
import com.garrario.template.gj.widget.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class MainBannerHelp {
    private View view;
    private ViewGroup contentView;
    List<HomeBannerEntity> lists;
    private BannerLayout banner;

    /**
     * Null or empty input returns early and leaves the container untouched. The view must be
     * inflated before initData, which reads the banner field.
     */
    public void init(ViewGroup mContainerView, List<HomeBannerEntity> lists) {
        if (mContainerView==null||lists==null||lists.size()==0) {
            return;
        }
        contentView=mContainerView;
        this.lists=lists;
        initView();
        initData();
    }

    private void initData() {
        List<BannerLayout.BannerData> bnlist= new ArrayList<>();

        for (HomeBannerEntity item:lists) {
            // Each entity becomes one banner page, in list order, carrying its picture, title, url
            // and jump type.
            bnlist.add(new BannerLayout.BannerData(item.getPic(),item.getTitle(),item.getUrl(),item.getJump_type()));
        }

        // Setters chain on the banner, and build runs last with the container's context, after the
        // data and indicator drawables are set.
        banner.setData(bnlist)
                .setUnSelecteRes(R.drawable.bg_cw70_r45)
                .setSelecteRes(R.drawable.bg_cw_r45)
                .setSide(8)
                .setuSide(8)
                .setOnImageClickLinstener(new BannerLayout.OnImageClickListener() {
                    @Override
                    public void onClick(BannerLayout.BannerData data, int position) {
                        // gameinfo sends the path as the game id to GameDetailsActivity, and page
                        // opens the path in H5Activity. Any other jump type, null included, does
                        // nothing. The cast below requires the container's context to be an
                        // Activity.
                        if ("gameinfo".equals(data.getJump_type())){
                            Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                            intent.putExtra("gameId", data.getPath());
                            contentView.getContext().startActivity(intent);
                        }else if ("page".equals(data.getJump_type())){
                            H5Activity.newInstance((Activity)contentView.getContext(),data.getPath(),data.getTitle());
                        }
                    }
                }).build(contentView.getContext());
    }

    private void initView() {
        view= LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_banner, null);
        contentView.addView(view);
        banner=view.findViewById(R.id.banner);
    }

}
