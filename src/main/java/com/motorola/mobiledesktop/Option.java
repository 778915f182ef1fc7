/*
 * Keyed option whose equality and hash come from key alone. Two options with the same key but
 * different values or updaters therefore compare equal. The create factory pairs a value with the
 * shared updater that adds nothing to the cache key.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

public final class Option {
    public final String key;
    public final Object value;
    public final com.bumptech.glide.load.Option.CacheKeyUpdater codec;
    public volatile byte[] bytes;
    /** Glide's empty updater: the option adds nothing to the cache key. */
    public static final com.bumptech.glide.load.Option.CacheKeyUpdater cache = (keyBytes, value, messageDigest) -> {
    };

    public Option(String key, Object value, com.bumptech.glide.load.Option.CacheKeyUpdater codec) {
        // Rejects null and empty keys, since equals and hashCode dereference key.
        if (TextUtils.isEmpty(key)) throw new IllegalArgumentException("Must not be null or empty");
        this.key = key;
        this.value = value;
        this.codec = codec;
    }

    /**
     * Arguments come value first and key second, the reverse of the constructor.
     */
    public static Option create(Object value, String key) {
        return new Option(key, value, cache);
    }

    @Override public boolean equals(Object o) {
        if (o instanceof Option) {
            Option that = (Option) o;
            return key.equals(that.key);
        }
        return false;
    }

    @Override public int hashCode() {
        return key.hashCode();
    }

    @Override public String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("Option{key='"), key, "'}");
    }
}
