/*
 * Shows banner images in a ViewPager with a dot indicator and moves forward one page every three
 * seconds. Callers chain the setters, call setData, and then call build, which creates one
 * ImageView per item and starts the timer. Auto-advance runs as a loop: the one-shot timer moves
 * to the next page and sets isStopScroll, and when the pager settles to idle that flag starts a
 * new timer. A drag cancels the timer and the idle after it restarts it; destroy cancels the
 * pending timer.
 */
package com.garrario.template.gj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.garrario.template.R;
import com.garrario.template.gj.adapter.ImageViewPageAdapter;
import com.garrario.template.gj.utils.GlideUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 广告切换
 */
public class BannerLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager bannerVp;
    private ViewPageSoptIndicator indecator;
    private List<BannerData> dataList;
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Zero means not set, and the indicator then keeps its own drawables.
     */
    private int selecteRes;
    private int unSelecteRes;
    private CompositeDisposable compositeSubscription;
    private int side = 10;
    private int uSide = 10;
    private boolean isStopScroll = false;
    private OnImageClickListener onImageClickLinstener;

    public interface OnImageClickListener {
        public void onClick(BannerData data, int position);
    }

    public BannerLayout setOnImageClickLinstener(OnImageClickListener onImageClickLinstener) {
        this.onImageClickLinstener = onImageClickLinstener;
        return this;
    }

    public BannerLayout(Context context) {
        super(context);
        init(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BannerLayout setSide(int side) {
        this.side = side;
        return this;
    }

    public BannerLayout setuSide(int uSide) {
        this.uSide = uSide;
        return this;
    }

    private void init(Context context) {
        // The inflated layout is added as a child. Every constructor runs this, so bannerVp and
        // indecator exist before setData or build is called.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bt_banner_content, null);
        bannerVp = view.findViewById(R.id.banner_vp);
        indecator = view.findViewById(R.id.indecator);
        addView(view);
    }

    private void setView(final Context context) {
        if (dataList == null) return;
        imageViewList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            final BannerData data = dataList.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.loadCirleImg(data.getUrl() , imageView, 8);
            // Captures the index per item, so a click reports the item's position in dataList and
            // not the pager's current page.
            final int finalI = i;
            imageView.setOnClickListener(v -> {
                if (onImageClickLinstener != null)
                    onImageClickLinstener.onClick(data, finalI);
            });
            imageViewList.add(imageView);
        }
        ImageViewPageAdapter pageAdapter = new ImageViewPageAdapter(imageViewList);
        bannerVp.setAdapter(pageAdapter);
        indecator.setSize(imageViewList.size())
                .setPosition(0)
                .setSide(side)
                .setuSide(uSide);
        if (selecteRes != 0)
            indecator.setSelecteRes(selecteRes);
        if (unSelecteRes != 0)
            indecator.setUnSelecteRes(unSelecteRes);
        indecator.build(context);
        bannerVp.addOnPageChangeListener(this);
    }


    public BannerLayout setSelecteRes(int selecteRes) {
        this.selecteRes = selecteRes;
        return this;
    }

    public BannerLayout setUnSelecteRes(int unSelecteRes) {
        this.unSelecteRes = unSelecteRes;
        return this;
    }

    public BannerLayout setData(List<BannerData> data) {
        this.dataList = data;
        // With zero or one item the indicator is hidden, and shown again for more.
        indecator.setVisibility(data == null || data.size() <= 1 ? GONE : VISIBLE);
        return this;
    }

    /**
     * Returns early while dataList is null, so no pages are built and no timer starts.
     */
    public void build(Context context) {
        if (dataList == null) return;
        setView(context);
        startScroll();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps the pager position onto an item index. For example, position 7 with 3
        // items lights dot 1.
        int index = position % dataList.size();
        indecator.setPosition(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Idle after an auto-advance or a drag restarts the timer. Idle with the flag still
            // false means a timer is already pending, so no second one is added.
            case ViewPager.SCROLL_STATE_IDLE:
                if (isStopScroll)
                    startScroll();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Setting the flag makes the idle that ends this drag restart the timer. Clearing
                // cancels the pending advance, so the page cannot jump mid-drag.
                stopScroll();
                if (compositeSubscription != null)
                    compositeSubscription.clear();
                break;
        }
    }

    /**
     * Each call clears the previous container before replacing it, so only the newest timer runs
     * and destroy or a drag cancels it.
     */
    private void startScroll() {
        if (compositeSubscription != null)
            compositeSubscription.clear();
        compositeSubscription = new CompositeDisposable();
        isStopScroll = false;
        // Observable.timer emits once after three seconds, so each call moves at most one page.
        // observeOn runs setCurrentItem on the main thread.
        Disposable disposable = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isStopScroll) return;
                        // Set before advancing, so the idle state after this page change starts
                        // the next timer.
                        isStopScroll = true;
                        bannerVp.setCurrentItem(bannerVp.getCurrentItem() + 1);
                    }
                });

        compositeSubscription.add(disposable);
    }

    private void stopScroll() {
        isStopScroll = true;
    }

    /**
     * Cancels the pending advance but leaves isStopScroll as it is. If the flag is true, a later
     * idle state can still restart the timer.
     */
    public void destroy() {
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }

    /**
     * Holds one banner item. This view reads only url, which it passes to GlideUtils. title, path
     * and jump_type reach click listeners through the BannerData they receive.
     */
    public static class BannerData {
        private Object url;
        private String title;
        private String path;
        private String jump_type;

        public BannerData() {
        }

        public BannerData(Object url) {
            this.url = url;
        }

        public BannerData(Object url, String title, String path) {
            this.url = url;
            this.title = title;
            this.path = path;
        }

        public BannerData(Object url, String title, String path, String jump_type) {
            this.url = url;
            this.title = title;
            this.path = path;
            this.jump_type = jump_type;
        }


        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }
    }
}
