package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;
import java.util.ArrayDeque;

public final class TimeoutUrlLoader implements ModelLoader {
    /**
     * Glide's timeout option key. Requests that do not override it get the 2500 ms default.
     */
    public static final zn6 TIMEOUT_OPTION = zn6.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final ViewContainer modelCache;

    public TimeoutUrlLoader(ViewContainer viewContainer) {
        this.modelCache = viewContainer;
    }

    @Override
    public final ModelLoader.LoadData a(Object obj, int i, int i2, Options sortItem) {
        UrlKey urlKey = (UrlKey) obj;
        ViewContainer viewContainer = this.modelCache;
        // Without a cache, every key is used exactly as given.
        if (viewContainer != null) {
            // Reuse a cached equal key if one exists, otherwise cache this one
            c46 key = c46.obtain(urlKey);
            Object cached = ((b46) viewContainer.b).a(key);
            ArrayDeque pool = c46.pool;
            synchronized (pool) {
                // The lookup key goes back to the pool right after the lookup. The put then
                // obtains a separate key, since the pooled one may be reused.
                pool.offer(key);
            }
            UrlKey cachedKey = (UrlKey) cached;
            // Equal URLs end up sharing one cached UrlKey instance.
            if (cachedKey == null) {
                ((b46) viewContainer.b).d(c46.obtain(urlKey), urlKey);
            } else {
                urlKey = cachedKey;
            }
        }
        return new ModelLoader.LoadData(urlKey, new oh4(urlKey, ((Integer) sortItem.c(TIMEOUT_OPTION)).intValue()));
    }

    @Override
    public final boolean b(Object obj) {
        UrlKey urlKey = (UrlKey) obj;
        // Accepts every model.
        return true;
    }
}
