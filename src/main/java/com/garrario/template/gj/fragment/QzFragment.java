/*
 * Shows a paged list of groups from the "group_list" endpoint and opens a details screen with the
 * whole tapped entry. initView builds the list over a shared lists object and sets the refresh and
 * load-more handlers. loadData makes the first fetch. getList sends only the page-derived limit,
 * and a good reply replaces the list on page 0 or appends to it otherwise. No reply marks the list
 * as having no more data; onFinish only closes the header or footer.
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
import com.garrario.template.gj.activity.QzDetailsActivity;
import com.garrario.template.gj.adapter.QzAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.HomeQzEntity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.HttpUtils;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QzFragment extends LazyBaseFragment {
    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    private QzAdapter adapter;
    List<HomeQzEntity> lists;
    private int page;

    @Override
    protected int setContentView() {
        return R.layout.activity_bt_qz;
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));

        lists = new ArrayList<>();
        adapter = new QzAdapter(R.layout.item_bt_qz, lists);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(mContext, QzDetailsActivity.class);
                // Passes the entity itself as the extra. HomeQzEntity must therefore be a type
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("data", lists.get(position));
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 0 makes the reply clear the list instead of appending to it.
                page = 0;
                getList(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page after the rows shown, so a failed page is asked for again.
                page = HttpUtils.getPageAfter(lists.size());
                getList(page);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // On a new fragment the page field is still 0, so this first fetch fills the empty list.
        getList(page);
    }

    /**
     * The page parameter hides the field, so each callback uses the page this request was made
     * for.
     */
    private void getList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        HttpHelper.getInstance().post("group_list", map, new IHttpCallBack<HttpData<List<HomeQzEntity>>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the refresh header for page 0 and the load-more footer for any later
                // page.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(HttpData<List<HomeQzEntity>> data) {
                loadSuccess();
                // A reply that is not OK is ignored: no message is shown and the list stays as it
                // was.
                if (data.isOk()) {
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    // Hands the adapter the same list object it was built with, now holding the
                    // merged rows.
                    adapter.setList(lists);
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                loadFailure();
            }
        });
    }
}
