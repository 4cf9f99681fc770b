/*
 * Adds a news section to a host container: it inflates a layout with a title, a "more" link and a
 * vertical list, then fills the list from the given entities. init must run first, because it
 * stores the container and list that initView, initData and onClick read. Tapping a row opens
 * H5Activity with that row's url and title. Tapping "more" starts InfoActivity. The container's
 * context must be an Activity, since the row handler casts it.
 */
package com.garrario.template.gj.help;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.activity.InfoActivity;
import com.garrario.template.gj.adapter.AnchorAdapter;
import com.garrario.template.gj.entity.HomeInfoEntity;
import com.garrario.template.gj.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class ZxGameLayoutHelp implements View.OnClickListener {

    private List<HomeInfoEntity> lists;
    private View view;
    private TextView tvmName;

    private ViewGroup contentView;
    private RecyclerView recycleView;


    public void init(ViewGroup contentView, List<HomeInfoEntity> lists) {
        // A null container or list returns before anything is inflated, so no section is added and
        // the fields stay null.
        if (contentView == null || lists == null) return;
        this.lists = lists;
        this.contentView = contentView;
        initView();
        initData();
    }


    private void initView() {
        // With a null root the inflated view takes no layout params from a parent, so addView
        // gives it the container's default params.
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_two, null);
        contentView.addView(view);

        tvmName = view.findViewById(R.id.tv_m_name);
        View tvMore = view.findViewById(R.id.tv_m_more);
        tvMore.setOnClickListener(this);

        recycleView = view.findViewById(R.id.recycleView);
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5));
        LinearLayoutManager manager = new LinearLayoutManager(contentView.getContext());
        recycleView.setLayoutManager(manager);

        // The adapter gets a copy of the list, so later changes to the caller's list do not reach
        // the rows.
        AnchorAdapter adapter = new AnchorAdapter(R.layout.item_bt_home_zx, new ArrayList<>(lists));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is looked up by the tapped position and cast to HomeInfoEntity. The
                // context cast throws if the container was not built from an Activity.
                HomeInfoEntity item = (HomeInfoEntity) adapter.getItem(position);
                H5Activity.newInstance((Activity) contentView.getContext(), item.getUrl(), item.getTitle());
            }
        });

    }


    private void initData() {
        // The section title comes from HomePageTitleUtils with the two arguments shown.
        tvmName.setText(HomePageTitleUtils.getTitle("8", "资讯"));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_m_more) {
            // Only the "more" view registers this listener; the id check keeps other views from
            // starting InfoActivity.
            contentView.getContext().startActivity(new Intent(contentView.getContext(), InfoActivity.class));
        }

    }
}
