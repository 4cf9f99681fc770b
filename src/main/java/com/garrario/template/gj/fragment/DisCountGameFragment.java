/*
 * Shows a paged list of games of game_type 2 under a banner, with two tabs that sort the list by
 * "hot" or "newest". The lazy first load, pull-to-refresh, load-more and the tab clicks all go
 * through getData, which posts the shared order with a limit derived from the page. Page 0
 * replaces the rows and any other page appends to them. Each finished list request then calls
 * getBannerData, which keeps fetching the banner until it has entries. Item clicks read from the
 * same lists field that is handed to the adapter.
 */
package com.garrario.template.gj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.adapter.DiscountHomeGameAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.GameBannerEntity;
import com.garrario.template.gj.entity.HomeBtGameEntity;
import com.garrario.template.gj.entity.ListEntity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.HttpUtils;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.ToastUtils;
import com.garrario.template.gj.widget.BannerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 折扣游戏
 */
public class DisCountGameFragment extends LazyBaseFragment implements View.OnClickListener {

    private RecyclerView recycleView;
    private DiscountHomeGameAdapter adapter;
    /**
     * Rows shown by the adapter. Item clicks index into this list, so each change to it is
     * followed by adapter.setList(lists).
     */
    List<HomeBtGameEntity> lists;
    private BannerLayout banner;
    private RelativeLayout rlHot;
    private View vHot;
    private TextView tvHot;
    private RelativeLayout rlNew;
    private View vNew;
    private TextView tvNew;
    /**
     * Page most recently requested. 0 means the first page, whose response clears the list before
     * adding rows.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;

    /**
     * Stays null or empty until a banner reply with entries arrives, and while it does,
     * getBannerData keeps asking for it.
     */
    private List<BannerLayout.BannerData> bannerDataList;
    /**
     * Sent as the "order" field of every list request. The tabs set it to "hot" or "newest".
     */
    private String order = "hot";
    /**
     * Selected tab, 1 for hot and 2 for newest. It lets a click on the already selected tab do
     * nothing.
     */
    private int position = 1;

    public DisCountGameFragment() {
        super();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_bt_bt_game;
    }

