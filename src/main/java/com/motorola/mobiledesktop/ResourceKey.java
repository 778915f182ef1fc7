package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Glide cache key of one Android resource: the package that owns it and its ID.
 */
public final class ResourceKey implements Key {
    public String packageName;
    public int resourceId;

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((this.packageName + ":" + this.resourceId).getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) object;
        return this.resourceId == other.resourceId && this.packageName.equals(other.packageName);
    }

    @Override
    public final int hashCode() {
        return this.packageName.hashCode() * 31 + this.resourceId;
    }
}
