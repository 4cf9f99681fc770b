/*
 * Shows H5 games in a paged list that can be sorted by hot or newest, with a banner above it. Two
 * tab rows switch the order string, restyle themselves and refetch from page 0. Pull-to-refresh
 * and load-more also call getData, which posts the order, page limit and game_type to
 * "gamelist_v4". When each list request finishes it calls getBannerData, which fetches banners
 * only while none are held, so the banner is requested again until a non-empty set arrives. Banner
 * taps open either game details or an H5 page, depending on the jump type.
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
import com.garrario.template.gj.adapter.H5GameAdapter;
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

public class H5GameFragment extends LazyBaseFragment implements View.OnClickListener {


    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rlHot;
    private View vHot;
    private TextView tvHot;
    private RelativeLayout rlNew;
    private View vNew;
    private TextView tvNew;
    private BannerLayout banner;
    private RecyclerView recycleView;

    //1 最热 2 最新
    private String order = "hot";
    /**
     * Selected tab, 1 for hot and 2 for newest; onClick returns early when the tapped tab is
     * already selected, so a repeat tap does not refetch.
     */
    private int position = 1;

    private H5GameAdapter adapter;
    List<HomeBtGameEntity> lists;
    /**
     * Page of the latest request, 0 by default; getData receives it as a parameter, so each
     * callback sees the page of its own request.
     */
    private int page;

    @Override
    public void onClick(View v) {
        // Compares ids rather than view references; only the two tab rows are wired to this
        // listener.
        if (v.getId() == rlHot.getId()) {
            if (position == 1) return;
            // Selected tab gets color c3, fake bold text and a visible underline view; the other
            // tab gets c7, normal weight and an INVISIBLE underline, which keeps its layout space.
            tvHot.setTextColor(getResources().getColor(R.color.c3));
            tvHot.getPaint().setFakeBoldText(true);
            vHot.setVisibility(View.VISIBLE);
            tvNew.setTextColor(getResources().getColor(R.color.c7));
            tvNew.getPaint().setFakeBoldText(false);
            vNew.setVisibility(View.INVISIBLE);
            position = 1;
            order = "hot";
            // Resetting to page 0 makes the success callback clear the old order's rows before
            // adding the new ones.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner along with the view; the null check skips this when no banner view
        // was found.
        if (banner != null)
            banner.destroy();
    }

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

        rlHot.setOnClickListener(this::onClick);
        rlNew.setOnClickListener(this::onClick);


        lists = new ArrayList<>();
        adapter = new H5GameAdapter(R.layout.item_bt_fragment_h5_game, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                // Looks up the row in the fragment's own list by adapter position, which relies on
                // lists holding the same rows the adapter shows.
                intent.putExtra("gameId", lists.get(position).getGameid());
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
                page = HttpUtils.getPageAfter(lists.size());
                getData(page);
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        getData(page);
    }

    private void getData(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        // game_type is sent as "3" here and in the banner request, so the list and the banner are
        // filtered the same way.
        map.put("game_type", "3");
        map.put("order", order);
        HttpHelper.getInstance().post("gamelist_v4", map, new IHttpCallBack<HttpData<ListEntity<List<HomeBtGameEntity>>>>() {

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 0 came from a refresh, a tab switch or the first load, so the refresh
                // indicator stops; any other page stops load-more.
                if (page == 0)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();

                // Called after every list request, success or failure, so a banner fetch that
                // failed or returned nothing is retried on the next list load.
                getBannerData();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onSuccess(HttpData<ListEntity<List<HomeBtGameEntity>>> data) {
                loadSuccess();
                if (data.isOk() && data.getData() != null && data.getData().getList() != null) {
                    if (page == 0)
                        lists.clear();
                    lists.addAll(data.getData().getList()) ;
                    adapter.setList(lists);
                    // A page shorter than 10 rows is treated as the last one. For example, 7
                    // returned rows turn load-more off, while exactly 10 leave it on.
                    if (data.getData().getList().size() < 10)
                      refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // A non-OK response, or one without a list, also disables load-more, so the
                    // user cannot keep paging past an error.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                loadFailure();
            }
        });
    }

    private List<BannerLayout.BannerData> bannerDataList;

    private void getBannerData() {
        // Fetches only while no banner data is held; once a non-empty list has been set, later
        // calls do nothing.
        if (bannerDataList == null || bannerDataList.size() <= 0) {
            Map<String, String> map = new HashMap<>();
            map.put("game_type", "3");
            HttpHelper.getInstance().post("game_page_banner", map, new IHttpCallBack<HttpData<List<GameBannerEntity>>>() {
                @Override
                public void onSuccess(HttpData<List<GameBannerEntity>> data) {
                    if (data.isOk()) {
                        // Non-OK banner responses are ignored without a message, which leaves
                        // bannerDataList null so the next call tries again.
                        setBannerData(data.getData());
                    }
                }
            });
        }
    }

    private void setBannerData(List<GameBannerEntity> list) {
        // The list is replaced rather than appended to; an empty response leaves its size at 0, so
        // getBannerData will fetch again.
        bannerDataList = new ArrayList<>();
        for (GameBannerEntity entity : list) {
            bannerDataList.add(
                    new BannerLayout.BannerData(entity.getPic(), entity.getTitle(), entity.getUrl(), entity.getJump_type()));
        }
        // Chains the data, the unselected and selected indicator drawables, two side values of 8
        // and the click handler, then build applies them.
        banner.setData(bannerDataList).setUnSelecteRes(R.drawable.bg_cw70_r45).setSelecteRes(R.drawable.bg_cw_r45).setSide(8).setuSide(8).setOnImageClickLinstener(new BannerLayout.OnImageClickListener() {
            @Override
            public void onClick(BannerLayout.BannerData data, int position) {
                // "gameinfo" passes path to GameDetailsActivity as the game id; "page" passes path
                // and title to H5Activity.newInstance; any other jump type does nothing.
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
