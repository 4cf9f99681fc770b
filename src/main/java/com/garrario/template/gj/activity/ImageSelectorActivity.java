/*
 * Builds the grid in initView: it walks the pictures folder recursively, sorts the files by
 * modification time and binds their paths to a three-column adapter that ticks each path found in
 * the selected list. Taps change that list and refresh the confirm count; done hands the list back
 * and closes the screen.
 */
package com.garrario.template.gj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.template.R;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.utils.GlideUtils;
import com.garrario.template.gj.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker: the pictures in the device's pictures folder (and its folders), newest
 * first. The user ticks up to "max_count" of them (one tap picks at once when "single") and
 * confirms; their paths go back under "select_result".
 */
public class ImageSelectorActivity extends BaseTitleActivity {
    /**
     * Paths in the order they were ticked; rows read this list when bound to show their tick, and
     * done returns it as it is.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView tvConfirm;

    @Override
    public String getTitleName() {
        return getString(R.string.select_pictures);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bt_image_selector;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        boolean single = getIntent().getBooleanExtra("single", false);
        // Defaults to 1 when no limit is passed; single mode never checks the selection against
        // it.
        maxCount = getIntent().getIntExtra("max_count", 1);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> done());
        List<File> pictures = new ArrayList<>();
        findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
        // Comparing b to a puts newer files first: modification times 200 and 100 put the 200 file
        // before the 100 one.
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> paths = new ArrayList<>();
        for (File picture : pictures) {
            paths.add(picture.getPath());
        }
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bt_image_select, paths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideUtils.loadImg(item, helper.getView(R.id.iv_img));
                // The tick's visibility follows membership in the list, which is why the tap
                // handler redraws the row with notifyItemChanged.
                helper.setVisible(R.id.iv_check, selected.contains(item));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            String path = paths.get(position);
            // Single mode returns on the first tap, with just that path.
            if (single) {
                selected.add(path);
                done();
                return;
            }
            // A ticked path is unticked; otherwise a path is ticked only while the count is below
            // the limit. With max_count 3, a fourth tap shows the limit toast and changes nothing.
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < maxCount) {
                selected.add(path);
            } else {
                ToastUtils.showToast(mContext, getString(R.string.qinzuiduoxuanqu) + maxCount + getString(R.string.zhangtupian));
            }
            a.notifyItemChanged(position);
            showCount();
        });
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycleView.setAdapter(adapter);
        showCount();
    }

    @Override
    public void initData() {

    }

    private static void findPictures(File dir, List<File> pictures) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is missing or unreadable, which leaves the grid empty.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Extensions are compared in lower case, so PHOTO.JPG counts.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findPictures(file, pictures);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                pictures.add(file);
            }
        }
    }

    private void showCount() {
        tvConfirm.setText(getString(R.string.confirm_count, selected.size(), maxCount));
    }

    private void done() {
        // RESULT_OK is sent even when nothing is ticked.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }
}
