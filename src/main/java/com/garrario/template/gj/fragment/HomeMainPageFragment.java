/*
 * Builds the home feed screen from a single server request. The request is posted as "index_data"
 * on the first lazy load and again on each pull-down refresh. On success, the vertical container
 * is cleared and refilled from the returned module list: each module's raw data is converted by a
 * Gson round trip and handed to a helper chosen by the module id, and an end-of-content label is
 * appended last. Tab picks from the navigation module come back through onSelect and are forwarded
 * to an optional OnToChangeViewPage listener set by the host.
 */
package com.garrario.template.gj.fragment;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrario.template.R;
import com.garrario.template.gj.adapter.HomeMainPageMAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.HomeAnchorEntity;
import com.garrario.template.gj.entity.HomeAnliEntity;
import com.garrario.template.gj.entity.HomeBannerEntity;
import com.garrario.template.gj.entity.HomeBtGameEntity;
import com.garrario.template.gj.entity.HomeGiftBigEntity;
import com.garrario.template.gj.entity.HomeInfoEntity;
import com.garrario.template.gj.entity.HomeJyEntity;
import com.garrario.template.gj.entity.HomeNewGameEntity;
import com.garrario.template.gj.entity.HomeQzEntity;
import com.garrario.template.gj.entity.HomeStrategyEntity;
import com.garrario.template.gj.entity.HomeWallPageEntity;
import com.garrario.template.gj.entity.HorNavEntity;
import com.garrario.template.gj.entity.IndexDataEntity;
import com.garrario.template.gj.help.AlGameLayoutHelp;
import com.garrario.template.gj.help.BtGameLayoutHelp;
import com.garrario.template.gj.help.BzLayoutHelp;
import com.garrario.template.gj.help.DiscountGameLayoutHelp;
import com.garrario.template.gj.help.GlGameLayoutHelp;
import com.garrario.template.gj.help.H5GameLayoutHelp;
import com.garrario.template.gj.help.HorNavHelp;
import com.garrario.template.gj.help.JyGameLayoutHelp;
import com.garrario.template.gj.help.LbGameLayoutHelp;
import com.garrario.template.gj.help.MainBannerHelp;
import com.garrario.template.gj.help.NewGameLayoutHelp;
import com.garrario.template.gj.help.QzGameLayoutHelp;
import com.garrario.template.gj.help.ZbGameLayoutHelp;
import com.garrario.template.gj.help.ZxGameLayoutHelp;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.DpUtils;
import com.garrario.template.gj.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Implements the tab-selection callback so that module "1" can pass this fragment itself to
 * HorNavHelp.init.
 */
public class HomeMainPageFragment extends LazyBaseFragment implements HorNavHelp.OnSelecteTabListener {


    private HomeMainPageMAdapter homeMainPageMAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The shared container that every module helper receives, and that the footer is added to; it
     * is emptied at the start of each rebuild.
     */
    private LinearLayout linContent;
    /**
     * Public and also settable through setOnToChangeViewPage; while it is null, tab selections are
     * ignored.
     */
    public OnToChangeViewPage onToChangeViewPage;

    @Override
    protected int setContentView() {
        // The layout must contain the lin_content and refreshLayout ids, because initView looks
        // both up and later code uses them without null checks.
        return R.layout.fragment_bt_home_main_page;
    }

