/*
 * Applies a bitmap transformation to an animated drawable by running the wrapped transform on its
 * first frame and handing the result to the drawable's frame loader. Digest, equality and hashing
 * all delegate to the wrapped transform.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.util.Preconditions;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class TransformationWrapper implements ResourceTransform {
    public final ResourceTransform wrapped;

    public TransformationWrapper(ResourceTransform resourceTransform) {
        Preconditions.checkNotNull(resourceTransform, "Argument must not be null");
        this.wrapped = resourceTransform;
    }

    @Override
    public final ElementSource transform(AppContext appContext, ElementSource elementSource, int i, int i2) {
        AnimatedDrawable animatedDrawable = (AnimatedDrawable) elementSource.get();
        BitmapRecycler bitmapRecycler = com.bumptech.glide.Glide.get(appContext).getBitmapPool();
        Bitmap firstFrame = ((FrameLoader) animatedDrawable.state.frameLoader).firstFrame;
        ResourceWrapper resourceWrapper = new ResourceWrapper(firstFrame, bitmapRecycler);
        ResourceTransform wrappedTransform = this.wrapped;
        ElementSource transformed = wrappedTransform.transform(appContext, resourceWrapper, i, i2);
        // If the wrapped transform returned a different resource, the wrapper around the original
        // first frame is reset. If it returned the same wrapper, that resource is still in use and
        // is kept.
        if (!resourceWrapper.equals(transformed)) {
            resourceWrapper.reset();
        }
        Bitmap bitmap = (Bitmap) transformed.get();
        ((FrameLoader) animatedDrawable.state.frameLoader).applyTransform(wrappedTransform, bitmap);
        // The original resource is returned; the transform takes effect through the frame loader,
        // not through a new resource.
        return elementSource;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Delegating keeps cache keys identical to those of the bare wrapped transform.
        this.wrapped.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransformationWrapper) {
            return this.wrapped.equals(((TransformationWrapper) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
