/*
 * Wraps Glide for the app. init points Glide's disk cache at a chosen folder, which only takes
 * effect if it runs before Glide is first used. Every loader starts from the application context
 * returned by AppContextBase.getInstance(), so requests follow the application lifecycle rather
 * than an activity's. Each one center-crops, cross-fades and caches to disk, and may set an error
 * image. clearAcache empties the disk cache that init configured.
 */
package com.solnelor.shiyi.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.solnelor.shiyi.base.app.AppContextBase;

import java.io.File;

/**
 * 图片加载库
 */
public class ImageLoadUtil {

    /**
     * 设置缓存目录
     * @param context
     * @param cachePath
     */
    public static void init(Context context, String cachePath){
        FileUtil.makeDir(cachePath);
        // Glide can be set up once; if anything has already called Glide.with or Glide.get, this
        // block is skipped and the custom cache folder is ignored.
        if (!Glide.isSetup()) {
            GlideBuilder gb = new GlideBuilder(context);
            gb.setDiskCache(new DiskCache.Factory() {
                @Override
                public DiskCache build() {
                    // Glide invokes this factory when it needs the cache; the limit is 50 × 1024 ×
                    // 1024 = 52,428,800 bytes in the given folder.
                    DiskCache dlw = DiskLruCacheWrapper.get(new File(cachePath),
                            50 * 1024 * 1024);
                    return dlw;
                }
            });
            Glide.setup(gb);
        }
    }

    /**
     * 加载图片
     *
     * @param url
     * @param imageView
     * @param defDrawableRes
     */
    public static void loadImgNoPlaceholder(
            String url, ImageView imageView, int defDrawableRes) {
        // The error drawable appears only when loading fails; no placeholder is shown while
        // loading. ALL keeps both the source and the transformed result on disk.
        Glide.with(AppContextBase.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defDrawableRes).centerCrop().crossFade()
                .into(imageView);
    }

    /**
     * 加载图片
     *
     * @param url
     * @param imageView
     * @param defDrawableRes
     */
    public static void loadImg(
            String url, ImageView imageView, int defDrawableRes) {
        Glide.with(AppContextBase.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defDrawableRes).centerCrop().crossFade()
                .into(imageView);
    }

    /**
     * 加载带默认图片的图片
     *
     * @param url
     * @param imageView
     * @param defDrawable
     */
    public static void loadImg(String url, ImageView imageView, Drawable defDrawable) {
        Glide.with(AppContextBase.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defDrawable).centerCrop().crossFade().into(imageView);
    }

    /**
     * 加载图片，只缓存原图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImgNoCache(Context context, String url, ImageView imageView) {
        // SOURCE stores only the downloaded original, so the cropped result is recomputed for each
        // display.
        Glide.with(AppContextBase.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().crossFade()
                .into(imageView);
    }

    /**
     * 加载不带默认图片的图片
     *
     * @param url
     * @param imageView
     */
    public static void loadImg(String url, ImageView imageView) {
        Glide.with(AppContextBase.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade()
                .into(imageView);
    }

    /**
     * 加载带默认图片的本地图片资源
     *
     * @param file
     * @param imageView
     * @param defDrawableRes
     */
    public static void loadImg(File file, ImageView imageView,
                               int defDrawableRes) {
        Glide.with(AppContextBase.getInstance()).load(file).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defDrawableRes).centerCrop().crossFade()
                .into(imageView);
    }

    /**
     * 加载带默认图片的本地图片资源
     *
     * @param file
     * @param imageView
     * @param defDrawableRes
     */
    public static void loadImg(File file, ImageView imageView,
                               Drawable defDrawableRes) {
        Glide.with(AppContextBase.getInstance()).load(file).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defDrawableRes).centerCrop().crossFade()
                .into(imageView);
    }

    // 将dip值转为px
    private static int getRadius(Context context, int radius) {
        // Converts a dip radius to pixels through ViewUtil.dip2px.
        return ViewUtil.dip2px(context, radius);
    }

    //删除缓存图片
    public static void clearAcache(){
        // Glide requires disk cache clearing to run off the main thread.
        Glide.get(AppContextBase.getInstance()).clearDiskCache();
    }

}
