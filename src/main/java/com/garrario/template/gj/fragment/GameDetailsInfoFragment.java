/*
 * Shows a game's description and a horizontal row of screenshots, both handed over by the parent
 * through setData. Values that arrive before the view exists are held in fields and applied by
 * initView. Values that arrive later go straight to the views through setViewData.
 */
package com.garrario.template.gj.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.template.R;
import com.garrario.template.gj.adapter.GameShowShootAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情-简介
 */
public class GameDetailsInfoFragment extends LazyBaseFragment {

    private TextView mTvGamedes;
    private RecyclerView mRecycleView;
    private String gamedes;
    private List<String> game_shoot_list;
    private GameShowShootAdapter adapter;

    public GameDetailsInfoFragment() {
    }

    /**
     * The values are stored, and pushed to the views once they exist (initView shows values that
     * came before them).
     */
    public void setData(String gamedes, List<String> game_shoot_list) {
        this.gamedes = gamedes;
        this.game_shoot_list = game_shoot_list;
        // mTvGamedes being set shows that initView has run and the adapter exists.
        if (mTvGamedes != null)
            setViewData();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_game_details_info;
    }


    @Override
    protected void initView() {
        mRecycleView = findViewById(R.id.recycleView);
        mTvGamedes = findViewById(R.id.tv_gamedes);
        mTvGamedes.setText(gamedes);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(manager);
        // If no screenshot list has arrived yet, the adapter starts on an empty list instead of
        // null.
        adapter = new GameShowShootAdapter(R.layout.item_bt_game_details_shoot, game_shoot_list == null ? new ArrayList<>() : game_shoot_list);
        mRecycleView.setAdapter(adapter);

    }

    private void setViewData() {
        mTvGamedes.setText(gamedes);
        adapter.replaceData(game_shoot_list);
    }

}
