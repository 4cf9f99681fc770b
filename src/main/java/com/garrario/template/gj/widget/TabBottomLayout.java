/*
 * A bottom tab bar paired with a ViewPager, both inflated from one layout and added as this view's
 * child. Callers pass tab data to initData and pages to fragmentList, both chainable, then call
 * build. build sizes and colours the bar, inflates one equal-width item per tab and attaches a
 * FragmentPagerAdapter. A tab click stores its index in mCurrentItem, and disPlayItem then
 * refreshes the titles and moves the pager to that page.
 */
package com.garrario.template.gj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrario.template.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航
 *
 */

public class TabBottomLayout extends LinearLayout {

    RelativeLayout mContent;
    ViewPager mViewPager;

    /**
     * Starts as a dp value that toDp turns into pixels. A tab_layout_height attribute then
     * replaces it with a dimension already in pixels.
     */
    private float tabLayoutHeight = 49f;
    private int tabLayoutColor = Color.parseColor("#ffffff");
    List<TextView> textViewLiats = new ArrayList<>();
    List<ImageView> imageViewLiats = new ArrayList<>();
    LinearLayout linBottomTab;
    public TabBottomLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public TabBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TabBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's own layout params are dropped, and the addView
        // call below gives it this LinearLayout's default params.
        mContent = (RelativeLayout) inflater.inflate(R.layout.layout_bt_tab_bottom_content, null);
        linBottomTab = mContent.findViewById(R.id.lin_bottom_tab);
        mViewPager = mContent.findViewById(R.id.mViewpage);
        // The conversion runs before the attribute is read, so only the built-in default is
        // scaled; a value from XML is used as returned.
        toDp();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBottomLayout);

        parseStyle(typedArray);
        typedArray.recycle();
        addView(mContent);
    }

    /**
     * 解析参数
     */
    private void parseStyle(TypedArray typedArray) {
        if (typedArray != null) {
            tabLayoutHeight = typedArray.getDimension(R.styleable.TabBottomLayout_tab_layout_height, tabLayoutHeight);
        }
    }

    private void toDp() {
        tabLayoutHeight = dip2px(getContext(), tabLayoutHeight);
    }

    /**
     * Index of the selected tab and pager page. It is set by tab clicks and read by disPlayItem.
     */
    private int mCurrentItem = 0;

    public void build(AppCompatActivity activity) {
        // Relies on the bar already having layout params from its inflated layout.
        linBottomTab.getLayoutParams().height = (int) tabLayoutHeight;
        linBottomTab.setBackgroundColor(tabLayoutColor);
        if (tabLists != null && tabLists.size() > 0) {
            for (int i = 0; i < tabLists.size(); i++) {
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bt_tab_bottom_item, null);
                // Zero width with weight 1 gives every tab an equal share of the bar's width.
                tabView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                // 点击背景透明度效果
                tabView.setFocusable(true);
                tabView.setClickable(true);
                // Resolves the theme's selectableItemBackground drawable and uses it as the
                // foreground, so a pressed tab shows the theme's touch feedback.
                int[] attrs = new int[]{android.R.attr.selectableItemBackground};
                TypedArray ta = getContext().obtainStyledAttributes(attrs);
                Drawable drawableFromTheme = ta.getDrawable(0);
                ta.recycle();
                tabView.setForeground(drawableFromTheme);
                TextView textView = tabView.findViewById(R.id.tv_text);
                ImageView imageView = tabView.findViewById(R.id.iv_img);
                // Both lists are filled in tab order, matching tabLists, because disPlayItem
                // indexes them by the same position.
                textViewLiats.add(textView);
                imageViewLiats.add(imageView);
                // Copied into a final local so each listener captures its own tab's index.
                final int finalI = i;
                tabView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentItem = finalI;
                        disPlayItem();
                    }
                });
                linBottomTab.addView(tabView);
            }
            // Runs once after every tab exists, so that each tab shows its title.
            disPlayItem();
        }
        setViewPagerAdapter(activity);
    }

    MyPagerAdapter adapter;

    private void setViewPagerAdapter(AppCompatActivity activity) {
        // Pages are hosted through the activity's support FragmentManager.
        adapter = new MyPagerAdapter(activity.getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // All three callbacks are empty, so a page change made by swiping leaves mCurrentItem
        // unchanged.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets each tab's title, then moves the pager to mCurrentItem. It needs textViewLiats to hold
     * one view per entry of tabLists, which build provides.
     */
    private void disPlayItem() {
        for (int i = 0; i < tabLists.size(); i++) {
            TabBean tabBean = tabLists.get(i);
            if (i == mCurrentItem) {
                textViewLiats.get(i).setText(tabBean.getTitle());
            } else {
                textViewLiats.get(i).setText(tabBean.getTitle());
            }
        }

        mViewPager.setCurrentItem(mCurrentItem);
    }

    List<TabBean> tabLists;
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Replaces the page list. The adapter reads this field on each call, so it should be set
     * before build.
     */
    public TabBottomLayout fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    /**
     * The number of entries decides how many tab items build creates. The size should match
     * fragmentList, because page titles are looked up by page position.
     */
    public TabBottomLayout initData(List<TabBean> tabLists) {
        this.tabLists = tabLists;
        return this;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments, not from the tabs.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads tabLists by page position, so it throws if that list is shorter than
            // fragmentList.
            return tabLists.get(position).title;
        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already in
            // the manager, so each list entry is handed over as is.
            return fragmentList.get(pos);
        }
    }

    /**
     * Data for one tab. Every setter returns the bean so calls can be chained; within this class
     * only the title is read.
     */
    public static class TabBean {
        private String title;
        private Object selectIcon;
        private Object normalIcon;
        private int type;

        public TabBean() {
        }

        public TabBean(String title, Object selectIcon, Object normalIcon, int type) {
            this.title = title;
            this.selectIcon = selectIcon;
            this.normalIcon = normalIcon;
            this.type = type;
        }

        public Object getSelectIcon() {
            return selectIcon;
        }

        public TabBean setSelectIcon(Object selectIcon) {
            this.selectIcon = selectIcon;
            return this;
        }

        public Object getNormalIcon() {
            return normalIcon;
        }

        public TabBean setNormalIcon(Object normalIcon) {
            this.normalIcon = normalIcon;
            return this;
        }

        public int getType() {
            return type;
        }

        public TabBean setType(int type) {
            this.type = type;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public TabBean setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    private void selectedTab(int position) {

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 49 dp at density
     * 2.75 gives 134.75 + 0.5 = 135.25, so 135 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
