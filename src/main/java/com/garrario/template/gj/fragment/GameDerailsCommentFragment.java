/*
 * Lists the comments of one game, which the parent details page hands over through setData instead
 * of this page loading them. setData may run before or after the view exists, and initView and
 * loadData use whatever list is held at that time.
 */
package com.garrario.template.gj.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.template.R;
import com.garrario.template.gj.adapter.GameCommentAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.GameDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情-评论
 */
public class GameDerailsCommentFragment extends LazyBaseFragment {

    RecyclerView recycleView;
    /**
     * Starts empty, so initView has a list for the adapter even if setData has not been called
     * yet.
     */
    List<GameDetailsEntity.comment_list> lists = new ArrayList<>();
    GameCommentAdapter adapter;

    public GameDerailsCommentFragment() {
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_game_details_commento;
    }

    public void setData(List<GameDetailsEntity.comment_list> data) {
        // A null list is ignored, and the previous comments stay shown.
        if (data == null) return;
        lists = data;
        // Before initView there is no adapter yet. The stored list is then used when initView
        // builds the adapter.
        if (adapter != null)
            adapter.setList(lists);
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GameCommentAdapter(R.layout.item_bt_qz_comment, lists);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        adapter.setList(lists);
    }
}
