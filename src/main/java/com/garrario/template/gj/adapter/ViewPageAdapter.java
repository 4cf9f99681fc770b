/*
 * Feeds a FragmentPagerAdapter from two index-aligned lists, one of fragments and one of tab
 * titles.
 */
package com.garrario.template.gj.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

//viewPager适配器
public class ViewPageAdapter extends FragmentPagerAdapter {
    /**
     * 集合
     */
    private List<Fragment> fragmentList;
    private List<String> titleLists;

    public ViewPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleLists) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleLists = titleLists;
    }

    @Override
    public int getCount() {
        // The page count comes from fragmentList alone, so titleLists needs at least as many
        // entries or getPageTitle throws IndexOutOfBoundsException for the extra pages.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleLists.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
