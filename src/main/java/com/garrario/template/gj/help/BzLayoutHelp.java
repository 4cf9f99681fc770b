/*
 * Lays the entries' pictures out as a horizontal run of fixed-size columns inside bz_content, in a
 * pattern that repeats every six entries, and opens an image viewer on tap. init first copies
 * every pic into urls, then initView builds the columns and wires clicks, then initData sets the
 * title. Each image's tag holds its 1-based position in lists, and onClick turns it back into an
 * index, passing the full urls list and that index to ImageViewActivity. The more link opens
 * WallpaperActivity.
 */
package com.garrario.template.gj.help;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.template.R;
import com.garrario.template.gj.activity.ImageViewActivity;
import com.garrario.template.gj.activity.WallpaperActivity;
import com.garrario.template.gj.entity.HomeWallPageEntity;
import com.garrario.template.gj.utils.DpUtils;
import com.garrario.template.gj.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BzLayoutHelp implements View.OnClickListener {
    private ViewGroup contentView;
    private View view;
    private TextView tvmName;
    /**
     * Pic strings in the same order as lists, so the image tagged k maps to index k-1.
     */
    private ArrayList<String> urls;
    List<HomeWallPageEntity> lists;
    private LinearLayout bzContent;

    /**
     * A null container or list returns before urls is filled or any view is built.
     */
    public void init(ViewGroup contentView, List<HomeWallPageEntity> lists) {
        if (contentView == null || lists == null) {
            return;
        }
        this.contentView = contentView;
        this.lists = lists;
        addImageList(lists);
        initView();
        initData();

    }

    private void initData() {
        // Runs after initView, which found tvmName.
        tvmName.setText(HomePageTitleUtils.getTitle("12", "壁纸"));

    }

    private void initView() {
        view = LayoutInflater.from(contentView.getContext()).inflate(R.layout.layout_bt_home_main_page_m_bz, null);
        contentView.addView(view);

        tvmName = view.findViewById(R.id.tv_m_name);
        view.findViewById(R.id.tv_m_more).setOnClickListener(this);
        bzContent = view.findViewById(R.id.bz_content);

        // i is 1-based and i % 6 picks the slot within a six-entry cycle; each cycle adds three
        // top-level children: slot 1 a lone 146x225dp image, slots 2 to 4 a column of three 69dp
        // images, and slots 5 and 0 a column holding a 146dp square over a 69dp image.
        for (int i = 1; i < lists.size() + 1; i++) {
            if (i % 6 == 1) {
                ImageView imageView = new ImageView(contentView.getContext());

                // Same 146x225dp outer size and 10dp left margin as the two column containers, so
                // every column has the same height and spacing.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 225));
                layoutParam.setMargins(DpUtils.dip2px(contentView.getContext(), 10), 0, 0, 0);
                imageView.setLayoutParams(layoutParam);

                GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setTag(i);
                bzContent.addView(imageView);
            } else if (i % 6 == 2) {
                // Starts a vertical column that slots 3 and 4 fill later by looking it up by child
                // index.
                LinearLayout linearLayout = new LinearLayout(contentView.getContext());
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 225));
                layoutParam.setMargins(DpUtils.dip2px(contentView.getContext(), 10), 0, 0, 0);
                linearLayout.setLayoutParams(layoutParam);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                ImageView imageView = new ImageView(contentView.getContext());
                // The column's first image has no top margin while the next two get 9dp, so three
                // stack to 3*69 + 2*9 = 225dp, exactly the column height.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 69)));
                GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setTag(i);
                linearLayout.addView(imageView);
                bzContent.addView(linearLayout);

            } else if (i % 6 == 3) {
                int childCount = bzContent.getChildCount();
                // Children so far: i=1 made index 0 and i=2 made index 1, so at i=3 childCount is
                // 2 and 6 - i > 0 sends the image into the column at index 1.
                if (childCount >= 2 && 6 - i > 0) {
                    LinearLayout child = (LinearLayout) bzContent.getChildAt(1);
                    ImageView imageView = new ImageView(contentView.getContext());
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 69));
                    layoutParam.setMargins(0, DpUtils.dip2px(contentView.getContext(), 9), 0, 0);
                    imageView.setLayoutParams(layoutParam);

                    GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);


                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(i);
                    child.addView(imageView);
                } else if (childCount >= 5 && 12 - i > 0) {
                    LinearLayout child = (LinearLayout) bzContent.getChildAt(4);
                    ImageView imageView = new ImageView(contentView.getContext());
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 69));
                    layoutParam.setMargins(0, DpUtils.dip2px(contentView.getContext(), 9), 0, 0);
                    imageView.setLayoutParams(layoutParam);

                    GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(i);
                    child.addView(imageView);
                }

            } else if (i % 6 == 4) {
                int childCount = bzContent.getChildCount();
                // Slot 4 mirrors slot 3: i=4 completes the column at index 1 and, through the
                // second test, i=10 completes the one at index 4.
                if (childCount >= 2 && 6 - i > 0) {
                    LinearLayout child = (LinearLayout) bzContent.getChildAt(1);
                    ImageView imageView = new ImageView(contentView.getContext());
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 69));
                    layoutParam.setMargins(0, DpUtils.dip2px(contentView.getContext(), 9), 0, 0);
                    imageView.setLayoutParams(layoutParam);

                    GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(i);
                    child.addView(imageView);
                } else if (childCount >= 5 && 12 - i > 0) {
                    LinearLayout child = (LinearLayout) bzContent.getChildAt(4);
                    ImageView imageView = new ImageView(contentView.getContext());
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 69));
                    layoutParam.setMargins(0, DpUtils.dip2px(contentView.getContext(), 9), 0, 0);
                    imageView.setLayoutParams(layoutParam);

                    GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(i);
                    child.addView(imageView);
                }

            } else if (i % 6 == 5) {
                LinearLayout linearLayout = new LinearLayout(contentView.getContext());
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 225));
                layoutParam.setMargins(DpUtils.dip2px(contentView.getContext(), 10), 0, 0, 0);
                linearLayout.setLayoutParams(layoutParam);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                ImageView imageView = new ImageView(contentView.getContext());
                // A 146dp square on top; the slot-0 entry below it adds a 9dp margin and 69dp,
                // stacking to 224dp inside the 225dp column.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 146)));
                GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setTag(i);
                linearLayout.addView(imageView);
                bzContent.addView(linearLayout);
            } else if (i % 6 == 0) {
                int childCount = bzContent.getChildCount();
                // Uses >= because i is exactly 6 or 12 here: i=6 sees three children and joins the
                // column at index 2 made by i=5, while i=12 sees six and joins index 5 made by
                // i=11.
                if (childCount >= 3 && 6 - i >= 0) {

                    LinearLayout child = (LinearLayout) bzContent.getChildAt(2);
                    ImageView imageView = new ImageView(contentView.getContext());
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 69));
                    layoutParam.setMargins(0, DpUtils.dip2px(contentView.getContext(), 9), 0, 0);
                    imageView.setLayoutParams(layoutParam);

                    GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(i);
                    child.addView(imageView);
                } else if (childCount >= 6 && 12 - i >= 0) {
                    LinearLayout child = (LinearLayout) bzContent.getChildAt(5);
                    ImageView imageView = new ImageView(contentView.getContext());
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(DpUtils.dip2px(contentView.getContext(), 146), DpUtils.dip2px(contentView.getContext(), 69));
                    layoutParam.setMargins(0, DpUtils.dip2px(contentView.getContext(), 9), 0, 0);
                    imageView.setLayoutParams(layoutParam);

                    GlideUtils.loadCirleImg(lists.get(i - 1).getPic(), imageView, 4);

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setTag(i);
                    child.addView(imageView);
                }
            }
        }

        // Only the last top-level child gets a 10dp right margin, so the run ends with the same
        // gap it starts with; the cast holds since every top-level child was given
        // LinearLayout.LayoutParams.
        if (bzContent.getChildCount() > 0) {
            View endView = bzContent.getChildAt(bzContent.getChildCount() - 1);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) endView.getLayoutParams();
            layoutParam.rightMargin = DpUtils.dip2px(contentView.getContext(), 10);
            endView.setLayoutParams(layoutParam);
        }
        int childCount = bzContent.getChildCount();
        // Images sit either directly in bzContent or one level down in a column; both kinds are
        // wired to onClick, and the column containers themselves are not.
        for (int i = 0; i < childCount; i++) {
            if (bzContent.getChildAt(i) instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) bzContent.getChildAt(i);
                int columnChildCount = viewGroup.getChildCount();
                for (int j = 0; j < columnChildCount; j++) {
                    if (viewGroup.getChildAt(j) instanceof ImageView) {
                        viewGroup.getChildAt(j).setOnClickListener(this::onClick);
                    }
                }
            } else if (bzContent.getChildAt(i) instanceof ImageView) {
                bzContent.getChildAt(i).setOnClickListener(this::onClick);
            }

        }

    }

    /**
     * Creates urls on first use, then rebuilds it from list so it stays parallel to lists; a null
     * list leaves urls unchanged.
     */
    private void addImageList(List<HomeWallPageEntity> list) {
        if (urls == null) {
            urls = new ArrayList<>();
        }
        if (list != null) {
            urls.clear();
            for (HomeWallPageEntity item : list) {
                urls.add(item.getPic());
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_m_more:
                contentView.getContext().startActivity(new Intent(contentView.getContext(), WallpaperActivity.class));
                break;
            // The images get no id in initView, so taps on them land here rather than on the
            // tv_m_more case.
            default:
                // setTag(i) boxed the 1-based position as an Integer, so unboxing gives it back
                // and tag - 1 is its urls index (tag 3 opens index 2); the context cast means the
                // container must belong to an Activity.
                int tag = (int) v.getTag();
                ImageViewActivity.openActivity((Activity) contentView.getContext(), urls, tag - 1);
                break;
        }

    }
}
