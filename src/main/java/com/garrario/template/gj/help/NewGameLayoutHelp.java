/*
 * Adds the new-game section to a home-page container as a paged carousel. init inflates a titled
 * block, then initData splits the entities into pages of two and gives each page its own
 * two-column RecyclerView. It places the pages in a ViewPager and keeps a dot indicator in step
 * with the selected page. Item taps on any page open GameDetailsActivity for that game, and the
 * more label opens NewGameActivity.
 */
package com.garrario.template.gj.help;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.activity.NewGameActivity;
import com.garrario.template.gj.adapter.NewGameAdapter;
import com.garrario.template.gj.adapter.RecycleViewViewPageAdapter;
import com.garrario.template.gj.entity.HomeNewGameEntity;
import com.garrario.template.gj.utils.DpUtils;
import com.garrario.template.gj.widget.ViewPageSoptIndicator;

import java.util.ArrayList;
import java.util.List;

/*
新游
 */
public class NewGameLayoutHelp implements View.OnClickListener {
    private View view;
    private ViewGroup contentView;
    List<HomeNewGameEntity> lists;
    private TextView tvmName;
    private ViewPager viewPage;
    private RecycleViewViewPageAdapter viewPageObjectAdapter;
    private ViewPageSoptIndicator linVpIndicator;

    public void init(ViewGroup mContainerView, List<HomeNewGameEntity> lists) {
        // Null or empty input adds nothing to the container.
        if (mContainerView == null || lists == null || lists.size() == 0) {
            return;
        }
        contentView = mContainerView;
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
    }

    private void initData() {
        tvmName.setText(HomePageTitleUtils.getTitle("5","游戏新区"));
        viewList = new ArrayList<>();
        // The page count follows the list size: 1 or 2 items give one page, 3 or 4 give two, and 5
        // or more give three, so at most six items are shown.
        int count = 1;
        if (lists.size() <= 2) {
            count = 1;
        } else if (lists.size() <= 4) {
            count = 2;
        } else {
            count = 3;
        }
        // Page i, counting from 1, takes items from index 2i-2 up to 2i, or up to the end if fewer
        // remain. With five items, page 1 gets items 0 and 1, page 2 gets 2 and 3, and page 3 gets
        // 4 alone.
        for (int i = 1; i < count + 1; i++) {
            RecyclerView recyclerView = new RecyclerView(contentView.getContext());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(contentView.getContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 15),
                    DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 0));
            List<HomeNewGameEntity> list = new ArrayList<>();
            if (lists.size() >= i * 2) {
                list.addAll(lists.subList(i * 2-2, i * 2));
            } else {
                list.addAll(lists.subList(i * 2-2, lists.size()));
            }
            NewGameAdapter adapter = new NewGameAdapter(R.layout.item_bt_home_new_game, list);
            recyclerView.setAdapter(adapter);
            // All pages share the one listener built in the instance initializer.
            adapter.setOnItemClickListener(onItemClickListener);
            viewList.add(recyclerView);
        }
        // viewList is rebuilt on every initData call and handed whole to the pager adapter.
        viewPageObjectAdapter = new RecycleViewViewPageAdapter(viewList);
        viewPage.setAdapter(viewPageObjectAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the dot indicator to the page the pager settles on.
                linVpIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The indicator gets one dot per page and starts on the first, matching the pager's
        // initial page.
        linVpIndicator.setSize(count)
                .setPosition(0)
                .build(contentView.getContext());
    }

    private OnItemClickListener onItemClickListener;// 实例化对象
    private List<RecyclerView> viewList;

    {
        // This listener is created in an instance initializer, so it exists from construction,
        // before init runs. It reads contentView only when tapped, by which time init has stored
        // it.
        onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item comes from the tapped page's own adapter, so position is an index
                // within that page's sublist, not within the full list.
                HomeNewGameEntity homeNewGameEntity = (HomeNewGameEntity) adapter.getItem(position);
                Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                intent.putExtra("gameId", homeNewGameEntity.getGameid());
                contentView.getContext().startActivity(intent);
            }
        };
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_m_more:
                Intent intent = new Intent(contentView.getContext(), NewGameActivity.class);
                contentView.getContext().startActivity(intent);
                break;
        }
    }
}
