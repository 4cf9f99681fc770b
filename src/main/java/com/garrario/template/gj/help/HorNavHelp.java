/*
 * Builds the horizontal strip of module shortcuts at the top of the home page. `init` stores the
 * container, the ordered module ids and an optional listener. `initView` then inflates the strip
 * with a horizontal list and an empty adapter, and `initData` fills the adapter with one
 * icon-and-label entry per known id. Tapping a shortcut passes its `HorNavEntity`, which keeps the
 * module id, to the listener. The listener is then expected to act on that id.
 */
package com.garrario.template.gj.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.template.R;
import com.garrario.template.gj.adapter.HomePageHorNavAdapter;
import com.garrario.template.gj.entity.HorNavEntity;

import java.util.ArrayList;
import java.util.List;

public class HorNavHelp {

    private ViewGroup contentView;
    private String[] horNavs;
    /**
     * The listener is public and is read at tap time, so it can be swapped after `init`. A null
     * listener makes taps do nothing.
     */
    public OnSelecteTabListener onSelecteTabListener;

    private View view;
    private RecyclerView mRecycleView;
    private HomePageHorNavAdapter adapter;


    public void init(ViewGroup contentView, String[] horNavs, OnSelecteTabListener onSelecteTabListener) {
        // An empty id array is rejected like a null one, so no empty strip is ever added.
        if (contentView == null || horNavs == null || horNavs.length == 0) {
            return;
        }
        this.contentView = contentView;
        this.horNavs = horNavs;
        this.onSelecteTabListener = onSelecteTabListener;
        initView();
        initData();
    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_hor_nav, null);
        mRecycleView = view.findViewById(R.id.recycleView);
        contentView.addView(view);

        // The layout manager is made horizontal so the shortcuts scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(mRecycleView.getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecycleView.setLayoutManager(manager);
        // The adapter starts with no data, and `loadHorNav` supplies the entries later through
        // `replaceData`.
        adapter = new HomePageHorNavAdapter(R.layout.item_bt_home_main_page_m);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (onSelecteTabListener != null) {
                    // The cast relies on the adapter holding only the `HorNavEntity` objects built
                    // in `loadHorNav`.
                    HorNavEntity entity = (HorNavEntity) adapter.getItem(position);
                    onSelecteTabListener.onSelect(entity);
                }
            }
        });
    }


    /**
     * 初始化配置
     */
    private void initData() {
        loadHorNav();
    }

    private void loadHorNav() {
        List<HorNavEntity> entities = new ArrayList<>();
        // Entries keep the order of `horNavs`, and a repeated id gives a repeated shortcut. Ids
        // with no case are dropped, so `{"2", "x", "9"}` yields two shortcuts.
        for (String moduleId : horNavs) {

            switch (moduleId) {
                case "2":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_btgame, moduleId, "BT游戏"));
                    break;
                case "3":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_zkgame, moduleId, "折扣游戏"));
                    break;
                case "4":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_h5game, moduleId, "H5游戏"));
                    break;
                case "5":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_kfb, moduleId, "开服表"));
                    break;
                case "6":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_qz, moduleId, "圈子"));
                    break;
                // Both trade variants share the same icon and label, but each keeps its own id so
                // a tap can still tell them apart.
                case "7-a":
                case "7-b":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_jy, moduleId, "交易"));
                    break;
                case "8":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_zx, moduleId, "资讯"));
                    break;
                case "9":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_gl, moduleId, "攻略"));
                    break;
                case "10":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_zb, moduleId, "主播"));
                    break;
                case "11":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_al, moduleId, "安利"));
                    break;
                case "12":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_bz, moduleId, "壁纸"));
                    break;
                case "13":
                    entities.add(new HorNavEntity(R.mipmap.icon_home_main_p_m_lb, moduleId, "礼包"));
                    break;
            }


        }
        // `replaceData` swaps in the whole list at once, so calling this again shows the new set
        // instead of adding to the old one.
        adapter.replaceData(entities);
    }


    public interface OnSelecteTabListener {
        void onSelect(HorNavEntity entity);
    }

}
