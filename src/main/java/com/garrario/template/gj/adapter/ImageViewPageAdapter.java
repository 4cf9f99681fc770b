package com.garrario.template.gj.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of images. Looping (the banner's form), the pages go on without end, round the images.
 */
public class ImageViewPageAdapter extends PagerAdapter {
    private final List<ImageView> images;
    private final boolean loop;

    public ImageViewPageAdapter(List<ImageView> images) {
        this(images, true);
    }

    public ImageViewPageAdapter(List<ImageView> images, boolean loop) {
        this.images = images;
        this.loop = loop;
    }

    @Override
    public int getCount() {
        // Looping reports Integer.MAX_VALUE pages; with no images the count is 0, since position %
        // 0 would throw.
        return loop && !images.isEmpty() ? Integer.MAX_VALUE : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 images, page 7 shows image 1 (7 % 3); one ImageView serves every page that maps
        // to it.
        ImageView image = images.get(position % images.size());
        // A view can have only one parent, so a shared image still attached elsewhere is detached
        // before it is added.
        if (image.getParent() != null) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A looping page's image may already stand at another position: it stays where it is.
        if (!loop) {
            container.removeView((View) object);
        }
    }
}
