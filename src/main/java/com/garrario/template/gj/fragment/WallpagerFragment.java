/*
 * Shows wallpaper images from the "tu_ku_list" endpoint in a two-column grid, with pull-to-refresh
 * and load-more paging. initView builds the grid, adapter and refresh listeners, and the lazy
 * base's loadData triggers the first fetch. getData posts the request; on success it replaces or
 * appends to lists, pushes it into the adapter and rebuilds urls. The listeners and the network
 * callback share lists, urls and page, and a tap opens ImageViewActivity with every URL and the
 * tapped index.
 */
package com.garrario.template.gj.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.ImageViewActivity;
import com.garrario.template.gj.adapter.WallpagerAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.HomeWallPageEntity;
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

public class WallpagerFragment extends LazyBaseFragment {

    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter in initView, so getData mutates the same instance the
     * grid displays.
     */
    List<HomeWallPageEntity> lists;
    WallpagerAdapter adapter;
    /**
     * Image URLs at the same indices as lists, rebuilt after every successful load.
     */
    private ArrayList<String> urls;
    /**
     * Page index of the next request; 0 means a refresh, and it starts at 0 so the first loadData
     * fetches the first page.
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
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
        recycleView.setLayoutManager(layoutManager);
        // Adds 5dp of horizontal padding and no vertical padding around the grid.
        recycleView.setPadding(DpUtils.dip2px(getContext(),5), DpUtils.dip2px(getContext(),0),DpUtils.dip2px(getContext(),5),DpUtils.dip2px(getContext(),0));
        lists = new ArrayList<>();
        urls = new ArrayList<>();
        adapter = new WallpagerAdapter(R.layout.item_bt_wallpager,lists);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the whole URL list plus the tapped index, which relies on urls staying
                // aligned with lists.
                ImageViewActivity.openActivity(mActivity,urls,position);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 0 makes onSuccess clear the old items and makes onFinish close
                // the refresh header rather than the load-more footer.
                page=0;
                getData(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is derived from how many items are already loaded, so repeated
                // load-more calls advance with the list.
                page = HttpUtils.getPageAfter(lists.size());
                getData(page);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Uses the field, which is 0 on the first lazy load unless a listener has already changed
        // it.
        getData(page);
    }

    /**
     * The parameter shadows the page field, so the callback below sees the page this request was
     * made for even if the field changes before the response arrives.
     */
    private void getData(int page) {
      Map<String,String> map = new HashMap<>();
      // The only request parameter is the limit, derived from the page.
      map.put("limit", HttpUtils.getLimitForPage(page));
      HttpHelper.getInstance().post("tu_ku_list", map, new IHttpCallBack<HttpData<List<HomeWallPageEntity>>>() {
          @Override
          public void onSuccess(HttpData<List<HomeWallPageEntity>> data) {
              // Runs before the isOk check, so the base's loaded state is set even when the server
              // reports an error.
              loadSuccess();
              if (data.isOk()) {
                  // Page 0 replaces the list; any other page appends to it.
                  if (page==0){
                      lists.clear();
                  }
                  lists.addAll(data.getData());
                  adapter.replaceData(lists);
                  // Rebuilds urls from the full accumulated list rather than only the new page,
                  // which keeps its indices equal to adapter positions.
                  addImageList(lists);
                  // A page with fewer than 10 items is treated as the last one: 7 items ends
                  // paging, while 10 leaves load-more enabled.
                  if (data.getData().size() < 10){
                      refreshLayout.finishLoadMoreWithNoMoreData();
                  }
              }else {
                  ToastUtils.showToast(mContext,data.getMsg());
                  // An error response also stops further load-more attempts, after its message is
                  // shown.
                  refreshLayout.finishLoadMoreWithNoMoreData();
              }
          }

          @Override
          public void onFinish() {
              super.onFinish();
              // Closes whichever indicator started this request: the refresh header for page 0,
              // the load-more footer otherwise.
              if (page==0){
                  refreshLayout.finishRefresh();
              }else {
                  refreshLayout.finishLoadMore();
              }
          }

          @Override
          public void onStart() {
              super.onStart();
                // Base-class hook run when the request starts.
                loadStart();
          }

          @Override
          public void onFailure(String message) {
              super.onFailure(message);
              // Base-class hook for a failed request; lists and urls are left as they were.
              loadFailure();
          }
      });
    }

    private void addImageList(List<HomeWallPageEntity> list){
        if (list!=null){
            // Clears before refilling so the result matches list exactly; a null list leaves urls
            // untouched.
            urls.clear();
            for (HomeWallPageEntity entity : list){
                urls.add(entity.getPic());
            }
        }
    }

}
