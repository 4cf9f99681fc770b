/*
 * Shows a three-page ViewPager with a custom tab strip and a sort dropdown that applies only to
 * the first two pages. Tab taps and swipes both end in setSelecte, which moves the pager and
 * restyles the strip. onPageSelected stores the page in position and hides the dropdown on the
 * third page. The dropdown reports a choice index, kept in oldPosition; setOrderby turns it into a
 * sort key for the fragment on the current page, and setSe updates the label.
 */
package com.garrario.template.gj.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garrario.template.R;
import com.garrario.template.gj.adapter.ViewPageAdapter;
import com.garrario.template.gj.base.LazyBaseFragment;
import com.garrario.template.gj.help.JyGameDlHelp;
import com.garrario.template.gj.utils.DpUtils;
import com.garrario.template.gj.widget.ClipImageView;

import java.util.ArrayList;
import java.util.List;

public class Jy1Fragment extends LazyBaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private TextView mTvTb1;
    private View mVTb1;
    private TextView mTvTb2;
    private View mVTb2;
    private TextView mTvTb3;
    private View mVTb3;
    private ViewPager viewpager;
    /**
     * Underlines and tab labels in pager order. setSelecte loops over views.size() and indexes tvs
     * with the same number, so tvs must hold at least as many entries.
     */
    List<View> views = new ArrayList<>();
    List<TextView> tvs = new ArrayList<>();
    private ViewPageAdapter adapter;
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> titleList=new ArrayList<>();
    /**
     * References to the first two pages, kept so setOrderby can push a sort key straight to them.
     */
    private JyBuyFragment jyBuyFragment;
    private JyDynamicFragment jyDynamicFragment;
    private ImageView ivSe;
    private TextView tvSe;
    /**
     * Index of the chosen sort option (0, 1 or 2), not a pager page. It is handed to the dropdown
     * as the preselected row.
     */
    private int oldPosition=0;
    /**
     * Pager page last reported by onPageSelected. It stays 0 until the page changes, which matches
     * the first tab.
     */
    private int position;
    @Override
    protected int setContentView() {
        return R.layout.fragment_bt_jy1;
    }

    @Override
    protected void initView() {
        mVTb1 = findViewById(R.id.v_tb1);
        mTvTb1 = findViewById(R.id.tv_tb1);
        mVTb2 = findViewById(R.id.v_tb2);
        mTvTb2 = findViewById(R.id.tv_tb2);
        mVTb3 = findViewById(R.id.v_tb3);
        mTvTb3 = findViewById(R.id.tv_tb3);
        viewpager = findViewById(R.id.viewpager);
        ivSe= findViewById(R.id.iv_se);
        tvSe= findViewById(R.id.tv_se);

        views.add(mVTb1);
        views.add(mVTb2);
        views.add(mVTb3);

        tvs.add(mTvTb1);
        tvs.add(mTvTb2);
        tvs.add(mTvTb3);

        findViewById(R.id.rl_tb1).setOnClickListener(this::onClick);
        findViewById(R.id.rl_tb2).setOnClickListener(this::onClick);
        findViewById(R.id.rl_tb3).setOnClickListener(this::onClick);
        findViewById(R.id.lin_se).setOnClickListener(this::onClick);
        setSelecte(0);

        fragments.add(jyBuyFragment=new JyBuyFragment());
        fragments.add(jyDynamicFragment=new JyDynamicFragment());
        fragments.add(new JyNoticaFragment());

        // One empty title per page keeps titleList the same length as fragments.
        titleList.add("");
        titleList.add("");
        titleList.add("");
        adapter = new ViewPageAdapter(getChildFragmentManager(),fragments,titleList);
        viewpager.setAdapter(adapter);
        // With three pages the limit is 2, so the pager keeps every page alive instead of
        // destroying the off-screen ones.
        viewpager.setOffscreenPageLimit(fragments.size()-1);
        viewpager.addOnPageChangeListener(this);
    }

    /**
     * Sets the dropdown label from oldPosition: 0 is newest posted, 1 is lowest price and 2 is
     * highest price. Any other value leaves the text unchanged.
     */
    private void setSe(){
        if(oldPosition==0){
            tvSe.setText("最新发布");
        } else if(oldPosition==1){
            tvSe.setText("价格最低");
        } else if(oldPosition==2){
            tvSe.setText("价格最高");
        }
    }
    /**
     * Moves the pager to the page, shows only that tab's underline and gives it dark text while
     * the others get lighter text. When called from onPageSelected, the pager is already on that
     * page.
     */
    private void setSelecte(int selected) {
        viewpager.setCurrentItem(selected);
        for (int i = 0; i < views.size(); i++) {
            if (selected == i) {
                views.get(i).setVisibility(View.VISIBLE);
                tvs.get(i).setTextColor(getResources().getColor(R.color.c3B3B3B));
            } else {
                views.get(i).setVisibility(View.GONE);
                tvs.get(i).setTextColor(getResources().getColor(R.color.c7));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_tb1) {
            setSelecte(0);

        } else if (v.getId() == R.id.rl_tb2) {
            setSelecte(1);

        } else if (v.getId() == R.id.rl_tb3) {
            setSelecte(2);

        } else if (v.getId() == R.id.lin_se) {
            // The sort bar is hidden on the third page, so this only runs on the first two.
            showDialog();

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position=position;
        // setOrderby sends nothing to the third page, so the sort bar is hidden there.
        if(position==2){
            findViewById(R.id.lin_se).setVisibility(View.GONE);
        }else{
            findViewById(R.id.lin_se).setVisibility(View.VISIBLE);
        }
        setSelecte(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showDialog() {
        // A new dialog is built on each tap and is held only by this method and its listeners.
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bt_dl_jy_game, null);
        View dismissArea = view.findViewById(R.id.view);
        ViewGroup.LayoutParams paramsView = dismissArea.getLayoutParams();
        // The tap-to-close area fills the screen below the options. For example, on a screen 2000
        // px tall where 217 dp converts to 651 px, the area is 1349 px tall.
        paramsView.height=ClipImageView.getScreenHeight(mContext)-DpUtils.dip2px(mContext,217);
        dismissArea.setLayoutParams(paramsView);
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        lp.x = 0;
        // Places the dialog's top edge 124 dp down from the top-left corner of the screen.
        lp.y = DpUtils.dip2px(mContext,124);
        window.setAttributes(lp);
        // Passes the current choice so the dropdown can mark it. On a pick, the choice is stored
        // first because setOrderby and setSe both read oldPosition.
        new JyGameDlHelp().init(mContext, view, dialog, oldPosition, new JyGameDlHelp.OnSelectePosition() {
            @Override
            public void onSelecte(int position) {
                oldPosition=position;
                setOrderby();
                setSe();
            }
        });
        // The arrow points up while the dialog is open and back down on any dismissal, including
        // taps on the close area.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ivSe.setImageResource(R.mipmap.icon_new_searrow_down);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ivSe.setImageResource(R.mipmap.icon_new_arrow_up);
            }
        });
        dialog.show();
    }

    /**
     * Maps the choice to a sort key (0 gives an empty string, 1 gives price_up, anything else
     * gives price_down) and sends it to the fragment on the current page; on the third page
     * nothing is sent. For example, picking row 2 while on page 1 calls
     * jyDynamicFragment.setOrderby("price_down").
     */
    private void setOrderby(){
        String orderby="";
        if(oldPosition==0){

        }else if(oldPosition==1){
            orderby="price_up";
        }else{
            orderby="price_down";
        }
        if(position==0){
            jyBuyFragment.setOrderby(orderby);
        }else if(position==1){
            jyDynamicFragment.setOrderby(orderby);
        }
    }
}
