/*
 * Wraps a provider so that the first successful call to the delegate is stored and every later get
 * returns that stored object, using double-checked locking on the volatile instance field. wrap
 * returns a provider that is already a CachedProvider unchanged, so nothing is wrapped twice.
 */
package com.motorola.mobiledesktop;

import javax.inject.Provider;

public final class CachedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    public static Provider wrap(Provider provider2) {
        if (provider2 instanceof CachedProvider) {
            return provider2;
        }
        CachedProvider cachedProvider = new CachedProvider();
        cachedProvider.instance = UNINITIALIZED;
        cachedProvider.delegate = provider2;
        return cachedProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The unlocked read serves the common case once a value is stored; the second read inside
        // the lock stops two threads from both calling the delegate.
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.delegate.get();
                    Object obj3 = this.instance;
                    // A recursive get from inside delegate.get may already have stored a value,
                    // and a different value there means a dependency cycle.
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    // The delegate is read only while instance is still UNINITIALIZED, so it can
                    // be released once a value is stored.
                    this.delegate = null;
                }
            }
        }
        return obj;
    }
}
