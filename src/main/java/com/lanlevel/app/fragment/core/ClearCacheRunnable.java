/*
 * Runs a one-shot check of a cache size captured at construction, and asks the CacheManager
 * singleton to clear the cache when the size is over the limit.
 */
package com.lanlevel.app.fragment.core;

import com.lanlevel.app.fragment.core.manager.CacheManager;

class ClearCacheRunnable implements Runnable {
    final long cacheSize;

    ClearCacheRunnable(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void run() {
        // clear the cache once it grows past 30 MB
        if (this.cacheSize > 31457280) {
            CacheManager.getInstance().clearCache();
        }
    }
}
