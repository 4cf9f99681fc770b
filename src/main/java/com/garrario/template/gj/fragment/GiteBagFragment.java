/*
 * Shows a paged list of gift entries fetched from the "gift_card_list" endpoint, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. Refresh resets the page to 0, and
 * load-more works out the next page from how many rows are already held. Both go through getData,
 * whose callback clears the shared list on page 0 and appends to it otherwise. The same page value
 * picks which refresh-layout indicator is stopped when the request finishes. Tapping a row opens
 * GameDetailsActivity for that entry's game id.
 */
package com.garrario.template.gj.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.adapter.GiftBagAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.HomeGiftBigEntity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.HttpUtils;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.DpUtils;
import com.garrario.template.gj.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiteBagFragment extends LazyBaseFragment {

    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    GiftBagAdapter adapter;
    /**
     * Page of the most recent request; it starts at 0, so the first lazy load fetches the first
     * page.
     */
    private int page;
    /**
     * Backing rows shared with the adapter; getData's callback changes this list and then hands it
     * back to the adapter.
     */
    private List<HomeGiftBigEntity> lists;

    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_info;
    }

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Sets only horizontal padding of 5 dp on each side; top and bottom are 0.
        recycleView.setPadding(DpUtils.dip2px(getContext(), 5), DpUtils.dip2px(getContext(), 0), DpUtils.dip2px(getContext(), 5), DpUtils.dip2px(getContext(), 0));
        lists = new ArrayList<>();
        adapter = new GiftBagAdapter(R.layout.item_bt_home_lb, lists);
        recycleView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 0 marks a refresh: the success callback clears lists before adding, and
                // onFinish stops the refresh indicator rather than the load-more one.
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
                // Reads the row from the adapter's own data, cast to the entity type the adapter
                // was built with.
                HomeGiftBigEntity item = (HomeGiftBigEntity) adapter.getItem(position);
                Intent intent = new Intent(mActivity, GameDetailsActivity.class);
                intent.putExtra("gameId", item.getGameid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Uses the current field value, which is 0 on the first load, so the first visible load
        // fetches page 0 and replaces the list.
        getData(page);
    }

    /**
     * The page parameter shadows the field, so the callbacks below test the page this request was
     * made for, even if the field changes before the response arrives.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        HttpHelper.getInstance().post("gift_card_list", map, new IHttpCallBack<HttpData<List<HomeGiftBigEntity>>>() {

            @Override
            public void onSuccess(HttpData<List<HomeGiftBigEntity>> data) {
                // Ends the loading state before checking the result, so a response carrying an
                // error message still leaves the loading view; that message is then shown as a
                // toast.
                loadSuccess();
                if (data.isOk()) {
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.setList(lists);
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                loadFailure();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure; page 0 came from a refresh or the first load, and
                // any other page from load-more, so the matching indicator is stopped.
                if (page == 0)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }
        });
    }
}
