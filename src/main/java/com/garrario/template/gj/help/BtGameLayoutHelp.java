/*
 * Adds a section that shows up to nine entries as pages of three, each page a vertical
 * RecyclerView inside a ViewPager, with an indicator that follows the current page. init stores
 * the container and list. initView inflates the layout, finds its views and builds the shared tap
 * listener. initData then sets the title and slices the list into pages, so it relies on initView
 * having run first. Tapping an entry starts GameDetailsActivity with its gameid under the "gameId"
 * extra, and the more link starts BtGameActivity.
 */
package com.garrario.template.gj.help;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.BtGameActivity;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.adapter.BtGameAdapter;
import com.garrario.template.gj.adapter.RecycleViewViewPageAdapter;
import com.garrario.template.gj.entity.HomeBtGameEntity;
import com.garrario.template.gj.widget.ViewPageSoptIndicator;

import java.util.ArrayList;
import java.util.List;

public class BtGameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private View view;
    List<HomeBtGameEntity> lists;
    private ViewPager viewPage;
    private TextView tvmName;
    private List<RecyclerView> viewList;
    private RecycleViewViewPageAdapter viewPageObjectAdapter;
    private ViewPageSoptIndicator linVpIndicator;
    private OnItemClickListener onItemClickListener;

    /**
     * A null container or list returns before anything is inflated or added.
     */
    public void init(ViewGroup contentView, List<HomeBtGameEntity> lists) {
        if (contentView == null || lists == null) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;

        initView();
        initData();
    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_one, null);
        contentView.addView(view);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        viewPage = view.findViewById(R.id.view_page);
        linVpIndicator = view.findViewById(R.id.indecator);
        // One listener serves every page adapter; it reads the entry from whichever adapter
        // reported the tap, so position is local to that page's three-entry group.
        onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                HomeBtGameEntity item = (HomeBtGameEntity) adapter.getItem(position);
                Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                intent.putExtra("gameId", item.getGameid());
                contentView.getContext().startActivity(intent);

            }
        };
    }

    private void initData() {
        tvmName.setText(HomePageTitleUtils.getTitle("2", "BT游戏"));

        viewList = new ArrayList<>();
        // Up to 3 entries gives 1 page, 4 to 6 gives 2, and anything more gives 3, so entries past
        // the ninth are never shown; an empty list still gets one empty page.
        int size = 1;
        if (lists.size() <= 3) {
            size = 1;
        } else if (lists.size() <= 6) {
            size = 2;
        } else {
            size = 3;
        }
        // Page i (counting from 1) takes indexes i*3-3 up to i*3, clipped to the list end: with 7
        // entries, size is 3 and the pages get 0-2, 3-5 and subList(6, 7), a single entry.
        for (int i = 1; i < size + 1; i++) {
            RecyclerView recyclerView = new RecyclerView(contentView.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);

            // Keeps each inner list out of nested scrolling with its parents.
            recyclerView.setNestedScrollingEnabled(false);
            List<HomeBtGameEntity> group = new ArrayList<>();
            if (lists.size() >= i * 3) {
                group.addAll(lists.subList(i * 3 - 3, i * 3));
            } else {
                group.addAll(lists.subList(i * 3 - 3, lists.size()));
            }
            BtGameAdapter adapter = new BtGameAdapter(R.layout.item_bt_btgame, group);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(onItemClickListener);
            viewList.add(recyclerView);
        }
        viewPageObjectAdapter = new RecycleViewViewPageAdapter(viewList);
        viewPage.setAdapter(viewPageObjectAdapter);

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the indicator to whichever page becomes selected.
                linVpIndicator.setPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The indicator gets the same page count used to build viewList and starts at page 0 to
        // match the ViewPager's first page.
        linVpIndicator.setSize(size)
                .setPosition(0)
                .build(contentView.getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_m_more:
                contentView.getContext().startActivity(new Intent(contentView.getContext(), BtGameActivity.class));
                break;
        }
    }
}
