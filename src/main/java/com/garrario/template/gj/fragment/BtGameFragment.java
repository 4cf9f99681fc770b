/*
 * Shows games of game_type 1 from gamelist_v4 below a banner, with two sort tabs and paging
 * through a SmartRefreshLayout. The first fetch comes from the lazy base class's loadData.
 * Refresh, load-more and tab taps all call getData, which sends the current order field and the
 * page. When each list request finishes, its onFinish calls getBannerData, which fetches the
 * banner until one is held and then builds BannerLayout from it. Tapping a game row or a gameinfo
 * banner opens GameDetailsActivity, and a page banner opens H5Activity.
 */
package com.garrario.template.gj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.adapter.BtGameAdapter;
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
import java.util.Objects;

public class BtGameFragment extends LazyBaseFragment implements View.OnClickListener {
    private RelativeLayout rlHot;
    private View vHot;
    private TextView tvHot;
    private RelativeLayout rlNew;
    private View vNew;
    private TextView tvNew;
    private BannerLayout banner;
    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;

    private BtGameAdapter adapter;
    private String order = "hot";//排序，hot：按热度，newest：按最新
    List<HomeBtGameEntity> lists;
    /**
     * Page of the latest request; a tab switch or a refresh resets it to 0, so the reply replaces
     * the list.
     */
    private int page;//页数
    private int position = 1;  //1表示热度，2表示最新

    @Override
    protected int setContentView() {
        return R.layout.activity_bt_bt_game;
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
        // Both tabs share one handler, which tells them apart by view id.
        rlHot.setOnClickListener(this::onClick);
        rlNew.setOnClickListener(this::onClick);

        lists = new ArrayList<>();
        adapter = new BtGameAdapter(R.layout.item_bt_btgame, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);

        // Here position is the adapter row that is passed in, not the sort-tab field of the same
        // name.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeBtGameEntity entity = (HomeBtGameEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                // The game id travels under the gameId extra, the same key that the banner's
                // gameinfo branch uses.
                intent.putExtra("gameId", entity.getGameid());
                mContext.startActivity(intent);

            }
        });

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
                // The next page is derived from the number of games already in lists.
                page = HttpUtils.getPageAfter(lists.size());
                getData(page);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // banner is assigned only in initView, so it can still be null if the view was never
        // built.
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rlHot.getId()) {
            // Tapping the tab that is already selected sends no request.
            if (position == 1) return;
            // The selected tab gets colour c3, fake bold text and a visible indicator. The other
            // tab gets c7, normal weight and an INVISIBLE indicator, which keeps its space.
            tvHot.setTextColor(getResources().getColor(R.color.c3));
            tvHot.getPaint().setFakeBoldText(true);
            vHot.setVisibility(View.VISIBLE);
            tvNew.setTextColor(getResources().getColor(R.color.c7));
            tvNew.getPaint().setFakeBoldText(false);
            vNew.setVisibility(View.INVISIBLE);
            position = 1;
            order = "hot";
            // Starting again at page 0 makes the reply clear the list left by the previous sort.
            page = 0;
            getData(page);
        } else if (v.getId() == rlNew.getId()) {
            if (position == 2) return;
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
        getData(page);
    }

    /**
     * Sends the order field as it stands at call time. The page parameter shadows the field, so
     * the callbacks use this request's page.
     */
    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("game_type", "1");
        map.put("order", order);
        HttpHelper.getInstance().post("gamelist_v4", map, new IHttpCallBack<HttpData<ListEntity<List<HomeBtGameEntity>>>>() {

            // Closes refresh for page 0 and load-more otherwise, then gives the banner a chance to
            // load; getBannerData returns early once banners are held.
            @Override
            public void onFinish() {
                super.onFinish();
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                getBannerData();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onSuccess(HttpData<ListEntity<List<HomeBtGameEntity>>> data) {
                // A late reply for an earlier sort is dropped.
                if (!Objects.equals(order, map.get("order"))) return;
                loadSuccess();
                // Only an ok reply with a non-null list changes lists; anything else falls through
                // to the toast branch.
                if (data.isOk() && data.getData() != null && data.getData().getList() != null) {
                    if (page == 0) {
                        lists.clear();
                    }
                    lists.addAll(data.getData().getList());
                    adapter.setList(lists);
                    // A page of fewer than 10 games ends load-more; for example, 6 games on page 0
                    // show a short list with the no-more-data footer.
                    if (data.getData().getList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }


                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // A server error, or a reply without a list, on page 0 also turns off load-more.
                    if (page == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                loadFailure();
            }
        });
    }

    /**
     * Built from the first ok banner reply; while it is null or empty, getBannerData keeps sending
     * requests.
     */
    private List<BannerLayout.BannerData> bannerDataList;

    /**
     * 获取banner数据
     */
    private void getBannerData() {
        // Once banners are held, later calls return here. A reply that is not ok, or an empty one,
        // means the banner is tried again when the next list request finishes.
        if (bannerDataList != null && bannerDataList.size() > 0) return;
        Map<String, String> map = new HashMap<>();
        map.put("game_type", "1");
        // Only onSuccess is handled, so a failed banner request leaves the banner unset.
        HttpHelper.getInstance().post("game_page_banner", map, new IHttpCallBack<HttpData<List<GameBannerEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<GameBannerEntity>> data) {
                if (data.isOk()) {
                    setBannerData(data.getData());
                }
            }
        });
    }

    private void setBannerData(List<GameBannerEntity> list) {
        bannerDataList = new ArrayList<>();
        // Each server item becomes one BannerData, in the same order, built from its pic, title,
        // url and jump_type values.
        for (GameBannerEntity bean : list) {
            bannerDataList.add(new BannerLayout.BannerData(bean.getPic(), bean.getTitle(), bean.getUrl(), bean.getJump_type()));
        }
        // build(mContext) comes last, after the data, the two drawable resources, the side values
        // of 8 and the click listener have been set.
        banner.setData(bannerDataList)
                .setUnSelecteRes(R.drawable.bg_cw70_r45)
                .setSelecteRes(R.drawable.bg_cw_r45)
                .setSide(8)
                .setuSide(8)
                .setOnImageClickLinstener(new BannerLayout.OnImageClickListener() {
                    @Override
                    public void onClick(BannerLayout.BannerData data, int position) {
                        // The jump type picks the target: gameinfo sends path as the gameId extra,
                        // page passes path and title to H5Activity, and any other type does
                        // nothing.
                        if ("gameinfo".equals(data.getJump_type())) {
                            Intent intent = new Intent(mActivity, GameDetailsActivity.class);
                            intent.putExtra("gameId", data.getPath());
                            startActivity(intent);
                        } else if ("page".equals(data.getJump_type())) {
                            H5Activity.newInstance(mActivity, data.getPath(), data.getTitle());
                        }
                    }
                }).build(mContext);
    }
}
