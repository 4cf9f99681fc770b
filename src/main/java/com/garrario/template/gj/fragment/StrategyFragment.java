/*
 * Shows a paged list of articles from the "news_list" endpoint, always with typeid "5", and opens
 * each tapped article through toH5Activity with its url and title. Refresh resets to page 0,
 * load-more asks for the page after the rows shown, and loadData makes the first fetch; all three
 * go through getData. A good reply replaces or extends lists, which also backs the adapter. A
 * reply of fewer than 10 rows marks the end of the data.
 */
package com.garrario.template.gj.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.adapter.StrategyAdapter;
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

public class StrategyFragment extends LazyBaseFragment {

    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    StrategyAdapter adapter;
    List<InfoEntity> lists;
    /**
     * The page last requested. It starts at 0, so the first load replaces the empty list.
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
        adapter = new StrategyAdapter(R.layout.item_bt_strategy, lists);
        recycleView.setAdapter(adapter);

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
                // Asks for the page after the rows already shown, so a page that failed is
                // requested again.
                page = HttpUtils.getPageAfter(lists.size());
                getData(page);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the row from the adapter. The cast is needed because the listener gets a
                // wildcard-typed adapter.
                InfoEntity item = (InfoEntity) adapter.getItem(position);
                toH5Activity(item.getUrl(), item.getTitle());
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData(page);
    }


    /**
     * The page parameter hides the field, so each callback uses the page this request was made
     * for.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        // Fixed type filter sent with every request.
        map.put("typeid", "5");
        HttpHelper.getInstance().post("news_list", map, new IHttpCallBack<HttpData<List<InfoEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<InfoEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.setList(lists);
                    // For example, a reply of 4 rows marks the list as having no more data, while
                    // a full 10 leaves load-more on.
                    if (data.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // An error reply shows the server message but leaves load-more enabled, unlike
                    // a short page.
                    ToastUtils.showToast(mContext, data.getMsg());
                }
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
            public void onStart() {
                super.onStart();
                // Reports the start to the base class before the reply arrives, matched by
                // loadSuccess or loadFailure afterwards.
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
