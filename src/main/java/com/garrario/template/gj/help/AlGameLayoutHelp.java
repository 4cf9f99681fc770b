/*
 * Adds one section to a caller-supplied container: it inflates a header-plus-list layout, shows
 * the entries in a two-column grid and routes taps. init stores the container and list, then
 * initView builds the views and adapter, and initData sets the header title, which needs tvmName
 * already found. Tapping an entry opens H5Activity with that entry's url and title, and the
 * header's more link opens AnliActivity.
 */
package com.garrario.template.gj.help;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.AnliActivity;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.adapter.HomeAlAdapter;
import com.garrario.template.gj.entity.HomeAnliEntity;
import com.garrario.template.gj.utils.DpUtils;

import java.util.List;

public class AlGameLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private View view;
    private TextView tvmName;
    List<HomeAnliEntity> lists;
    private RecyclerView recycleView;

    /**
     * A null container or list returns at once and leaves every field unset; each accepted call
     * appends another inflated section to contentView.
     */
    public void init(ViewGroup contentView, List<HomeAnliEntity> lists) {
        if (contentView == null || lists == null) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;
        initView();
        initData();

    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_two, null);
        contentView.addView(view);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        recycleView = view.findViewById(R.id.recycleView);
        // Adds 5dp padding on the left and right only; top and bottom stay at zero.
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 0),
                DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 0));
        // Two columns, so entries fill left then right, row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(contentView.getContext(), 2);
        recycleView.setLayoutManager(gridLayoutManager);
        HomeAlAdapter adapter = new HomeAlAdapter(R.layout.item_bt_home_al, lists);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeAnliEntity entity = (HomeAnliEntity) adapter.getItem(position);
                // The container's context is cast to Activity, so the container must belong to an
                // Activity or the tap throws ClassCastException.
                H5Activity.newInstance((Activity) contentView.getContext(), entity.getUrl(), entity.getTitle());
            }
        });
    }

    private void initData() {
        tvmName.setText(HomePageTitleUtils.getTitle("11", "安利"));

    }

    @Override
    public void onClick(View v) {
        // Only the more link registers this listener, so any other id does nothing.
        if (v.getId() == R.id.tv_m_more) {
            Intent intent = new Intent(contentView.getContext(), AnliActivity.class);
            contentView.getContext().startActivity(intent);
        }

    }
}
