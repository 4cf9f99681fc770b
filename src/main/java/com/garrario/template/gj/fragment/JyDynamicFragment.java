/*
 * Shows a paged list of trade entries from the "trade_list" endpoint, sorted by a sort key the
 * caller can change. initView wires the list, the row tap that opens the details screen with that
 * row's gid, and the pull-to-refresh and load-more handlers. loadData and setOrderby start a
 * fetch. Every path goes through getData, which posts the page-derived limit and the sort key,
 * then replaces the list on page 0 or appends to it otherwise. The shared lists object backs both
 * the adapter and the tap handler, so its positions must match the rows on screen.
 */
package com.garrario.template.gj.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.JyDetailsActivity;
import com.garrario.template.gj.adapter.JyRelease2Adapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.HomeJyEntity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.HttpUtils;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class JyDynamicFragment extends LazyBaseFragment {
    RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    JyRelease2Adapter adapter;
    List<HomeJyEntity> lists;
    private int page;
    /**
     * Sort key sent with every request, "trends" by default. The reply handler reads it again to
     * tell whether the sort changed while the request was in flight.
     */
    private String orderby = "trends";

    /**
     * Switches the sort and reloads from the first page. The old rows stay visible until the
     * page-0 reply clears them.
     */
    public void setOrderby(String orderby) {
        this.orderby = orderby;
        this.page = 0;
        getData(page);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_jy_dynamic;
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);

        lists = new ArrayList<>();
        // The adapter is built over the same list object that getData fills, so tap positions
        // index straight into lists.
        adapter = new JyRelease2Adapter(R.layout.item_bt_jy_buy, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(mContext, JyDetailsActivity.class);
                // The position is looked up in lists, which holds only while lists and the adapter
                // show the same rows.
                intent.putExtra("gid", lists.get(position).getGid());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 0 makes the reply clear the list instead of appending to it.
                page = 0;
                getData(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page after the rows shown, so a failed page is asked for again.
                page = HttpUtils.getPageAfter(lists.size());
                getData(page);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // On a new fragment the page field is still 0, so this first fetch replaces the empty
        // list.
        getData(page);
    }

    /**
     * The page parameter hides the field, so each callback uses the page this request was made
     * for, even if the field changes before the reply.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("orderby", orderby);
        HttpHelper.getInstance().post("trade_list", map, new IHttpCallBack<HttpData<List<HomeJyEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeJyEntity>> data) {
                // A late reply for an earlier sort is dropped.
                if (!Objects.equals(orderby, map.get("orderby"))) return;
                // Runs only for replies that match the current sort, so a dropped reply does not
                // report success.
                loadSuccess();
                if (data.isOk()) {
                    // Page 0 replaces the list and any other page appends, so after a refresh only
                    // fresh rows remain.
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.replaceData(lists);

                    // A reply shorter than 10 rows counts as the last page. For example, 7 rows
                    // marks the list as having no more data, while a full 10 leaves load-more on.
                    if (data.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // An error reply shows the server message and also stops further load-more.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes whichever indicator this request started: the refresh header for page 0,
                // the load-more footer for any later page.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                loadFailure();
            }
        });
    }
}
