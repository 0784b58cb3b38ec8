/*
 * Sets up the image loader when the process starts and holds two page stacks that PopActivity and
 * BaseFrameFragment read through getInstance. onCreate must run before anything loads an image,
 * since it is where the loader is configured. The stacks live as long as the process and belong to
 * no single activity.
 */
package com.lanlevel.app;

import androidx.fragment.app.Fragment;

import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.tframework.TFrameworkApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Stack;

/**
 * The application: starts the image loader and keeps the stacks of pages PopActivity has shown.
 */
public class APP extends TFrameworkApp {

    // every page PopActivity shows, and the pages it opened at its root
    private final Stack<Fragment> fragments = new Stack<Fragment>();
    private final Stack<BackHandledFragment> parentfragments = new Stack<BackHandledFragment>();

    /**
     * The cast holds only while the running Application object is this class.
     */
    public static APP getInstance() {
        return (APP) TFrameworkApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The memory cache is 10 × 1024 × 1024 = 10,485,760 bytes and the disk cache is 52,428,800
        // bytes.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .memoryCacheSize(10 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(options)
                .build());
    }

    public Stack<Fragment> getFragments() {
        return fragments;
    }

    public Stack<BackHandledFragment> getParentfragments() {
        return parentfragments;
    }

    public BackHandledFragment getLastParentfragment() {
        // Checks for empty first, because Stack.peek throws EmptyStackException on an empty stack.
        return parentfragments.isEmpty() ? null : parentfragments.peek();
    }
}
