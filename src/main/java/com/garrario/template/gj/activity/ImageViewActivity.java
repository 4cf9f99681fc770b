/*
 * Shows a list of image URLs as pages of a ViewPager, opening on the page index given to
 * openActivity. Each page is a full-size ImageView filled by GlideUtils. A long press takes the
 * image's current bitmap, asks for write-storage permission and, once it is granted, offers a save
 * dialog. Saving writes the bitmap as a PNG into the CacheManager screenshots directory, inserts
 * it into the system image store, broadcasts a media scan and shows the path in a toast.
 */
package com.garrario.template.gj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.garrario.template.R;
import com.garrario.template.gj.adapter.ImageViewPageAdapter;
import com.garrario.template.gj.base.BaseTitleActivity;
import com.garrario.template.gj.ui.dialog.CustomDialog;
import com.garrario.template.gj.utils.CacheManager;
import com.garrario.template.gj.utils.GlideUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends BaseTitleActivity {
    /**
     * Static, so shared by every instance; initView overwrites it from the intent extra.
     */
    private static ArrayList<String> urllits;
    /**
     * Start page index, set by openActivity and read by initView for setCurrentItem.
     */
    private static int currentitem;
    private ViewPager viewpager;

    public static void openActivity(Activity activity, ArrayList<String> urllits, int currentitem) {
        Intent intent = new Intent(activity, ImageViewActivity.class);
        ImageViewActivity.currentitem = currentitem;
        intent.putExtra("position", currentitem);
        intent.putStringArrayListExtra("urllits", urllits);
        activity.startActivity(intent);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_bt_image_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewpager = findViewById(R.id.viewpager);
        // From the intent, which a restored screen gets back after the static list is gone.
        urllits = getIntent().getStringArrayListExtra("urllits");
        List<ImageView> imagelist = new ArrayList<>();
        // One ImageView per URL, in list order, so each pager page index equals its URL index.
        // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
        for (String url : urllits) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.loadImg(url, imageView);

            //图片的长按事件
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Takes whatever drawable Glide has set at the moment of the press and passes
                    // its bitmap on; returning false leaves the long click unconsumed.
                    BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
                    Bitmap bitmap = bmpDrawable.getBitmap();
                    showSaveImgDialog(bitmap);
                    return false;
                }
            });

            imagelist.add(imageView);
        }

        ImageViewPageAdapter adapter = new ImageViewPageAdapter(imagelist, false);
        viewpager.setAdapter(adapter);
        // This runs after setAdapter because the pager needs its pages before it can move to one.
        viewpager.setCurrentItem(currentitem);
    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    public void initData() {

    }


    /**
     * 保存截图dialog
     */
    private void showSaveImgDialog(Bitmap bitmap) {
        // Nothing happens when permission is denied. When it is granted, the dialog can be closed
        // by a tap outside or by back, and its save button dismisses it before writing the file.
        PermissionActivity.request(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new PermissionActivity.PermissionCallback() {
                    @Override
                    public void over(boolean isOK) {
                        if (isOK) {
                            @SuppressLint("InflateParams") CustomDialog dialog = new CustomDialog(mContext, LayoutInflater.from(mContext).inflate(R.layout.dialog_bt_save_img, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);
                            dialog.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    saveScreenshotInWorkerThread(mContext, bitmap);//保存图片到相册
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * Runs on the calling thread, here the click handler's. The directory is created when missing,
     * and the name embeds the current time in milliseconds, e.g. Screenshot_12345.png, so saves
     * made in different milliseconds get different files.
     */
    private void saveScreenshotInWorkerThread(Context context, Bitmap bitmap) {
        String screenSottsPath = CacheManager.getInstance(context).getScreenshotsDir().getPath();
        File file = new File(screenSottsPath);
        if (!file.exists()) {//文件夹不存在
            file.mkdirs();
        }
        String name = "Screenshot_" + System.currentTimeMillis() + ".png";
        // 文件路径
        String filePath = screenSottsPath + "/" + name;
        File imageFile = new File(filePath);
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            // The gallery insert, scan broadcast and toast happen only when savePic reports
            // success. A FileNotFoundException from insertImage is printed and the broadcast and
            // toast still follow; any other exception ends the method with only a stack trace.
            if (savePic(bitmap, filePath)) {
                try {
                    //插入到系统相册
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, name, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                //通知相册刷新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
                context.sendBroadcast(intent);
                Toast.makeText(context, "截图已保存到" + filePath, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存截屏
     */
    public boolean savePic(Bitmap bitmap, String filePath) {
        // try-with-resources closes the stream on every path. PNG is lossless, so the quality
        // value 90 has no effect. The method returns true once the write is flushed, and false
        // when opening or writing the file throws.
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
