/*
 * Shows the details of one game: a header with icon, name, size, genre and up to three tags, above
 * a two-page pager for the description with screenshots and for the comments. The game id comes
 * from the arguments set by newInstance. loadData and pull-to-refresh post it to "gameinfo_v3",
 * and an OK reply fills the header and hands its parts to both child pages. The tab row and the
 * pager are kept in step in both directions through changeViewPager. The name from the last reply
 * is passed on when the comment-writing screen is opened.
 */
package com.garrario.template.gj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garrario.template.R;
import com.garrario.template.gj.activity.ReleaseGameCommentActivity;
import com.garrario.template.gj.adapter.ViewPageAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.entity.GameDetailsEntity;
import com.garrario.template.gj.proxy.http.HttpData;
import com.garrario.template.gj.proxy.http.HttpHelper;
import com.garrario.template.gj.proxy.http.IHttpCallBack;
import com.garrario.template.gj.utils.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏详情
 */
public class GameDetailsFragment extends LazyBaseFragment implements View.OnClickListener {

    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private ViewPageAdapter viewPageAdapter;
    private ImageView mIvGamePic;
    private TextView mTvGamename;
    private TextView mTvApksize;
    private TextView mTvGenreName;
    private TextView mTvBq1;
    private TextView mTvBq2;
    private TextView mTvBq3;
    private RelativeLayout mRlTab1;
    private View mViewTab1;
    private TextView mTvTab1;
    private RelativeLayout mRlTab2;
    private View mViewTab2;
    private TextView mTvTab2;
    /**
     * Child pages that receive the reply data. In initView they are replaced by restored instances
     * when the child manager already holds some.
     */
    private GameDetailsInfoFragment gameDetailsInfoFragment;
    private GameDerailsCommentFragment gameDerailsCommentFragment;
    /**
     * Read from the arguments in initView. While it is null or empty, no details request is sent.
     */
    private String gameid;
    SmartRefreshLayout refreshLayout;
    /**
     * Set from each successful reply and null until the first one. It is passed along with the id
     * to the comment screen.
     */
    private String gamename;


    public GameDetailsFragment() {

    }

    public static GameDetailsFragment newInstance(String gameid) {
        GameDetailsFragment fragment = new GameDetailsFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "gameid", which initView reads back, so the id survives the
        // fragment being recreated from its arguments.
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_game_details;
    }


    @Override
    public void onClick(View view) {
        // A tab click restyles the tabs and moves the pager. When the page actually changes, the
        // pager's onPageSelected restyles them again.
        if (view.getId() == R.id.rl_tab1) {
            changeViewPager(0);
            viewpager.setCurrentItem(0);
        } else if (view.getId() == R.id.rl_tab2) {
            changeViewPager(1);
            viewpager.setCurrentItem(1);
        } else if (view.getId() == R.id.relrese_comment) {
            // Passes the current id and the last loaded name. The name is null if no reply has
            // arrived yet.
            Intent intent = new Intent(mContext, ReleaseGameCommentActivity.class);
            intent.putExtra("gameid",gameid);
            intent.putExtra("gamename",gamename);
            startActivity(intent);
        }else if (view.getId()==R.id.iv_back){
            finish();
        }
    }


