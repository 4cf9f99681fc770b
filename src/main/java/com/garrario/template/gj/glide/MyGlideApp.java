package com.garrario.template.gj.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/*
  配置 Glide
 */
@GlideModule
public class MyGlideApp extends AppGlideModule {

}
