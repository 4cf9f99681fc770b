/*
 * Shows picked picture thumbnails followed by an add-picture entry, which is the item with type 1.
 * Tapping the add entry opens ImageSelectorUtils for the remaining slots, tapping a picture opens
 * PreviewActivity over all real pictures, and the delete icon removes one item. addAllFirst, add
 * and deleteItem change the list without notifying the RecyclerView. refreshThumbnails trims the
 * list to maxCount pictures, restores a missing add entry and notifies.
 */
package com.garrario.template.gj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.template.R;
import com.garrario.template.gj.activity.PreviewActivity;
import com.garrario.template.gj.entity.ThumbnailBean;
import com.garrario.template.gj.utils.GlideUtils;
import com.garrario.template.gj.utils.ImageSelectorUtils;
import com.garrario.template.gj.utils.ResCompat;
import com.garrario.template.gj.utils.ToastUtils;
import com.garrario.template.gj.widget.Image;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    private Activity mActivity;
    private List<ThumbnailBean> thumbnailBeanList;
    /**
     * Upper limit on real pictures. The list can briefly hold maxCount plus one items while the
     * add entry is still present.
     */
    private int maxCount;
    /**
     * Passed to ImageSelectorUtils.openPhoto as the request code for the picker opened from the
     * add entry.
     */
    public final static int REQUEST_CODE = 17;

    public ThumbnailAdapter(Activity mActivity, List<ThumbnailBean> thumbnailBeanList) {
        this.thumbnailBeanList = thumbnailBeanList;
        this.mActivity = mActivity;
        maxCount = 6;
    }

    /**
     * 添加数据到最前方
     * @param list 数据
     */
    public void addAllFirst(List<ThumbnailBean> list) {
        // Inserting at index 0 keeps an existing add entry at the tail, which is the item
        // refreshThumbnails drops when it trims.
        thumbnailBeanList.addAll(0,list);
    }

    /**
     * 添加数据到尾部
     * @param bean
     */
    public void add(ThumbnailBean bean) {
        thumbnailBeanList.add(bean);
    }

    /**
     * 是否包含添加图片
     * @return
     */
    public boolean isContainsAdd() {
        for (ThumbnailBean bean : thumbnailBeanList) {
            if (bean.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除数据
     * @param position 位置
     */
    public void deleteItem(int position) {
        thumbnailBeanList.remove(position);
    }

    /**
     * 获取所有评论缩略图
     * @return 包含添加按钮数据
     */
    public List<ThumbnailBean> getDatas() {
        return thumbnailBeanList;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_bt_pic_thumbnail, null);
        return new ThumbnailHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        setData(holder, thumbnailBeanList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return thumbnailBeanList == null ? 0 : thumbnailBeanList.size();
    }

    public void setData(ThumbnailHolder holder, final ThumbnailBean bean, final int position) {
        // The add entry hides the delete icon and shows the add-picture resource. Real pictures
        // load from the local path when imageType is 0, otherwise from the http url.
        if (bean.getType() == 1) {
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvThumbnail.setImageResource(R.mipmap.ic_comment_add_pic);
        } else {
            if (bean.getImageType() == 0) {     // 本地图片
                GlideUtils.loadImg(bean.getLocalUrl(), holder.mIvThumbnail);
            } else {    // 远程http
                GlideUtils.loadImg(bean.getHttpUrl(), holder.mIvThumbnail);
            }
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }

        holder.mIvThumbnail.setOnClickListener(v -> {
            if (bean.getType() == 1) {
                // getItemCount() - 1 counts the real pictures, assuming the add entry is present.
                // For example, 4 items (3 pictures plus add) with maxCount 6 gives num = 6 - 3 = 3
                // more to pick.
                if (getItemCount() - 1 < maxCount) {
                    // 还可选择的图片数
                    int num = maxCount - (getItemCount() - 1);
                    ImageSelectorUtils.openPhoto(mActivity, REQUEST_CODE, false, num);
                } else {
                    ToastUtils.showToast(mActivity,
                            ResCompat.getString(R.string.qinzuiduoxuanqu) + maxCount + ResCompat.getString(R.string.zhangtupian));
                }
            } else {    // 查看大图
                ArrayList<Image> imgList = new ArrayList<Image>();
                // Add entries are skipped, so the preview holds only real pictures. Because the
                // add entry sits at the end, the clicked adapter position also indexes this list.
                for (ThumbnailBean thumnailMo : getDatas()) {
                    if (thumnailMo.getType() == 1) {
                        continue;
                    }
                    Image img = new Image();
                    if (thumnailMo.getImageType() == 0) {
                        img.setType(0);
                        img.setPath(thumnailMo.getLocalUrl());
                    } else if (thumnailMo.getImageType() == 1) {
                        img.setType(1);
                        img.setPath(thumnailMo.getHttpUrl());
                    }
                    imgList.add(img);
                }
                PreviewActivity.openActivity(mActivity, imgList, true, position, true);

            }
        });

        holder.mIvDelete.setOnClickListener(v -> {
            deleteThumbnailItem(position);
            refreshThumbnails();
        });
    }

    /**
     * 添加和删除后刷新缩略图
     */
    public void refreshThumbnails() {
        // With maxCount 6, seven or more items means six pictures plus the add entry, so the last
        // item, the add entry, is removed once. Below that, an add entry is appended only if none
        // exists.
        if (getItemCount() >= maxCount + 1) {
            deleteThumbnailItem(getItemCount() - 1);
        } else {
            if (!isContainsAdd()) {
                ThumbnailBean thumbnailBean = new ThumbnailBean();
                thumbnailBean.setType(1);
                add(thumbnailBean);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * deleteItem does not refresh on its own, so a full notifyDataSetChanged follows it here.
     */
    private void deleteThumbnailItem(int position) {
        deleteItem(position);
        notifyDataSetChanged();
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView mIvThumbnail;
        public ImageView mIvDelete;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            mIvThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
