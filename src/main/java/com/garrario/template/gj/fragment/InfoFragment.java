/*
 * Shows a paged, pull-to-refresh list of news items requested from the "news_list" endpoint with a
 * fixed type id, and opens an item's URL in a web page when it is tapped. Refresh resets to page 0
 * and replaces the list; load-more derives the next page from how many rows are already shown and
 * appends to the list. Each request reports start, success and failure to the lazy-loading base
 * class, and on finish ends either the refresh or the load-more animation depending on which page
 * was asked for.
 */
package com.garrario.template.gj.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.adapter.AnchorAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.InfoEntity;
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

public class InfoFragment extends LazyBaseFragment {

    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    List<InfoEntity> lists;
    AnchorAdapter adapter;
    /**
     * Starts at 0, so the first lazy load requests the first page and clears the list.
     */
    private int page;


    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_info;
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        lists = new ArrayList<>();
        adapter = new AnchorAdapter(R.layout.item_bt_info, lists);
        recycleView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page after the rows shown, so a failed page is asked for again.
                page = HttpUtils.getPageAfter(lists.size());
                getData(page);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InfoEntity e = (InfoEntity) adapter.getItem(position);
                // Passes the item's URL and title to the base class's web page screen.
                toH5Activity(e.getUrl(), e.getTitle());
            }
        });

    }

    /**
     * Called by the lazy-loading base class; it reuses the current page value, which is 0 on first
     * load.
     */
    @Override
    protected void loadData() {
        super.loadData();
        getData(page);
    }

    private void getData(int page) {
        Map<String, String> params = new HashMap<>();
        // The page number is turned into the request's limit value by HttpUtils, and the type id
        // selects which news category is returned.
        params.put("limit", HttpUtils.getLimitForPage(page));
        params.put("typeid", "22");

        HttpHelper.getInstance().post("news_list", params, new IHttpCallBack<HttpData<List<InfoEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<InfoEntity>> model) {
                // Reported to the base class as soon as any response arrives, even when the server
                // marks it as not ok.
                loadSuccess();
                if (model.isOk()) {
                    // page is captured per request, so a slow refresh response still clears the list
                    // even when it arrives after a load-more request.
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(model.getData());
                    adapter.setList(lists);

                    // A page shorter than 10 rows is taken as the last one; for example 8 rows
                    // ends loading, while 10 rows leaves load-more enabled.
                    if (model.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                } else ToastUtils.showToast(mContext, model.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Uses the same captured page as onSuccess, so a first-page request stops the
                // refresh animation and any later page stops the load-more one.
                if (page == 0) refreshLayout.finishRefresh();
                else refreshLayout.finishLoadMore();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The list is left unchanged, and because load-more recomputes the page from the
                // list size, the next attempt asks for the same page again.
                loadFailure();
            }
        });


    }
}
