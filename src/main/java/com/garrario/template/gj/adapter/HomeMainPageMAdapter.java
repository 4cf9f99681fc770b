/*
 * A plain RecyclerView adapter over HorNavEntity items. Each row is inflated from
 * item_bt_home_main_page_m, and its image and name views are looked up once in the ViewHolder. The
 * row count is the size of the constructor's list.
 */
package com.garrario.template.gj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.template.R;
import com.garrario.template.gj.entity.HorNavEntity;

import java.util.List;

public class HomeMainPageMAdapter extends RecyclerView.Adapter<HomeMainPageMAdapter.ViewHolder> {

    private List<HorNavEntity> lists;

    public HomeMainPageMAdapter(List<HorNavEntity> lists) {
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the inflater use the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bt_home_main_page_m, parent, false);//加载布局文件
        return new ViewHolder(view);//配置给ViewHolder
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The list is read on every call, so a null list given to the constructor fails here with
        // a NullPointerException.
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        private ImageView iv;
        private TextView tvName;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            iv = this.contentView.findViewById(R.id.iv_img);
            tvName = this.contentView.findViewById(R.id.tv_name);
        }
    }
}
