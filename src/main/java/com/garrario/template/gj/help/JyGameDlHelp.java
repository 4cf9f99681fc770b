/*
 * Drives a three-option picker inside a dialog's content view. `init` stores the view, the dialog,
 * the starting choice and a listener, then looks up three text and icon pairs and attaches a click
 * handler to each option row. The chosen option is shown in `color_ff8f19` with its icon visible,
 * and the other two are shown in `c7` with their icons gone. A tap updates the highlight, closes
 * the dialog and reports the index 0, 1 or 2. The content view must contain all the looked-up ids.
 */
package com.garrario.template.gj.help;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.template.R;

public class JyGameDlHelp {

    private View contentView;
    private Context mContext;
    private TextView mTvT1;
    private ImageView mIvI1;
    private TextView mTvT2;
    private ImageView mIvI2;
    private TextView mTvT3;
    private ImageView mIvI3;
    private Dialog mDialog;
    private OnSelectePosition onSelectePosition;
    /**
     * The stored starting choice; it defaults to the first option and is replaced by the value
     * passed to `init`.
     */
    private int oldPosition = 0;

    public void init(Context mContext, View contentView, Dialog mDialog, int oldPosition, OnSelectePosition onSelectePosition) {
        this.contentView = contentView;
        this.mContext = mContext;
        this.mDialog = mDialog;
        this.oldPosition = oldPosition;
        this.onSelectePosition = onSelectePosition;
        initView();
    }

    private void initView() {
        mTvT1 = contentView.findViewById(R.id.tv_t1);
        mIvI1 = contentView.findViewById(R.id.iv_i1);
        mTvT2 = contentView.findViewById(R.id.tv_t2);
        mIvI2 = contentView.findViewById(R.id.iv_i2);
        mTvT3 = contentView.findViewById(R.id.tv_t3);
        mIvI3 = contentView.findViewById(R.id.iv_i3);

        contentView.findViewById(R.id.lin_s1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is updated before the dialog closes, and the listener is called
                // last, after the dialog is already dismissed.
                setPosition(0);
                mDialog.dismiss();
                if (onSelectePosition != null) {
                    onSelectePosition.onSelecte(0);
                }
            }
        });

        contentView.findViewById(R.id.lin_s2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPosition(1);
                mDialog.dismiss();
                if (onSelectePosition != null) {
                    onSelectePosition.onSelecte(1);
                }
            }
        });

        contentView.findViewById(R.id.lin_s3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPosition(2);
                mDialog.dismiss();
                if (onSelectePosition != null) {
                    onSelectePosition.onSelecte(2);
                }
            }
        });
        // The dialog opens with the caller's previous choice already highlighted.
        setPosition(oldPosition);
    }

    /**
     * Exactly one option is styled as chosen. A position outside 0 to 2 changes nothing and leaves
     * the styling the views already had.
     */
    private void setPosition(int position) {
        if (position == 0) {
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI1.setVisibility(View.VISIBLE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI2.setVisibility(View.GONE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI3.setVisibility(View.GONE);
        } else if (position == 1) {
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI1.setVisibility(View.GONE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI2.setVisibility(View.VISIBLE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI3.setVisibility(View.GONE);
        } else if (position == 2) {
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI1.setVisibility(View.GONE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI2.setVisibility(View.GONE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the index of the tapped option: 0, 1 or 2.
     */
    public interface OnSelectePosition {
        void onSelecte(int position);
    }


}
