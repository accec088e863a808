/*
 * Sets up the Universal Image Loader singleton once and exposes it together with a shared set of
 * display options. init() builds the configuration exactly once, using double-checked locking on
 * the class. getImageLoader() calls init() on first use with the application context, so callers
 * need not initialise it themselves. The loader runs threads two steps below normal priority and
 * keeps one decoded size per image in memory. It caches files on disk under MD5-derived names and
 * serves the newest queued requests first.
 */
package com.talveria.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.talveria.MainApplication;

public class ImageManager {
    
    private static ImageLoader imageLoader;
    private static ImageManager instance;
    
    private ImageManager(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO order loads the most recently requested images first, so views scrolled into sight
        // are not held up behind older requests.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config.build());
    }
    
    /**
     * The loader field is assigned inside the private constructor, so it stays null until init()
     * has run once.
     */
    public static ImageLoader getImageLoader() {
        if (null == imageLoader)
            init(MainApplication.getInstance());
        return imageLoader;
    }
    
    public static void init(Context context) {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager(context);
                }
            }
        }
    }
    
    /**
     * Builds a new options object on every call. Images are cached in memory and on disk, honour
     * EXIF rotation, and clear the view before loading. They are decoded as RGB_565 at 2 bytes per
     * pixel and scaled exactly to the target size.
     */
    public static DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }
}
