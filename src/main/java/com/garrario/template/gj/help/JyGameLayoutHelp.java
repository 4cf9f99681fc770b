/*
 * Builds one home-page section: init inflates a titled block into the given container, fills a
 * two-column grid with the entities and sets the title. Tapping a grid cell opens
 * JyDetailsActivity with that entity's gid, and tapping the more label opens JyActivity with the
 * module_id given to init. init must run before any click, because both handlers take their
 * context from the stored container.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.JyActivity;
import com.garrario.template.gj.activity.JyDetailsActivity;
import com.garrario.template.gj.adapter.HomeJyAdapter;
import com.garrario.template.gj.entity.HomeJyEntity;
import com.garrario.template.gj.utils.DpUtils;

import java.util.List;

/*
交易
 */
public class JyGameLayoutHelp implements View.OnClickListener {
    private View view;
    private ViewGroup contentView;
    private List<HomeJyEntity> lists;
    private TextView tvmName;
    private RecyclerView recycleView;
    private String module_id;

    /**
     * A null container or null list returns before anything is stored or inflated, while an empty
     * list still adds the section with an empty grid. initView must run before initData, because
     * initData writes to tvmName, which initView binds.
     */
    public void init(ViewGroup mContainerView, List<HomeJyEntity> lists,String module_id) {
        if (mContainerView == null || lists == null) {
            return;
        }
        contentView = mContainerView;
        this.lists = lists;
        this.module_id=module_id;
        initView();
        initData();
    }


    private void initView() {
        // With a null parent the root's layout attributes are not applied, so addView gives the
        // block the container's default layout params.
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_two, null);
        contentView.addView(view);
        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        recycleView = view.findViewById(R.id.recycleView);
        recycleView.setPadding(DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5),
                DpUtils.dip2px(contentView.getContext(), 5), DpUtils.dip2px(contentView.getContext(), 5));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(contentView.getContext(), 2);
        recycleView.setLayoutManager(gridLayoutManager);

        HomeJyAdapter adapter = new HomeJyAdapter(R.layout.item_bt_home_jy, lists);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(contentView.getContext(), JyDetailsActivity.class);
                // Position indexes this helper's list, the same list handed to the adapter, so the
                // two must stay in step.
                intent.putExtra("gid",lists.get(position).getGid());
                contentView.getContext().startActivity(intent);
            }
        });
    }

    private void initData() {
        // The stored module_id and the section label are passed to HomePageTitleUtils, which
        // supplies the shown text.
        tvmName.setText(HomePageTitleUtils.getTitle(module_id,"交易"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_m_more:
                Intent intent = new Intent(contentView.getContext(), JyActivity.class);
                // This is the same module_id used for the title, forwarded under the key
                // module_id.
                intent.putExtra("module_id",module_id);
                contentView.getContext().startActivity(intent);
                break;
        }
    }
}
