/*
 * Adds the gift-bag section to a home-page container: a titled block whose vertical list shows the
 * entities through GiftBagAdapter. Tapping a row opens GameDetailsActivity for that row's game,
 * and tapping the more label opens GiftBagActivity with no extras. Both handlers take their
 * context from the container stored by init.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.activity.GiftBagActivity;
import com.garrario.template.gj.adapter.GiftBagAdapter;
import com.garrario.template.gj.entity.HomeGiftBigEntity;
import com.garrario.template.gj.utils.DpUtils;

import java.util.List;

/*
礼包
 */
public class LbGameLayoutHelp implements View.OnClickListener {
    private View view;
    private ViewGroup contentView;
    private List<HomeGiftBigEntity> lists;
    private TextView tvmName;
    private RecyclerView recycleView;

    public void init(ViewGroup mContainerView, List<HomeGiftBigEntity> lists) {
        // An empty list is rejected as well, so with zero items no block is added to the
        // container.
        if (mContainerView == null || lists == null || lists.size() == 0) {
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
        // Left and right get 5 through DpUtils.dip2px, while top and bottom get 0.
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 0),
                DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 0));
        // LinearLayoutManager defaults to vertical orientation, so rows stack down the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext());
        recycleView.setLayoutManager(linearLayoutManager);
        GiftBagAdapter adapter = new GiftBagAdapter(R.layout.item_bt_home_lb, lists);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is read back from the adapter rather than from the field and is cast to
                // HomeGiftBigEntity, the type the adapter was built with.
                HomeGiftBigEntity item = (HomeGiftBigEntity) adapter.getItem(position);
                Intent intent = new Intent(contentView.getContext(), GameDetailsActivity.class);
                // The extra key is gameId, and its value comes from getGameid on the tapped
                // entity.
                intent.putExtra("gameId", item.getGameid());
                contentView.getContext().startActivity(intent);
            }
        });
    }

    private void initData() {
        // Module id 13 is fixed here rather than passed into init.
        tvmName.setText(HomePageTitleUtils.getTitle("13","礼包"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_m_more:
                Intent intent = new Intent(contentView.getContext(), GiftBagActivity.class);
                contentView.getContext().startActivity(intent);
                break;
        }
    }
}
