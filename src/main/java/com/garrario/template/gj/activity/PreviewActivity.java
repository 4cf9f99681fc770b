/*
 * openActivity puts the image list and the start position into the intent. initView builds one
 * full-size ImageView for each Image, loads each path with GlideUtils, and pages through them with
 * a non-looping ImageViewPageAdapter, starting at the given position.
 */
package com.garrario.template.gj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.garrario.template.R;
import com.garrario.template.gj.adapter.ImageViewPageAdapter;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.utils.GlideUtils;
import com.garrario.template.gj.widget.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures full size, one a page, from the one at "position".
 */
public class PreviewActivity extends BaseTitleActivity {

    /**
     * isChecked and isSingle stand for the picker's modes; this preview only shows the pictures.
     */
    public static void openActivity(Activity activity, ArrayList<Image> images, boolean isChecked, int position, boolean isSingle) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_image_view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView(Bundle savedInstanceState) {
        List<ImageView> pages = new ArrayList<>();
        for (Image image : (ArrayList<Image>) getIntent().getSerializableExtra("images")) {
            ImageView imageView = new ImageView(this);
            // Each page fills the pager, and FIT_CENTER scales the whole picture to fit without
            // cropping.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtils.loadImg(image.getPath(), imageView);
            pages.add(imageView);
        }
        ViewPager viewpager = findViewById(R.id.viewpager);
        // With loop false, the pager has exactly one page per image and removes the pages it no
        // longer holds.
        viewpager.setAdapter(new ImageViewPageAdapter(pages, false));
        // The position defaults to 0; for example, a position of 2 opens on the third image.
        viewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void initData() {

    }
}
