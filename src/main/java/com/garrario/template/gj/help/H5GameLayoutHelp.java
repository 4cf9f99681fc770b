/*
 * Shows a paged carousel of H5 games on the home page. The given list is cut into pages of up to
 * three games, with at most three pages, so games past the ninth are never shown. `init` stores
 * the container and the list. `initView` inflates the section and creates one item listener.
 * `initData` then builds a vertical RecyclerView per page, puts them in a ViewPager and keeps a
 * dot indicator in step with the selected page. Tapping a game opens `GameDetailsActivity` with
 * its id, and "more" opens `H5GameActivity`.
 */
package com.garrario.template.gj.help;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.activity.H5GameActivity;
import com.garrario.template.gj.adapter.H5HomeGameAdapter;
import com.garrario.template.gj.adapter.RecycleViewViewPageAdapter;
import com.garrario.template.gj.entity.HomeBtGameEntity;
import com.garrario.template.gj.widget.ViewPageSoptIndicator;

import java.util.ArrayList;
import java.util.List;

public class H5GameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private List<HomeBtGameEntity> lists;
    private View view;
    private TextView tvmName;
    private ViewPager viewPage;
    private ViewPageSoptIndicator linVpIndicator;
    private RecycleViewViewPageAdapter viewPageObjectAdapter;
    private List<RecyclerView> viewList;
    private OnItemClickListener onItemClickListener;


    /**
     * Null arguments make this a no-op, so the section is not added at all.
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
        // The section is attached only after its child views have been looked up. Those lookups
        // search the detached inflated tree.
        contentView.addView(view);
        // All page adapters share this one listener, and it reads the tapped entity from whichever
        // adapter fired. The id goes into the "gameId" extra.
        onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeBtGameEntity entity = (HomeBtGameEntity) adapter.getItem(position);
                Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                intent.putExtra("gameId", entity.getGameid());
                contentView.getContext().startActivity(intent);
            }
        };
    }

    private void initData() {
        tvmName.setText(HomePageTitleUtils.getTitle("4", "H5游戏"));
        viewList = new ArrayList<>();


        // Page count by list size: 0 to 3 gives 1 page, 4 to 6 gives 2, anything larger gives 3.
        // For example, 5 games give 2 pages and 10 games give 3. An empty list still yields one
        // empty page.
        int pageCount = 1;
        if (lists.size() <= 3) {
            pageCount = 1;
        } else if (lists.size() <= 6) {
            pageCount = 2;
        } else {
            pageCount = 3;
        }

        // `i` runs from 1 to `pageCount`, and page `i` takes the items from index `i*3-3` up to
        // but not including `i*3`.
        for (int i = 1; i < pageCount + 1; i++) {
            RecyclerView recyclerView = new RecyclerView(contentView.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the pager.
            recyclerView.setNestedScrollingEnabled(false);
            List<HomeBtGameEntity> entities = new ArrayList<>();
            // A full page takes three items, and the last page takes what remains. For 5 games,
            // page 2 gets `subList(3, 5)`.
            if (lists.size() >= i * 3) {
                entities.addAll(lists.subList(i * 3 - 3, i * 3));
            } else {
                entities.addAll(lists.subList(i * 3 - 3, lists.size()));
            }
            H5HomeGameAdapter adapter = new H5HomeGameAdapter(R.layout.item_bt_h5_game, entities);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(onItemClickListener);
            viewList.add(recyclerView);

        }


        viewPageObjectAdapter = new RecycleViewViewPageAdapter(viewList);
        viewPage.setAdapter(viewPageObjectAdapter);
        // Only page selection matters here: it moves the indicator to the new page.
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                linVpIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator gets one dot per page and starts on the first page, matching the pager's
        // initial position.
        linVpIndicator.setSize(pageCount)
                .setPosition(0)
                .build(contentView.getContext());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_m_more:
                contentView.getContext().startActivity(new Intent(contentView.getContext(), H5GameActivity.class));
                break;
        }
    }
}
