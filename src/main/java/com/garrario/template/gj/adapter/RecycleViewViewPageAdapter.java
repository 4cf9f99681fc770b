/*
 * Pages a ViewPager through a fixed list of RecyclerViews, each page being the RecyclerView itself
 * rather than a wrapper.
 */
package com.garrario.template.gj.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

//viewPager嵌套recycleview适配器
public class RecycleViewViewPageAdapter extends PagerAdapter {
    List<RecyclerView> views;

    public RecycleViewViewPageAdapter( List<RecyclerView> views){
        this.views=views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The RecyclerView is attached to the container and also returned as the page key, which
        // lets isViewFromObject compare by identity.
        container.addView(views.get(position));
        return views.get(position);
    }


    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        if (views==null) {
            return 0;
        }else {
            return views.size();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view==object);
    }
 }
