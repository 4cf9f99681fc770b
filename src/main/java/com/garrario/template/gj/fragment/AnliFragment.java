/*
 * Lists news items of typeid 21 from the news_list endpoint page by page, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. initView builds the views, adapter and listeners, and the
 * first fetch comes from loadData in the lazy base class. All requests run through getData. Its
 * callback clears or extends the shared lists field according to the page, then closes the
 * indicator that page opened. Tapping a row opens its URL and title in the inherited web-page
 * screen.
 */
package com.garrario.template.gj.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.adapter.AnliAdapter;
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

public class AnliFragment extends LazyBaseFragment {
    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    AnliAdapter adapter;
    List<InfoEntity> lists;
    /**
     * Page of the latest request, 0 by default; replies for page 0 replace lists, and later pages
     * append to it.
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

        // Shared by the adapter and the callbacks: the adapter is built on this list and refreshed
        // from it after every successful reply.
        lists = new ArrayList<>();
        adapter = new AnliAdapter(R.layout.item_bt_anli, lists);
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
                // Load-more derives the page from the count of items already held, not from the
                // previous page value.
                page = HttpUtils.getPageAfter(lists.size());
                getData(page);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                InfoEntity  entity =(InfoEntity)adapter.getItem(position);
                toH5Activity(entity.getUrl(),entity.getTitle());

            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData(page);
    }

    /**
     * The parameter hides the page field, so the callbacks act on the page this request was sent
     * with.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("typeid", "21");
        HttpHelper.getInstance().post("news_list", map, new IHttpCallBack<HttpData<List<InfoEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<InfoEntity>> data) {
                // Called before isOk is checked, so an error reply still ends the loading state;
                // its message appears only as a toast.
                loadSuccess();
                if (data.isOk()) {
                    // Fewer than 10 items, or a null list, turns off further load-more; for
                    // example, a reply of 4 rows ends paging.
                    if (data.getData() == null || data.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The list is cleared only once the reply arrives, so the old rows stay
                    // visible during a refresh.
                    if (page == 0) {
                        lists.clear();
                    }
                    if (data.getData() != null) {
                        lists.addAll(data.getData());
                    }
                    adapter.setList(lists);
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 0 covers both a pull-to-refresh and the first lazy load, and both close the
                // refresh indicator.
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
            public void onFailure(String message) {
                super.onFailure(message);
                loadFailure();
            }
        });
    }
}
