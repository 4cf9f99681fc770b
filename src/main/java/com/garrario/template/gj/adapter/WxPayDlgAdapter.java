/*
 * Lists amount strings and highlights the row whose layout position equals the stored selection.
 * setPosition records a new choice and redraws every row, and getPosition returns the current
 * choice to the caller.
 */
package com.garrario.template.gj.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;

import java.util.List;

public class WxPayDlgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The selected row index. As an int field it starts at 0, so the first row shows as selected
     * until setPosition is called.
     */
    private int position;

    public WxPayDlgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public void setPosition(int position) {
        this.position = position;
        // A full refresh is used because both the previously selected row and the newly selected
        // row must be rebound.
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_money,item);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_cny = helper.getView(R.id.tv_cny);
        View view = helper.getView(R.id.contentView);

        // Both branches set text colour, bold and background, since a recycled row keeps whatever
        // styling it had last.
        if (helper.getLayoutPosition() == position) {
            tv_money.setTextColor(Color.parseColor("#ff7f00"));
            tv_cny.setTextColor(Color.parseColor("#ff7f00"));
            tv_money.getPaint().setFakeBoldText(true);
            tv_cny.getPaint().setFakeBoldText(true);
            view.setBackgroundResource(R.drawable.bg_store_item_checked);
        } else {
            tv_money.setTextColor(Color.parseColor("#8A9099"));
            tv_cny.setTextColor(Color.parseColor("#8A9099"));
            tv_money.getPaint().setFakeBoldText(false);
            tv_cny.getPaint().setFakeBoldText(false);
            view.setBackgroundResource(R.drawable.bg_store_item_normal);
        }
    }

}
