/*
 * Adds the anchor-list section to a home-page container: a titled block with a vertical list built
 * by AnchorAdapter. Tapping an item opens its url in H5Activity with its title, and the more label
 * opens AnchorActivity. init stores the container and the list, then inflates the block before
 * setting the title.
 */
package com.garrario.template.gj.help;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.AnchorActivity;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.adapter.AnchorAdapter;
import com.garrario.template.gj.entity.HomeAnchorEntity;
import com.garrario.template.gj.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

/*
主播列表
 */
public class ZbGameLayoutHelp implements View.OnClickListener {
    private View view;
    private ViewGroup contentView;
    private List<HomeAnchorEntity> lists;
    private TextView tvmName;
    private RecyclerView recycleView;

    public void init(ViewGroup mContainerView, List<HomeAnchorEntity> lists) {
        // Null input returns early, while an empty list still adds the section with an empty list.
        if (mContainerView == null || lists == null) {
            return;
        }
        contentView = mContainerView;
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
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5),
                DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext());
        recycleView.setLayoutManager(linearLayoutManager);

        // The adapter gets a new ArrayList holding the same items, so it does not hold the
        // caller's list object, and the click handler below reads from the adapter rather than
        // from the field.
        AnchorAdapter adapter = new AnchorAdapter(R.layout.item_bt_home_zb, new ArrayList<>(lists));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeAnchorEntity item = (HomeAnchorEntity) adapter.getItem(position);
                // The cast requires the container's context to be an Activity; any other context
                // type throws ClassCastException on tap.
                H5Activity.newInstance((Activity) contentView.getContext(), item.getUrl(), item.getTitle());
            }
        });
    }

    private void initData() {
        // Module id 10 is fixed here, paired with the section's label.
        tvmName.setText(HomePageTitleUtils.getTitle("10", "主播"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_m_more:
                // No extras are sent to the more page.
                Intent intent = new Intent(contentView.getContext(), AnchorActivity.class);
                contentView.getContext().startActivity(intent);
                break;
        }
    }
}
