/*
 * Glide cache key wrapping any non-null object. Equality and hash follow the wrapped object, and
 * the disk cache key is its toString encoded in Key.CHARSET.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        Preconditions.checkNotNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects with equal strings give the same disk key even when equals tells them apart.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        // Only other ObjectKeys can be equal, so a bare object equal to the wrapped one still
        // compares false.
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return StringBuilderUtils.appendAndFinish(new StringBuilder("ObjectKey{object="), this.object, '}');
    }
}
