/*
 * A horizontally scrolling row of text tabs built on a RecyclerView, inflated from a layout and
 * added as this view's child. setData hands a title list to the adapter, and setSelectItem scrolls
 * to a position and marks it selected. Tapping a tab records it as selected and reports its
 * position through OnItemClickListener. The selected tab shows its line view with bold text; the
 * others hide the line and use normal weight.
 */
package com.garrario.template.gj.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.template.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部Tab布局
 *
 */

public class TabTopLayout extends LinearLayout {

    private View mContentView;
    private RecyclerView mRecycleView;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TabTopLayout(Context context) {
        super(context);
        init(context);
    }

    public TabTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_bt_tab_top_content, null);
        mRecycleView = mContentView.findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        // The adapter starts on the empty outer list; setData later swaps in the caller's list.
        adapter = new TabAdapter(lists);
        mRecycleView.setAdapter(adapter);
        addView(mContentView);
    }

    private List<String> lists = new ArrayList<>();
    TabAdapter adapter;

    public void setData(List<String> list) {
        if (list != null) {
            // The adapter then holds the caller's list itself, not a copy, so the list cleared
            // here is no longer the one it shows.
            lists.clear();
            adapter.setData(list);
        }
    }

    public void setSelectItem(int position) {
        if (adapter != null) {
            // Scrolls just far enough to bring the position into view. The position is not
            // range-checked, so it must lie within the list.
            mRecycleView.smoothScrollToPosition(position);
            adapter.setSelectePosition(position);
        }
    }

    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
        List<String> lists;
        private int selectePosition = 0;

        public void setSelectePosition(int selectePosition) {
            this.selectePosition = selectePosition;
            // Rebinds every row, so the previously selected tab loses its bold text and line.
            notifyDataSetChanged();
        }

        public TabAdapter(List<String> strings) {
            this.lists = strings;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bt_tab_top_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.textView.setText(lists.get(position));
            if (selectePosition == position) {
                holder.line.setVisibility(VISIBLE);
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                // INVISIBLE keeps the line's space, so a tab's height does not change with
                // selection.
                holder.line.setVisibility(INVISIBLE);
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            holder.contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only stores the index and calls the listener; nothing is rebound here.
                    // The highlight moves when the listener calls setSelectItem or the data is
                    // refreshed.
                    selectePosition = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        public void setData(List<String> lists) {
            // A null list is ignored, so the current titles stay.
            if (lists != null) {
                this.lists = lists;
                notifyDataSetChanged();
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public View contentView;
            public TextView textView;
            public View line;

            public ViewHolder(View itemView) {
                super(itemView);
                this.contentView = itemView;
                textView = contentView.findViewById(R.id.tv_tab);
                line = contentView.findViewById(R.id.line);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
