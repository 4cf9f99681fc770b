/*
 * Shows two two-column grids of trade items: a trends grid filled once when the view is built, and
 * a release grid that pages, refreshes and re-sorts. Both come from the trade_list endpoint.
 * getTrends adds scene=trends, while getData sends the limit for its page and an orderby derived
 * from oldPosition. The loadData hook makes the first release request, pull-to-refresh restarts at
 * page 0 and load-more asks for the page after the rows shown. The sort dropdown is placed under
 * its bar using the scroll offset tracked in scDistance.
 */
package com.garrario.template.gj.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.JyDetailsActivity;
import com.garrario.template.gj.adapter.JyDynamic2Adapter;
import com.garrario.template.gj.adapter.JyRelease2Adapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.HomeJyEntity;
import com.garrario.template.gj.help.JyGameDlHelp;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.HttpUtils;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.ui.dialog.CustomDialog;
import com.garrario.template.gj.utils.DpUtils;
import com.garrario.template.gj.utils.ToastUtils;
import com.garrario.template.gj.widget.ClipImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Jy2Fragment extends LazyBaseFragment implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    private RecyclerView dynamiRecyclerView;
    private JyDynamic2Adapter dynamic2Adapter;
    private List<HomeJyEntity> dynamicList;
    private RecyclerView releaseRecyclerView;
    private JyRelease2Adapter release2Adapter;
    private List<HomeJyEntity> releaseList;
    private ImageView mIvSe;
    private NestedScrollView mScrollView;
    /**
     * Current vertical scroll of the NestedScrollView in pixels, updated on each scroll. The
     * dropdown subtracts it from the sort bar's layout position to find where the bar sits on
     * screen.
     */
    private int scDistance=0;
    /**
     * Page of the last release request. A successful reply for page 0 replaces the list instead of
     * appending.
     */
    private int page;
    /**
     * Chosen sort option: 0 sends no orderby, 1 sends price_up and 2 sends price_down.
     */
    private int oldPosition=0;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_jy2;
    }

    @Override
    protected void initView() {
        dynamiRecyclerView = findViewById(R.id.dynamic_recyclerView);
        releaseRecyclerView = findViewById(R.id.release_recyclerView);
        mIvSe = findViewById(R.id.iv_se);
        mScrollView = findViewById(R.id.scroll_view);
        refreshLayout = findViewById(R.id.refreshLayout);

        findViewById(R.id.tv_se).setOnClickListener(this);
        findViewById(R.id.tv_notica).setOnClickListener(this);
        mScrollView.setOnScrollChangeListener(this);

        dynamicList = new ArrayList<>();
        dynamiRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        dynamic2Adapter = new JyDynamic2Adapter(R.layout.item_bt_jy2_dynamic, dynamicList);
        dynamiRecyclerView.setAdapter(dynamic2Adapter);

        releaseList = new ArrayList<>();
        releaseRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        release2Adapter = new JyRelease2Adapter(R.layout.item_bt_jy2_release, releaseList);
        releaseRecyclerView.setAdapter(release2Adapter);

        // Both grids open the detail screen with the tapped item's gid. The position indexes the
        // same list that the adapter was given.
        dynamic2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent=new Intent(mContext, JyDetailsActivity.class);
                intent.putExtra("gid",dynamicList.get(position).getGid());
                startActivity(intent);
            }
        });

        release2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent=new Intent(mContext, JyDetailsActivity.class);
                intent.putExtra("gid",releaseList.get(position).getGid());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 0, so a successful reply clears the release
                // grid first.
                page=0;
                getData(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page after the rows shown, so a failed page is asked for again.
                page = HttpUtils.getPageAfter(releaseList.size());
                getData(page);
            }
        });
        // The trends grid is requested only here, once per view build. Refresh and load-more
        // reload only the release grid.
        getTrends();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_se) {
            showSelecteDialog();
        } else if (v.getId() == R.id.tv_notica) {
            showNoticaDialog();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first release page is fetched here rather than in initView. The page is 0 unless an
        // earlier refresh or load-more moved it.
        getData(page);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the vertical offset is kept, since the dropdown is placed by height alone.
        scDistance=scrollY;
    }

    private void showSelecteDialog() {
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bt_dl_jy_game, null);
        View dismissArea = view.findViewById(R.id.view);
        ViewGroup.LayoutParams paramsView = dismissArea.getLayoutParams();
        // Bar position adjusted for the scroll. For example, with a top of 550, a bottom of 600, a
        // height of 50, 45 dp as 135 px and scDistance at 200, dialogY is 600 + 135 + 50 - 200 =
        // 585.
        int top=findViewById(R.id.lin_se).getTop();
        int dialogY=findViewById(R.id.lin_se).getBottom()+DpUtils.dip2px(mContext,45)+findViewById(R.id.lin_se).getHeight()-scDistance;
        // Tap-to-close area under the options. With a 2000 px screen, 138 dp as 414 px and the
        // same bar, its height is 2000 - 414 - (550 - 200) = 1236 px.
        paramsView.height=ClipImageView.getScreenHeight(mContext)- DpUtils.dip2px(mContext,138)-(top-scDistance);
        dismissArea.setLayoutParams(paramsView);
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        lp.x = 0;
        // The offset is computed once when the dialog opens, so where it appears depends on how
        // far the page was scrolled at that moment.
        lp.y = dialogY;
        window.setAttributes(lp);
        // A new choice resets to page 0, so the re-sorted results replace the grid instead of
        // being appended.
        new JyGameDlHelp().init(mContext, view, dialog, oldPosition, new JyGameDlHelp.OnSelectePosition() {
            @Override
            public void onSelecte(int position) {
                oldPosition=position;
                page=0;
                getData(page);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIvSe.setImageResource(R.mipmap.icon_new_searrow_down);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mIvSe.setImageResource(R.mipmap.icon_new_arrow_up);
            }
        });
        dialog.show();
    }

    private void showNoticaDialog() {
        CustomDialog dialog = new CustomDialog(mContext, LayoutInflater.from(mContext).inflate(R.layout.layout_bt_dl_jy_notica, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Neither back nor an outside tap closes this dialog; only the close icon does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getData(int page){
        Map<String,String> map=new HashMap<>();
        // Each request carries a page size and an optional sort. Option 0 leaves orderby out of
        // the map entirely.
        map.put("limit", HttpUtils.getLimitForPage(page));
        if(oldPosition==1){
            map.put("orderby","price_up");
        }else if(oldPosition==2){
            map.put("orderby","price_down");
        }
        HttpHelper.getInstance().post("trade_list",map, new IHttpCallBack<HttpData<List<HomeJyEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeJyEntity>> data) {
                // Any reply, even a rejected one, ends the loading state. A rejected reply shows
                // its message and leaves the list as it was.
                loadSuccess();
                if(data.isOk()){
                    // The page checked here is this method's parameter, the page this request was
                    // for, not the field.
                    if(page==0){
                        releaseList.clear();
                    }
                    releaseList.addAll(data.getData());
                    release2Adapter.replaceData(releaseList);
                }else{
                    ToastUtils.showToast(mContext,data.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner that started this request: page 0 comes from a refresh or the
                // first load, and any other page comes from load-more.
                if(page==0){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The release list is left untouched on failure.
                loadFailure();
            }
        });
    }

    /**
     * Fetches the trends grid from the same endpoint with scene=trends added. It has no start,
     * finish or failure handling, so it never touches the loading state or the refresh layout, and
     * a failed request leaves the grid as it was.
     */
    private void getTrends(){
        Map<String,String> map=new HashMap<>();
        map.put("limit", HttpUtils.getLimitForPage(page));
        map.put("scene","trends");
        HttpHelper.getInstance().post("trade_list",map, new IHttpCallBack<HttpData<List<HomeJyEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeJyEntity>> data) {
                if(data.isOk()){
                    // Reads the page field when the reply arrives. When it is 0, the grid is
                    // replaced rather than extended.
                    if(page==0){
                        dynamicList.clear();
                    }
                    dynamicList.addAll(data.getData());
                    dynamic2Adapter.replaceData(dynamicList);
                }else{
                    ToastUtils.showToast(mContext,data.getMsg());
                }
            }
        });
    }
}
