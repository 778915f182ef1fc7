package com.motorola.mobiledesktop;

public final class CacheConfig implements Cloneable {
    // The no-animation factory (UtilityHub.getItem always gives EmptyItem, the do-nothing transition).
    public ItemProvider strategy = new UtilityHub(0);

    public static CacheConfig createDefault() {
        CacheConfig cacheConfig = new CacheConfig();
        // The default config uses FontFileScanner(8, false) in place of the field's
        // no-animation factory.
        cacheConfig.strategy = new FontFileScanner(8, false);
        return cacheConfig;
    }

    @Override // java.lang.Object
    public final CacheConfig clone() {
        try {
            // Shallow copy: the clone and the original share the same strategy object.
            return (CacheConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
