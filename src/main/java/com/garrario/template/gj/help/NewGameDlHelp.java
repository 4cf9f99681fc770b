/*
 * Drives a three-option picker shown in a dialog. init binds three rows, each with a text and a
 * marker icon, from the given content view and highlights the previously chosen row. A row tap
 * highlights that row, dismisses the dialog and reports the chosen index 0, 1 or 2 to the optional
 * callback. The caller supplies both the dialog and the content view; this helper neither creates
 * nor shows the dialog.
 */
package com.garrario.template.gj.help;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrario.template.R;

public class NewGameDlHelp  {
    private OnSelectePosition onSelectePosition;
    private View contentView;
    private TextView mTvT1;
    private ImageView mIvI1;
    private TextView mTvT2;
    private ImageView mIvI2;
    private TextView mTvT3;
    private ImageView mIvI3;
    private Context mContext;
    private Dialog mDialog;
    /**
     * Index of the row highlighted when the picker opens; only 0, 1 and 2 mark a row.
     */
    private int oldPosition=0;

    /**
     * Every argument except the callback must be non-null: setPosition reads mContext during init,
     * and every row handler calls mDialog.dismiss.
     */
    public void init(Context mContext,View contentView, Dialog mDialog,int oldPosition, OnSelectePosition onSelectePosition) {
        this.contentView=contentView;
        this.mContext=mContext;
        this.mDialog=mDialog;
        this.oldPosition=oldPosition;
        this.onSelectePosition=onSelectePosition;
        initView();
    }

    private void initView() {

        mTvT1 = contentView.findViewById(R.id.tv_t1);
        mIvI1 = contentView.findViewById(R.id.iv_i1);
        mTvT2 = contentView.findViewById(R.id.tv_t2);
        mIvI2 = contentView.findViewById(R.id.iv_i2);
        mTvT3 = contentView.findViewById(R.id.tv_t3);
        mIvI3 = contentView.findViewById(R.id.iv_i3);

        // Each row handler follows the same order of highlight, dismiss, then notify, so the
        // callback runs after dismiss has been called.
        contentView.findViewById(R.id.lin_s1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPosition(0);
                mDialog.dismiss();
                if (onSelectePosition!=null){
                    onSelectePosition.onSelecte(0);
                }
            }
        });
        contentView.findViewById(R.id.lin_s2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPosition(1);
                mDialog.dismiss();
                if (onSelectePosition!=null){
                    onSelectePosition.onSelecte(1);
                }
            }
        });
        contentView.findViewById(R.id.lin_s3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPosition(2);
                mDialog.dismiss();
                if (onSelectePosition!=null){
                    onSelectePosition.onSelecte(2);
                }
            }
        });
        // Applies the incoming selection so the dialog opens with the earlier choice marked. A
        // value outside 0 to 2 leaves the layout's own initial colours and icons.
        setPosition(oldPosition);
    }

    /**
     * Exactly one row gets color_ff8f19 text and a visible icon, and the other two get c7 text and
     * a gone icon; for example, position 1 marks only the second row. Values outside 0 to 2 change
     * nothing.
     */
    private void setPosition(int position) {
        if (position==0){
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI1.setVisibility(View.VISIBLE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI2.setVisibility(View.GONE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI3.setVisibility(View.GONE);
        }else if (position==1){
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI1.setVisibility(View.GONE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI2.setVisibility(View.VISIBLE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI3.setVisibility(View.GONE);
        }else if (position==2){
            mTvT1.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI1.setVisibility(View.GONE);
            mTvT2.setTextColor(mContext.getResources().getColor(R.color.c7));
            mIvI2.setVisibility(View.GONE);
            mTvT3.setTextColor(mContext.getResources().getColor(R.color.color_ff8f19));
            mIvI3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the index the user tapped, from 0 for the first row through 2 for the third.
     */
    public interface OnSelectePosition{
        void onSelecte(int position);
    }
}
