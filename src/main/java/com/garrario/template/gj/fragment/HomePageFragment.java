/*
 * Builds the home screen's tab bar and swipeable pages from a server-supplied list of tab codes,
 * and shows the user's avatar as an entry to the account screens. initView must run first: it
 * binds the views, links the TabLayout to the ViewPager and creates the empty page and title
 * lists. setData then turns each comma-separated tab code into a tab, a title and a page fragment
 * in loadTab, and only after that builds the pager adapter. The home page fragment reports
 * navigation clicks back through onChang, which either switches to a matching page or opens a
 * separate screen.
 */
package com.garrario.template.gj.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrario.template.R;
import com.garrario.template.gj.activity.LoginActivity;
import com.garrario.template.gj.activity.UserCenterActivity;
import com.garrario.template.gj.adapter.ViewPageAdapter;
import com.garrario.template.gj.base.BaseFragment;
import com.garrario.template.gj.entity.HorNavEntity;
import com.garrario.template.gj.entity.InitEntity;
import com.garrario.template.gj.help.HomeHelp;
import com.garrario.template.gj.utils.GlideUtils;
import com.garrario.template.gj.utils.MMkvUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment implements HomeMainPageFragment.OnToChangeViewPage {

    private TabLayout tabLayout;
    private ViewPager viewPage;
    private ImageView ivHeadimg;
    /**
     * fragmentList and titleLists are parallel lists: entry i of each describes the same page, and
     * both are handed to the pager adapter together.
     */
    private List<Fragment> fragmentList;
    private List<String> titleLists;
    private ViewPageAdapter viewPageAdapter;
    /**
     * Raw tab codes in configured order, kept as split so onChang can map a code back to a page
     * position.
     */
    private String[] tabs;
    /**
     * Only created when the code "1" appears in the tab list, so it stays null otherwise.
     */
    private HomeMainPageFragment homeMainPageFragment;

    @Override
    public int getContentView() {
        return R.layout.fragment_bt_home_page;
    }


    @Override
    public void initView() {

        viewPage = mContentView.findViewById(R.id.viewPage);
        tabLayout = mContentView.findViewById(R.id.tabLayout);
        ivHeadimg = mContentView.findViewById(R.id.iv_headimg);
        tabLayout.setupWithViewPager(viewPage);
        //监听tabLayout变化
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i("tabLayout", "onTabReselected");
            }
        });

        fragmentList = new ArrayList<>();
        titleLists = new ArrayList<>();

        // The login state is checked on each tap rather than once, so the tap follows a login or
        // logout made elsewhere.
        ivHeadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MMkvUtils.isLogin()) {
                    startActivity(new Intent(mContext, UserCenterActivity.class));
                } else startActivity(new Intent(mContext, LoginActivity.class));
            }
        });

    }

    /**
     * Needs initView to have run, since loadTab writes into tabLayout, fragmentList and
     * titleLists.
     */
    public void setData(InitEntity initEntity) {
        if (initEntity == null) return;
        String module = initEntity.getIndex_module();
        String[] moduleCodes = module.split(",");
        if (moduleCodes.length > 0)
            loadModule(moduleCodes);
        String tab = initEntity.getShouye_daohang_biaoti();
        // For example "1,3,5" gives tabs {"1","3","5"} and, through loadTab, three pages in that
        // order.
        tabs = tab.split(",");
        loadTab(tabs);
    }

    private void loadModule(String[] module) {
        for (String s : module) {
            switch (s) {
                case "1":
                    break;
                case "2":
                    break;
                case "3":
                    break;
                case "4":
                    break;
                case "5":
                    break;
                case "6":
                    break;
                case "7":
                    break;
                case "8":
                    break;
                case "9":
                    break;
                case "10":
                    break;
                case "11":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For each code, adds a tab, its title and its fragment in the same step so the three stay
     * aligned by position; a code with no matching case adds nothing.
     */
    private void loadTab(String[] tab) {

        for (String s : tab) {
            // A title stored locally for this code takes priority; each case below falls back to
            // its built-in title only when the lookup returns null or empty.
            String tabTitle = getTabTitle(s);
            switch (s) {
                case "1":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "首页";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    homeMainPageFragment = new HomeMainPageFragment();
                    fragmentList.add(homeMainPageFragment);
                    break;
                case "2":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "BT游戏";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new BtGameFragment());
                    break;
                case "3":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "折扣游戏";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new DisCountGameFragment());
                    break;
                case "4":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "H5游戏";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new H5GameFragment());
                    break;
                case "5":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "开服表";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new NewGameFragment());
                    break;
                case "6":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "圈子";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new QzFragment());
                    break;
                // "7-a" and "7-b" share the same default title but open different fragments.
                case "7-a":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "交易";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new Jy1Fragment());
                    break;
                case "7-b":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "交易";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new Jy2Fragment());
                    break;
                case "8":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "资讯";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new InfoFragment());
                    break;
                case "9":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "攻略";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new StrategyFragment());
                    break;
                case "10":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "主播";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new AnchorFragment());
                    break;
                case "11":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "安利";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new AnliFragment());
                    break;
                case "12":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "壁纸";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new WallpagerFragment());
                    break;
                case "13":
                    if (TextUtils.isEmpty(tabTitle)) tabTitle = "礼包";
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
                    titleLists.add(tabTitle);
                    fragmentList.add(new GiteBagFragment());
                    break;
            }
        }

        // The home tab is optional in the configured tab list
        if (homeMainPageFragment != null) {
            // Routes navigation clicks from the home page to onChang in this fragment.
            homeMainPageFragment.setOnToChangeViewPage(this::onChang);
        }
        // Must come after the loop, because the adapter is built from the lists filled above.
        initViewPage();
    }

    /**
     * Searches the stored entries of the form "code:title" and returns the title of the first
     * entry whose code matches, or null if none does; for example "3:Deals" gives "Deals" for code
     * "3".
     */
    private String getTabTitle(String type) {
        String title = null;
        for (String s : MMkvUtils.getTopNavTitle()) {
            String[] temp = s.split(":");
            // An entry without a colon, or with more than one (such as "3:a:b"), splits to a
            // length other than 2 and is skipped.
            if (temp.length == 2) {
                if (temp[0].equals(type)) {
                    title = temp[1];
                    break;
                }
            }
        }
        return title;
    }

    private void initViewPage() {
        viewPageAdapter = new ViewPageAdapter(getChildFragmentManager(), fragmentList, titleLists);
        viewPage.setAdapter(viewPageAdapter);

        // Setting the limit to the page count keeps every page's fragment alive once created, so
        // swiping between tabs does not tear pages down.
        viewPage.setOffscreenPageLimit(fragmentList.size());
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑动过程中回调
            }

            @Override
            public void onPageSelected(int position) {
                //页面选中时回调

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //状态改变时回调
            }
        });
    }

    /**
     * Maps a navigation code to a page position by its index in tabs, which matches the pager
     * position as long as every code in tabs added a page in loadTab. With tabs {"1","3","5"} a
     * code "3" selects page 1, while a code "8" is not found and goes to HomeHelp instead.
     */
    @Override
    public void onChang(HorNavEntity e) {

        int index = -1;
        // There is no break, so if a code appears more than once the last position wins.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].equals(e.getType())) {
                index = i;
            }
        }

        if (index != -1) {
            viewPage.setCurrentItem(index);
        } else {
            HomeHelp.toActivity(getContext(), e.getType());
        }

    }

    /**
     * Refreshes the avatar each time the fragment becomes visible, so returning from the login or
     * user-centre screen shows the current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MMkvUtils.isLogin()) {
            GlideUtils.loadCirleImg(MMkvUtils.getUserIcon(), ivHeadimg);
        } else ivHeadimg.setImageResource(R.mipmap.icon_m_user);
    }

}
