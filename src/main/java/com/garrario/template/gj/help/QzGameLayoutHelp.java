/*
 * Adds a home-page section: a titled block whose list scrolls horizontally through QzAdapter.
 * Tapping an item opens QzDetailsActivity with the whole entity as the data extra, and the more
 * label opens QzActivity.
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
import com.garrario.template.gj.activity.QzActivity;
import com.garrario.template.gj.activity.QzDetailsActivity;
import com.garrario.template.gj.adapter.QzAdapter;
import com.garrario.template.gj.entity.HomeQzEntity;
import com.garrario.template.gj.utils.DpUtils;

import java.util.List;

public class QzGameLayoutHelp implements View.OnClickListener {
    View view;
    private ViewGroup contentView;
    List<HomeQzEntity> lists;
    private TextView tvmName;
    private RecyclerView recycleView;

    /**
     * Only a null container stops init; the list is stored and given to the adapter as passed.
     */
    public void init(ViewGroup mContainerView, List<HomeQzEntity> lists) {
        if (mContainerView==null){
            return;
        }
        contentView=mContainerView;
        this.lists=lists;
        initView();
        initData();
    }


    private void initView() {
        view= LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_two, null);
        contentView.addView(view);
        tvmName=view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        recycleView=view.findViewById(R.id.recycleView);
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(),5),DpUtils.dip2px(contentView.getContext(),5)
                ,DpUtils.dip2px(contentView.getContext(),5),DpUtils.dip2px(contentView.getContext(),5));
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(contentView.getContext());
        // Horizontal orientation makes the items scroll sideways in a single row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleView.setLayoutManager(linearLayoutManager);
        QzAdapter adapter=new QzAdapter(R.layout.item_bt_home_qz, lists);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(contentView.getContext(), QzDetailsActivity.class);
                // The whole entity goes into the intent, so HomeQzEntity must be Serializable or
                // Parcelable for this putExtra overload. Position indexes this helper's own list.
                intent.putExtra("data",lists.get(position));
                contentView.getContext().startActivity(intent);
            }
        });
    }

    private void initData() {
        // Module id 6 is fixed here, paired with the section's label.
        tvmName.setText(HomePageTitleUtils.getTitle("6","圈子"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_m_more:
                // The more page gets no extras.
                Intent intent= new Intent(contentView.getContext(),QzActivity.class);
                contentView.getContext().startActivity(intent);
                break;
        }
    }
}
