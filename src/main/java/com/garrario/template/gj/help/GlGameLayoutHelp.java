/*
 * Builds one home-page section from a list of strategy entries and adds it to a container the
 * caller supplies. `init` must be called first. It stores the container and the list, then
 * `initView` inflates the section and wires a vertical list with click handlers, and `initData`
 * sets the heading. Tapping an entry opens `H5Activity` with that entry's url and title. Tapping
 * the "more" view starts `StrategyActivity`. The item tap casts the container's context to
 * `Activity`, so the container must belong to an Activity.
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
import com.garrario.template.gj.activity.StrategyActivity;
import com.garrario.template.gj.adapter.HomeGlAdapter;
import com.garrario.template.gj.entity.HomeStrategyEntity;
import com.garrario.template.gj.utils.DpUtils;

import java.util.List;

public class GlGameLayoutHelp implements View.OnClickListener {

    private ViewGroup contentView;
    private List<HomeStrategyEntity> lists;
    private View view;
    private TextView tvmName;
    private RecyclerView recycleView;


    public void init(ViewGroup contentView, List<HomeStrategyEntity> lists) {
        // With a null container or list the method returns before anything is inflated, so nothing
        // is added and the fields stay null.
        if (contentView == null || lists == null) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;
        initView();
        initData();
    }

    private void initView() {
        // The layout is inflated with a null parent and then added by hand, so attributes on its
        // root that need a parent are not applied.
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_two, null);
        contentView.addView(view);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        recycleView = view.findViewById(R.id.recycleView);
        // The same 5dp value is converted to pixels by `DpUtils.dip2px` for all four sides.
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5),
                DpUtils.dip2px(contentView.getContext(), 5),
                DpUtils.dip2px(contentView.getContext(), 5),
                DpUtils.dip2px(contentView.getContext(), 5));
        LinearLayoutManager manager = new LinearLayoutManager(contentView.getContext());
        recycleView.setLayoutManager(manager);
        // The adapter is built over the list passed to `init`, so each row maps to one
        // `HomeStrategyEntity` in that list.
        final HomeGlAdapter adapter = new HomeGlAdapter(R.layout.item_bt_home_gl, lists);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast relies on this adapter holding only `HomeStrategyEntity` items.
                HomeStrategyEntity entity = (HomeStrategyEntity) adapter.getItem(position);
                H5Activity.newInstance((Activity) contentView.getContext(),
                        entity.getUrl(), entity.getTitle());
            }
        });

    }

    private void initData() {
        // Module "9" is looked up in the stored titles, and "攻略" is used when no stored title
        // exists.
        tvmName.setText(HomePageTitleUtils.getTitle("9", "攻略"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_m_more:
                contentView.getContext().startActivity(new Intent(contentView.getContext(), StrategyActivity.class));
                break;
        }
    }
}