    @Override
    public void onDestroyView() {
        // Destroys the banner together with the view. The null check covers the case where
        // initView never assigned it.
        super.onDestroyView();
        if (banner != null)
            banner.destroy();
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        rlHot = findViewById(R.id.rl_hot);
        vHot = findViewById(R.id.v_hot);
        tvHot = findViewById(R.id.tv_hot);
        rlNew = findViewById(R.id.rl_new);
        vNew = findViewById(R.id.v_new);
        tvNew = findViewById(R.id.tv_new);
        banner = findViewById(R.id.banner);
        recycleView = findViewById(R.id.recycleView);
        rlHot.setOnClickListener(this::onClick);
        rlNew.setOnClickListener(this::onClick);
        lists = new ArrayList<>();
        adapter = new DiscountHomeGameAdapter(R.layout.item_bt_fragment_discount_game, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);
        //item点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //游戏详情
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                // position is the clicked adapter row and indexes lists directly, which holds as
                // long as lists and the adapter rows are kept in step.
                intent.putExtra("gameId", lists.get(position).getGameid());
                mContext.startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 0, so the reply replaces the rows instead
                // of adding to them.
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
    public void onClick(View view) {
        // Each tab branch restyles both tabs: bold c3 text and a visible indicator for the chosen
        // one, c7 text and a hidden indicator for the other. It then records the tab and order and
        // reloads from page 0, so the new sort replaces the old rows.
        if (view.getId() == rlHot.getId()) {
            // Already on the hot tab, so there is no restyle and no request.
            if (position == 1)
                return;
            tvHot.setTextColor(getResources().getColor(R.color.c3));
            tvHot.getPaint().setFakeBoldText(true);
            vHot.setVisibility(View.VISIBLE);
            tvNew.setTextColor(getResources().getColor(R.color.c7));
            tvNew.getPaint().setFakeBoldText(false);
            vNew.setVisibility(View.INVISIBLE);
            position = 1;
            order = "hot";
            page = 0;
            getData(page);
        } else if (view.getId() == rlNew.getId()) {
            // Already on the newest tab, so nothing is reloaded.
            if (position == 2)
                return;
            tvNew.setTextColor(getResources().getColor(R.color.c3));
            tvNew.getPaint().setFakeBoldText(true);
            vNew.setVisibility(View.VISIBLE);
            tvHot.setTextColor(getResources().getColor(R.color.c7));
            tvHot.getPaint().setFakeBoldText(false);
            vHot.setVisibility(View.INVISIBLE);
            position = 2;
            order = "newest";
            page = 0;
            getData(page);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // First lazy load. page is still 0 and order is "hot", so this fetches the first page of
        // the hot list.
        getData(page);
    }

    /**
     * The page parameter shadows the field, and the callbacks below read this parameter. A reply
     * is therefore handled as the page it asked for, even if the field has changed in the
     * meantime.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("game_type", "2");
        map.put("order", order);
        HttpHelper.getInstance().post("gamelist_v4", map, new IHttpCallBack<HttpData<ListEntity<List<HomeBtGameEntity>>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Ends whichever gesture started the request. Page 0 comes from a refresh, a first
                // load or a tab load; any other page comes from load-more.
                if (page == 0)
                    refreshLayout.finishRefresh();
                else {
                    refreshLayout.finishLoadMore();
                }
                // Runs after every list request, whether it succeeded or failed. getBannerData
                // itself returns early once the banner has entries.
                getBannerData();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onSuccess(HttpData<ListEntity<List<HomeBtGameEntity>>> listEntities) {
                loadSuccess();
                // Rows change only when the reply is OK and carries a non-null list. Otherwise the
                // rows already shown stay as they were.
                if (listEntities.isOk() && listEntities.getData() != null && listEntities.getData().getList() != null) {
                    if (page == 0)
                        lists.clear();
                    lists.addAll(listEntities.getData().getList());
                    adapter.setList(lists);
                    // A page of fewer than 10 rows is taken as the last one. For example, a reply
                    // with 7 rows shows the no-more-data footer and stops further load-more.
                    if (listEntities.getData().getList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // On an error reply the server message is shown, and load-more is stopped as
                    // well.
                    ToastUtils.showToast(mContext, listEntities.getMsg());
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // A network failure leaves lists untouched and only switches the loading state to
                // failure.
                loadFailure();
            }
        });
    }

    private void getBannerData() {
        // Skipped once the banner has entries. A reply that was empty or not OK leaves this check
        // false, so the next finished list request asks again.
        if (bannerDataList != null && bannerDataList.size() > 0) return;
        Map<String, String> map = new HashMap<>();
        map.put("game_type", "2");

        HttpHelper.getInstance().post("game_page_banner", map, new IHttpCallBack<HttpData<List<GameBannerEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<GameBannerEntity>> listHttpData) {
                // A reply that is not OK is ignored, and the banner stays unset.
                if (listHttpData.isOk()) {
                    setBannerData(listHttpData.getData());
                }
            }
        });
    }

    private void setBannerData(List<GameBannerEntity> data) {
        // Builds a fresh list in reply order. Each entry carries the picture, title, target path
        // and jump type.
        bannerDataList = new ArrayList<>();
        for (GameBannerEntity entity : data) {
            bannerDataList.add(new BannerLayout.BannerData(entity.getPic(), entity.getTitle(), entity.getUrl(), entity.getJump_type()));
        }
        banner.setData(bannerDataList)
                .setUnSelecteRes(R.drawable.bg_cw70_r45)
                .setSelecteRes(R.drawable.bg_cw_r45)
                .setSide(8)
                .setuSide(8)
                .setOnImageClickLinstener(new BannerLayout.OnImageClickListener() {
                    @Override
                    public void onClick(BannerLayout.BannerData item, int pos) {
                        // The jump type chooses the target. "gameinfo" treats the path as a game
                        // id and opens the details screen, and "page" opens the path in the web
                        // page screen with the banner title. Any other type does nothing.
                        if ("gameinfo".equals(item.getJump_type())) {
                            //游戏详情
                            Intent intent = new Intent(mActivity, GameDetailsActivity.class);
                            intent.putExtra("gameId", item.getPath());
                            startActivity(intent);
                        } else if ("page".equals(item.getJump_type())) {
                            H5Activity.newInstance(mActivity, item.getPath(), item.getTitle());
                        }
                    }
                }).build(mContext);
    }
}
