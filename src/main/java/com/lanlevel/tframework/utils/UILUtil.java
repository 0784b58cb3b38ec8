/*
 * Wraps Universal Image Loader's shared ImageLoader in a lazily created singleton so callers can
 * show a URI in an ImageView, optionally evicting that URI's cached copies first so it is fetched
 * again.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class UILUtil {
    private static final int UIL_MEMORY_CACHE_SIZE = 10 * 1024 * 1024;
    private static final int UIL_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mAlternativeDisplayImageOptions;
    private static UILUtil mInstance;
    private UILUtil() {
        mImageLoader = ImageLoader.getInstance();
    }
    public static UILUtil getInstance() {
        // Built on the first call and returned unchanged afterwards.
        if(mInstance == null) {
            mInstance = new UILUtil();
        }
        return mInstance;
    }
    public void getImage(Context context, ImageView imageView, String uri) {
        // Passes null options, so the loader's default display options apply, and keeps caching
        // on.
        getImage(context, imageView, uri, null, true);
    }
    public void getImage(Context context, ImageView imageView,
                         String uri, DisplayImageOptions options, boolean useCache) {
        // With useCache false, the URI is removed from both the memory and the disk cache before
        // display, so the image is reloaded from its source.
        if(!useCache){
            MemoryCacheUtils.removeFromCache(uri, mImageLoader.getMemoryCache());
            DiskCacheUtils.removeFromCache(uri, mImageLoader.getDiskCache());
        }
        // Null options fall back to the two-argument displayImage, which uses the loader's
        // configured defaults.
        if(options != null) {
            mImageLoader.displayImage(uri,imageView,options);
        } else {
            mImageLoader.displayImage(uri,imageView);
        }
    }
}
