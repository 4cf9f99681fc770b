/*
 * Lists game servers from the "serverlist" endpoint, filtered by game type and by an opening-day
 * choice. Three tabs set the game type through selectedView. A fourth control opens a dialog
 * anchored near the top, and its choice sets dt. Both filters reset the page to 0 and fetch again.
 * getData sends dt, game_type, page and a page size of 10, then replaces or appends rows and
 * passes dt and game_type to the adapter with them. State lives in fields: position for the tab,
 * oldPosition for the dialog choice, and page, which the refresh, load-more and filter handlers
 * each set before calling getData.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.activity.GameDetailsActivity;
import com.garrario.template.gj.adapter.NewBtGameAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.HomeNewGameEntity;
import com.garrario.template.gj.help.NewGameDlHelp;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.HttpUtils;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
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

public class NewGameFragment extends LazyBaseFragment implements View.OnClickListener {
    private TextView tvBt, tvDc, tvH5, tvSe;
    /**
     * Holds only the three type tabs, in the index order 0 to 2 that selectedView uses. The date
     * control is not in this list, so it is never restyled as a tab.
     */
    private List<TextView> views = new ArrayList<>();
    private ImageView ivSe;
    private RecyclerView recycleView;
    private SmartRefreshLayout refreshLayout;
    private NewBtGameAdapter adapter;
    private List<HomeNewGameEntity> lists;
    /**
     * Date filter sent as "dt". It is one of "today", "tomorrow" or "lishi", set from the dialog
     * index and shown in tvSe by setSe.
     */
    private String dt = "today";
    /**
     * Type filter sent as "game_type": "1", "2" or "3" for tab 0, 1 or 2.
     */
    private String game_type = "1";
    /**
     * Index of the tab whose data is loaded. It starts at 0 to match the default game_type "1".
     */
    private int position;
    /**
     * Index last chosen in the date dialog, passed to NewGameDlHelp.init each time the dialog
     * opens. It starts at 0 to match dt "today".
     */
    private int oldPosition;
    /**
     * Read by the callbacks when they run, because getData takes no page argument.
     */
    private int page;

    @Override
    protected int setContentView() {
        return R.layout.activity_bt_new_game;
    }

    @Override
    protected void initView() {
        tvBt = findViewById(R.id.tv_bt);
        tvDc = findViewById(R.id.tv_dc);
        tvH5 = findViewById(R.id.tv_h5);
        tvSe = findViewById(R.id.tv_se);
        ivSe = findViewById(R.id.iv_se);
        recycleView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);

        tvBt.setOnClickListener(this);
        tvDc.setOnClickListener(this);
        tvH5.setOnClickListener(this);
        tvSe.setOnClickListener(this);

        views.add(tvBt);
        views.add(tvDc);
        views.add(tvH5);

        // Runs before the adapter exists. It styles tab 0 and returns early because position is
        // already 0, so the first fetch comes from loadData.
        selectedView(0);

        lists = new ArrayList<>();
        adapter = new NewBtGameAdapter(R.layout.item_bt_new_game, lists);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(mContext, GameDetailsActivity.class);
                intent.putExtra("gameId", lists.get(position).getGameid());
                // Starts the details screen with the tapped row's game id under "gameId".
                mContext.startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the rows already shown, so a page that failed is
                // requested again.
                page = HttpUtils.getPageAfter(lists.size());
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by id. The date control opens the filter dialog instead of
        // selecting a tab.
        if (v.getId() == tvBt.getId()) {
            selectedView(0);
        } else if (v.getId() == tvDc.getId()) {
            selectedView(1);
        } else if (v.getId() == tvH5.getId()) {
            selectedView(2);
        } else if (v.getId() == tvSe.getId()) {
            showDialog();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }

    /**
     * Keeps the date label in step with dt. Any other dt value leaves the text unchanged.
     */
    private void setSe() {
        if (dt.equals("today")) {
            tvSe.setText("今日开服");
        } else if (dt.equals("tomorrow")) {
            tvSe.setText("明日开服");
        } else if (dt.equals("lishi")) {
            tvSe.setText("历史开服");
        }
    }

    /**
     * Restyles every tab, highlighting the one at position, then reloads only if the tab changed
     * and the list has been built. For example, tapping tab 1 while on tab 0 sets game_type "2"
     * and page 0 and fetches; tapping tab 1 again only restyles it.
     */
    private void selectedView(int position) {
        for (int i = 0; i < views.size(); i++) {
            TextView view = views.get(i);
            if (position == i) {
                view.setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_cff8f19_r16);
            } else {
                view.setTextColor(getResources().getColor(R.color.c9));
                view.setBackgroundResource(R.drawable.bg_ca_s1_r16);
            }
        }


        if (this.position == position) {
            return;
        }
        // Without an adapter the list is not set up yet, so the position is not recorded and
        // nothing is fetched.
        if (adapter != null) {
            this.position = position;
            if (position == 0) {
                game_type = "1";
            } else if (position == 1) {
                game_type = "2";
            } else if (position == 2) {
                game_type = "3";
            }
            page = 0;
            getData();
        }
    }

    private void showDialog() {
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bt_dl_new_game, null);


        // The area below the panel fills the rest of the screen and closes the dialog when tapped.
        // Its height is the screen height minus 192dp.
        View dismissArea = view.findViewById(R.id.view);
        ViewGroup.LayoutParams layoutParams = dismissArea.getLayoutParams();
        layoutParams.height = ClipImageView.getScreenHeight(mContext) - DpUtils.dip2px(mContext, 192);
        dismissArea.setLayoutParams(layoutParams);
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Full width, height fitted to the content, and no decor padding, so the panel runs edge
        // to edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        attributes.x = 0;
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner. This places the
        // window 99dp below the list's top edge within the fragment layout.
        attributes.y = recycleView.getTop() + DpUtils.dip2px(mContext, 99);
        window.setAttributes(attributes);
        new NewGameDlHelp().init(mContext, view, dialog, oldPosition, new NewGameDlHelp.OnSelectePosition() {
            @Override
            public void onSelecte(int position) {
                // Picking the choice already active does nothing, so no repeat fetch happens.
                if (oldPosition == position) {
                    return;
                }
                oldPosition = position;

                // Maps dialog index 0, 1 and 2 to the dt values "today", "tomorrow" and "lishi".
                if (oldPosition == 0) {
                    dt = "today";
                } else if (oldPosition == 1) {
                    dt = "tomorrow";

                } else if (oldPosition == 2) {
                    dt = "lishi";
                }

                // Resetting to the first page makes the reply replace the list for the new date
                // filter.
                page = 0;
                getData();
                setSe();
            }
        });

        // The arrow icon points up while the dialog is shown and down after it closes, however it
        // was closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ivSe.setImageResource(R.mipmap.icon_new_searrow_down);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ivSe.setImageResource(R.mipmap.icon_new_arrow_up);
            }
        });
        dialog.show();
    }


    /**
     * This endpoint takes explicit page and pagecount parameters. The callbacks read the page
     * field when they run, not a copy taken when the request was sent.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("dt", dt);
        map.put("game_type", game_type);
        map.put("page", String.valueOf(page));
        // Page size 10, the same number the reply checks to detect the last page.
        map.put("pagecount", String.valueOf(10));
        HttpHelper.getInstance().post("serverlist", map, new IHttpCallBack<HttpData<List<HomeNewGameEntity>>>() {
            @Override
            public void onSuccess(HttpData<List<HomeNewGameEntity>> data) {
                loadSuccess();
                if (data.isOk()) {
                    if (page == 0) {
                        lists.clear();
                    }
                    // A null payload is replaced with an empty list, so addAll and the size check
                    // still work. An empty reply then counts as the last page.
                    if (data.getData() == null) {
                        data.setData(new ArrayList<>());
                    }
                    lists.addAll(data.getData());
                    // The current filter values go to the adapter along with the rows.
                    adapter.replaceData(lists, dt, game_type);
                    if (data.getData().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getMsg());
                    // An error reply shows the server message and stops further load-more.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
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
                // Chooses the indicator to close from the page field as it stands when the request
                // finishes.
                if (page == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
