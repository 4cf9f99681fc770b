/*
 * Loads images into ImageViews with Glide, always starting the request from the application
 * instance, so callers need pass no activity or fragment. The variants differ only in the
 * transformation applied: none, a circle crop, or rounded corners after a center-crop or
 * fit-center scale.
 */
package com.garrario.template.gj.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garrario.template.gj.base.App;

/**
 * 图片加载
 */
public class GlideUtils {

  public static void loadImg(Object model, ImageView imageView) {
    Glide.with(App.instance)
      .load(model)
      .into(imageView);
  }

  public static void loadCirleImg(Object model, ImageView imageView) {
    Glide.with(App.instance)
      .load(model)
      .apply(RequestOptions.bitmapTransform(new CircleCrop()))
      .into(imageView);
  }

  /**
   * round is the corner radius in pixels; the image is center-cropped to fill the view first, then
   * its corners are rounded.
   */
  public static void loadCirleImg(Object model, ImageView imageView, int round) {
    RequestOptions myOptions = new RequestOptions()
      .transform(new RoundedCorners(round));
    // This call sets the chain used for the load, CenterCrop then RoundedCorners. The order
    // matters, because rounding before cropping would cut the rounded corners away.
    myOptions.transform(new CenterCrop(),
      new RoundedCorners(round));

    Glide.with(App.instance).load(model)
      .apply(myOptions)
      .into(imageView);
  }

  /**
   * Like the rounded variant above, but FitCenter scales the whole image to fit inside the view
   * without cropping before the corners are rounded.
   */
  public static void loadCireFImg(Object model, ImageView imageView, int round) {
    RequestOptions myOptions = new RequestOptions()
      .transform(new RoundedCorners(round));
    myOptions.transform(new FitCenter(),
      new RoundedCorners(round));

    Glide.with(App.instance).load(model)
      .apply(myOptions)
      .into(imageView);
  }

}
