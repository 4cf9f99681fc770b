/*
 * Adds a section listing entries through DisCountGameAdapter as pages of three in a ViewPager, at
 * most three pages, with an indicator kept on the current page. init stores the container and
 * list. initView then inflates the paged layout, finds its views and creates one tap listener, and
 * initData builds the pages from lists and sets the title. A tapped entry opens
 * GameDetailsActivity with its gameid as the "gameId" extra, and the more link opens
 * DisCountGameActivity.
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
import com.garrario.template.gj.activity.DisCountGameActivity;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.adapter.DisCountGameAdapter;
import com.garrario.template.gj.adapter.RecycleViewViewPageAdapter;
import com.garrario.template.gj.entity.HomeBtGameEntity;
import com.garrario.template.gj.widget.ViewPageSoptIndicator;

import java.util.ArrayList;
import java.util.List;

public class DiscountGameLayoutHelp implements View.OnClickListener {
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
     * Null arguments stop here, so no section is added and the fields stay unset.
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
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        viewPage = view.findViewById(R.id.view_page);
        linVpIndicator = view.findViewById(R.id.indecator);
        // Attaching after the lookups makes no difference, because findViewById searches the
        // inflated tree whether or not it is attached.
        contentView.addView(view);
        // Shared by all page adapters; adapter.getItem(position) resolves the entry within the
        // page that was tapped.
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
        tvmName.setText(HomePageTitleUtils.getTitle("3", "折扣游戏"));

        viewList = new ArrayList<>();
        // Page count comes from the list size in steps of three and caps at 3, so at most nine
        // entries appear; an empty list still yields a single empty page.
        int size = 1;
        if (lists.size() <= 3) {
            size = 1;
        } else if (lists.size() <= 6) {
            size = 2;
        } else {
            size = 3;
        }
        // Each page copies its slice into a new list: with 5 entries, size is 2, page 1 gets
        // subList(0, 3) and page 2, since 5 < 6, gets subList(3, 5).
        for (int i = 1; i < size + 1; i++) {
            RecyclerView recyclerView = new RecyclerView(contentView.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            List<HomeBtGameEntity> group = new ArrayList<>();
            if (lists.size() >= i * 3) {
                group.addAll(lists.subList(i * 3 - 3, i * 3));
            } else {
                group.addAll(lists.subList(i * 3 - 3, lists.size()));
            }
            DisCountGameAdapter adapter = new DisCountGameAdapter(R.layout.item_bt_discount_game, group);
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

        // Sized to the number of pages built above and started at page 0.
        linVpIndicator.setSize(size)
                .setPosition(0)
                .build(contentView.getContext());
    }

    @Override
    public void onClick(View v) {
        // Only the more link uses this listener; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_m_more:
                contentView.getContext().startActivity(new Intent(contentView.getContext(), DisCountGameActivity.class));
                break;
        }
    }
}
