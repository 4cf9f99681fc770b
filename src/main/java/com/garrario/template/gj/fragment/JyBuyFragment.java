/*
 * Shows one vertical, paged list of trade items from the trade_list endpoint, sorted by a key
 * pushed in from outside through setOrderby. A sort change, a refresh or the first load each
 * request page 0 and replace the list; load-more asks for the page after the rows shown and
 * appends. Replies are matched against the current sort so a slow answer for an old sort cannot
 * overwrite newer results. A short or rejected page turns load-more off.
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

public class JyBuyFragment extends LazyBaseFragment {
    RecyclerView recycleView;
    JyRelease2Adapter adapter;
    List<HomeJyEntity> lists;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page of the last request. A successful reply for page 0 replaces the list.
     */
    private int page;
    /**
     * Sort key sent with every request. It is null until setOrderby is first called, and
     * Jy1Fragment passes an empty string for its first option.
     */
    private String orderby;

    /**
     * Changing the sort restarts at page 0 and refetches at once, so the results replace the list.
     */
    public void setOrderby(String orderby) {
        this.orderby = orderby;
        page=0;
        getData(page);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_jy_buy;
    }

    @Override
    protected void initView() {
        recycleView= findViewById(R.id.recycleView);
        refreshLayout= findViewById(R.id.refreshLayout);

        lists=new ArrayList<>();
        adapter=new JyRelease2Adapter(R.layout.item_bt_jy_buy,lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent=new Intent(mContext, JyDetailsActivity.class);
                intent.putExtra("gid",lists.get(position).getGid());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=0;
                getData(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is derived from how many rows are listed, not from the page field.
                page = HttpUtils.getPageAfter(lists.size());
                getData(page);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first load uses the page field, which is 0 until a refresh, a load-more or a sort
        // change moves it.
        getData(page);
    }

    private void getData(int page){
        Map<String,String> map=new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        // The key is put even when it is null, which HashMap allows. The same map is read back in
        // onSuccess to tell which sort the reply belongs to.
        map.put("orderby",orderby);
        HttpHelper.getInstance().post("trade_list",map, new IHttpCallBack<HttpData<List<HomeJyEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeJyEntity>> data) {
                // A late reply for an earlier sort is dropped.
                if (!Objects.equals(orderby, map.get("orderby"))) return;
                loadSuccess();
                if(data.isOk()){
                    // The page checked here is this request's page, taken from the parameter.
                    if(page==0){
                        lists.clear();
                    }
                    lists.addAll(data.getData());
                    adapter.setList(lists);
                    // Fewer than 10 items is taken as the last page, and further load-more is
                    // turned off until a refresh.
                    if(data.getData().size()<10){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else{
                    ToastUtils.showToast(mContext,data.getMsg());
                    // A rejected reply also marks no more data, which ends load-more.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh spinner for page 0 and the load-more spinner for any other
                // page.
                if(page==0){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                loadFailure();
            }
        });
    }
}