    @Override
    protected void initView() {
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        viewpager = findViewById(R.id.viewpager);
        mIvGamePic = findViewById(R.id.iv_game_pic);
        mTvGamename = findViewById(R.id.tv_gamename);
        mTvApksize = findViewById(R.id.tv_apksize);
        mTvGenreName = findViewById(R.id.tv_genre_name);
        mTvBq1 = findViewById(R.id.tv_bq1);
        mTvBq2 = findViewById(R.id.tv_bq2);
        mTvBq3 = findViewById(R.id.tv_bq3);
        mRlTab1 = findViewById(R.id.rl_tab1);
        mViewTab1 = findViewById(R.id.view_tab1);
        mTvTab1 = findViewById(R.id.tv_tab1);
        mRlTab2 = findViewById(R.id.rl_tab2);
        mViewTab2 = findViewById(R.id.view_tab2);
        mTvTab2 = findViewById(R.id.tv_tab2);
        mRlTab1.setOnClickListener(this::onClick);
        mRlTab2.setOnClickListener(this::onClick);
        findViewById(R.id.relrese_comment).setOnClickListener(this::onClick);
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);

        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        gameDetailsInfoFragment = new GameDetailsInfoFragment();
        gameDerailsCommentFragment = new GameDerailsCommentFragment();
        // After recreation the pager shows the pages that the child manager restored, so those
        // are the ones that get the data.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof GameDetailsInfoFragment) gameDetailsInfoFragment = (GameDetailsInfoFragment) restored;
            if (restored instanceof GameDerailsCommentFragment) gameDerailsCommentFragment = (GameDerailsCommentFragment) restored;
        }
        // The order of the pages fixes the tab mapping. Index 0 is the info page (tab 1) and index
        // 1 is the comment page (tab 2), matching changeViewPager.
        fragmentList.add(gameDetailsInfoFragment);
        fragmentList.add(gameDerailsCommentFragment);
        // Adds one blank title per page, keeping titleList the same length as fragmentList.
        titleList.add("");
        titleList.add("");
        viewPageAdapter = new ViewPageAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewpager.setAdapter(viewPageAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping restyles the tabs to match the page now shown.
                changeViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only pull-to-refresh is enabled, because the whole page of details comes in a single
        // request with nothing to page through.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No request is sent without a non-empty id, and the refresh just ends.
                if (gameid != null && !"".equals(gameid))
                    getData();
                else
                    refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Lazy first load, skipped when no id came in the arguments.
        if (gameid != null && !"".equals(gameid))
            getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameid);
        map.put("comment_list", "1");
        HttpHelper.getInstance().post("gameinfo_v3", map, new IHttpCallBack<HttpData<GameDetailsEntity>>() {
            @Override
            public void onSuccess(HttpData<GameDetailsEntity> gameDetailsEntityHttpData) {
                loadSuccess();
                // A reply that is not OK leaves the header and the child pages with their previous
                // contents.
                if (gameDetailsEntityHttpData.isOk()) {
                    setViewData(gameDetailsEntityHttpData.getData());
                    setFragmentData(gameDetailsEntityHttpData.getData());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh animation after success and failure alike.
                refreshLayout.finishRefresh();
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

    /**
     * 设置界面数据
     */
    private void setViewData(GameDetailsEntity data) {
        // Null data changes nothing. The size gets an "M" suffix, so an apksize of 120 shows
        // "120M".
        if (data != null) {
            GlideUtils.loadCirleImg(data.getGameicon(), mIvGamePic, 14);
            mTvGamename.setText(data.getGamename());
            gamename=data.getGamename();
            mTvApksize.setText(data.getApksize() + "M");
            mTvGenreName.setText(data.getGenre_name());
            List<GameDetailsEntity.biaoqianarr> biaoqianarr = data.getBiaoqianarr();
            // Shows at most the first three tags and hides the unused slots. With two tags, the
            // first two are shown and the third is gone. With no tags or a null list, all three
            // are gone, and any tags after the third are not shown.
            if (biaoqianarr != null && biaoqianarr.size() > 0) {
                mTvBq1.setVisibility(View.VISIBLE);
                mTvBq1.setText(biaoqianarr.get(0).getBiaoqian()); //标签
                if (biaoqianarr.size() >= 2) {
                    mTvBq2.setVisibility(View.VISIBLE);
                    mTvBq2.setText(biaoqianarr.get(1).getBiaoqian()); //标签
                } else {
                    mTvBq2.setVisibility(View.GONE);
                }
                if (biaoqianarr.size() >= 3) {
                    mTvBq3.setVisibility(View.VISIBLE);
                    mTvBq3.setText(biaoqianarr.get(2).getBiaoqian()); //标签
                } else {
                    mTvBq3.setVisibility(View.GONE);
                }
            } else {
                mTvBq1.setVisibility(View.GONE);
                mTvBq2.setVisibility(View.GONE);
                mTvBq3.setVisibility(View.GONE);
            }


        }

    }

    private void changeViewPager(int position) {
        // Position 0 marks tab 1 (indicator shown, text in c3) and dims tab 2 to c7, and position
        // 1 does the reverse. Any other value leaves the tabs unchanged.
        if (position == 0) {
            mViewTab1.setVisibility(View.VISIBLE);
            mViewTab2.setVisibility(View.GONE);
            mTvTab1.setTextColor(getResources().getColor(R.color.c3));
            mTvTab2.setTextColor(getResources().getColor(R.color.c7));
        } else if (position == 1) {
            mViewTab1.setVisibility(View.GONE);
            mViewTab2.setVisibility(View.VISIBLE);
            mTvTab1.setTextColor(getResources().getColor(R.color.c7));
            mTvTab2.setTextColor(getResources().getColor(R.color.c3));
        }
    }

    private void setFragmentData(GameDetailsEntity data) {
        // Each child stores what it is given, so this works whether or not its view has been built
        // yet.
        if (data == null) return;
        gameDetailsInfoFragment.setData(data.getGamedes(), data.getGame_shoot_list());
        gameDerailsCommentFragment.setData(data.getComment_list());
    }


}