    @Override
    public void initView() {
        // Both views are looked up once here, so initView has to run before any response reaches
        // loadMoudle or onFinish.
        linContent = mContentView.findViewById(R.id.lin_content);
        refreshLayout = findViewById(R.id.refreshLayout);

        // Only pull-down refresh is offered, since the whole page comes from one request with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull re-requests the entire index rather than a delta, and the response
                // replaces every module view.
                getIndexData();
            }
        });


    }

    /**
     * Adds the footer label as the last child of linContent. Because it runs once per rebuild and
     * the next rebuild starts with removeAllViews, at most one footer is ever present.
     */
    private void addOnMoreView() {
        //添加加载完成之后，我们底部没有内容了。
        TextView textView = new TextView(mContext);
        textView.setText("没有更多内容了~");
        textView.setTextSize(DpUtils.sp2px(mContext, 5));
        textView.setTextColor(mContext.getResources().getColor(R.color.c8));
        textView.setGravity(Gravity.CENTER);
        // Padding is 0dp at the sides, 40dp on top and 50dp below, each converted to pixels for
        // the current screen density.
        textView.setPadding(DpUtils.dip2px(mContext, 0), DpUtils.dip2px(mContext, 40), DpUtils.dip2px(mContext, 0), DpUtils.dip2px(mContext, 50));
        linContent.addView(textView);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Lazy-load hook from the base fragment: the base behaviour runs first, then the first
        // fetch is started.
        super.loadData();
        getIndexData();
    }

    private void getIndexData() {
        //获取首页数据
        HttpHelper.getInstance().post("index_data", new IHttpCallBack<HttpData<List<IndexDataEntity>>>() {
            @Override
            public void onStart() {
                super.onStart();
                // Marks the start of loading; loadSuccess or loadFailure below closes that state.
                loadStart();
            }

            @Override
            public void onSuccess(HttpData<List<IndexDataEntity>> data) {
                // Called whenever a response arrives, even when isOk is false; in that case the
                // old module views stay on screen and only the server message is toasted.
                loadSuccess();
                if (data.isOk()) {
                    loadMoudle(data.getData());
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // On a transport failure the current views are kept, and only the base class's
                // failure state is triggered.
                loadFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stopping the refresh spinner here, instead of in both onSuccess and onFailure,
                // lets one call end the pull gesture whichever way the request ended.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 解析加载每个模块
     */
    private void loadMoudle(List<IndexDataEntity> modules) {
        // A null list returns before anything is cleared, so the previous content and its footer
        // stay untouched.
        if (modules == null) {
            return;
        }
        // Clearing before the rebuild stops a refresh from stacking a second copy of every module
        // under the first.
        if (linContent.getChildCount() > 0) {
            linContent.removeAllViews();
        }
        // Modules are processed in the order the server sent them, and every helper is given the
        // same linContent.
        for (IndexDataEntity indexDataEntity : modules) {
            // module_id must be non-null, because a switch on a null String throws
            // NullPointerException; any id without a case below is skipped without a message.
            switch (indexDataEntity.getModule_id()) {
                case "1":
                    //导航组件
                    String[] data = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<String[]>() {
                    }.getType());
                    // The result is null when the module's data was JSON null; that module is then
                    // skipped and the loop moves on.
                    if (data != null) {
                        HorNavHelp horNavHelp = new HorNavHelp();
                        horNavHelp.init(linContent, data, this);
                    }
                    break;
                // Cases "2", "3" and "4" parse into the same HomeBtGameEntity list, and only the
                // helper that lays it out differs.
                case "2"://变态游戏
                    List<HomeBtGameEntity> btdata = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeBtGameEntity>>() {
                    }.getType());
                    if (btdata != null) {
                        BtGameLayoutHelp btGameLayoutHelp = new BtGameLayoutHelp();
                        btGameLayoutHelp.init(linContent, btdata);
                    }
                    break;
                case "3"://打折游戏
                    List<HomeBtGameEntity> homeBtGameEntities = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeBtGameEntity>>() {
                    }.getType());
                    if (homeBtGameEntities != null) {
                        DiscountGameLayoutHelp discountGameLayoutHelp = new DiscountGameLayoutHelp();
                        discountGameLayoutHelp.init(linContent, homeBtGameEntities);
                    }
                    break;
                case "4"://h5游戏
                    List<HomeBtGameEntity> h5Games = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeBtGameEntity>>() {
                    }.getType());
                    if (h5Games != null) {
                        H5GameLayoutHelp h5GameLayoutHelp = new H5GameLayoutHelp();
                        h5GameLayoutHelp.init(linContent, h5Games);
                    }
                    break;
                case "5"://新游
                    List<HomeNewGameEntity> newGame = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeNewGameEntity>>() {
                    }.getType());
                    if (newGame != null) {
                        NewGameLayoutHelp newGameLayoutHelp = new NewGameLayoutHelp();
                        newGameLayoutHelp.init(linContent, newGame);
                    }
                    break;
                case "6"://福利游戏
                    List<HomeQzEntity> welfare = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeQzEntity>>() {
                    }.getType());
                    if (welfare != null) {
                        QzGameLayoutHelp qzGameLayoutHelp = new QzGameLayoutHelp();
                        qzGameLayoutHelp.init(linContent, welfare);
                    }
                    break;
                // The two trade variants share one parse, and the raw id ("7-a" or "7-b") is
                // passed to the helper so it can tell them apart.
                case "7-a"://交易推荐
                case "7-b"://交易推荐
                    List<HomeJyEntity> jyEntities = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeJyEntity>>() {
                    }.getType());
                    if (jyEntities != null) {
                        JyGameLayoutHelp jyGameLayoutHelp = new JyGameLayoutHelp();
                        // This is the only helper that also receives the module id; every other
                        // helper gets just the container and the parsed data.
                        jyGameLayoutHelp.init(linContent, jyEntities, indexDataEntity.getModule_id());
                    }
                    break;
                case "8"://资讯
                    List<HomeInfoEntity> infoEntities = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeInfoEntity>>() {
                    }.getType());
                    if (infoEntities != null) {
                        ZxGameLayoutHelp zxGameLayoutHelp = new ZxGameLayoutHelp();
                        zxGameLayoutHelp.init(linContent, infoEntities);
                    }
                    break;
                case "9"://攻略
                    List<HomeStrategyEntity> strategyEntities = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeStrategyEntity>>() {
                    }.getType());
                    if (strategyEntities != null) {
                        GlGameLayoutHelp glGameLayoutHelp = new GlGameLayoutHelp();
                        glGameLayoutHelp.init(linContent, strategyEntities);
                    }
                    break;
                case "10"://直播
                    List<HomeAnchorEntity> homeAnchorEntities = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeAnchorEntity>>() {
                    }.getType());
                    if (homeAnchorEntities != null) {
                        ZbGameLayoutHelp zbGameLayoutHelp = new ZbGameLayoutHelp();
                        zbGameLayoutHelp.init(linContent, homeAnchorEntities);
                    }
                    break;
                case "11"://安利首发
                    List<HomeAnliEntity> homeAnliEntities = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeAnliEntity>>() {
                    }.getType());
                    if (homeAnliEntities != null) {
                        AlGameLayoutHelp alGameLayoutHelp = new AlGameLayoutHelp();
                        alGameLayoutHelp.init(linContent, homeAnliEntities);
                    }
                    break;
                case "12"://壁纸
                    List<HomeWallPageEntity> wallPageEntities = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeWallPageEntity>>() {
                    }.getType());
                    if (wallPageEntities != null) {
                        BzLayoutHelp bzLayoutHelp = new BzLayoutHelp();
                        bzLayoutHelp.init(linContent, wallPageEntities);
                    }
                    break;
                case "13"://礼包大厅
                    List<HomeGiftBigEntity> homeGiftBigEntities = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeGiftBigEntity>>() {
                    }.getType());
                    if (homeGiftBigEntities != null) {
                        LbGameLayoutHelp lbGameLayoutHelp = new LbGameLayoutHelp();
                        lbGameLayoutHelp.init(linContent, homeGiftBigEntities);
                    }
                    break;
                case "14"://轮播图
                    // Each case builds fresh Gson instances and a fresh helper, so nothing from an
                    // earlier rebuild is reused.
                    List<HomeBannerEntity> bannerEntityList = new Gson().fromJson(new Gson().toJson(indexDataEntity.getData()), new TypeToken<List<HomeBannerEntity>>() {
                    }.getType());
                    if (bannerEntityList != null) {
                        MainBannerHelp mainBannerHelp = new MainBannerHelp();
                        mainBannerHelp.init(linContent, bannerEntityList);
                    }
                    break;
            }
        }
        // The footer is appended even when the list is empty, so an empty but non-null response
        // shows only the "no more content" label.
        addOnMoreView();
    }

    @Override
    public void onSelect(HorNavEntity horNavEntity) {
        // When no host has registered a listener, the selection is dropped without error.
        if (onToChangeViewPage != null) {
            onToChangeViewPage.onChang(horNavEntity);
        }
    }


    /**
     * Implemented by the host that owns the pages, so that a tab tapped inside the feed can switch
     * to the matching page.
     */
    public interface OnToChangeViewPage {

        void onChang(HorNavEntity horNavEntity);

    }


    /**
     * Can be called before or after data loads, because onSelect reads the field at the time each
     * tab is tapped.
     */
    public void setOnToChangeViewPage(OnToChangeViewPage onToChangeViewPage) {
        this.onToChangeViewPage = onToChangeViewPage;
    }
}
