/*
 * Resource wrapper with two shapes, chosen by kind. Kind 0 holds a Bitmap and the BitmapRecycler
 * it is returned to. Kind 1 holds Resources and an inner ElementSource whose bitmap is wrapped in
 * a BitmapDrawable. Every method switches on kind, so primary and secondary are cast differently
 * for each shape. initialize, reset, get and getSize either act on the bitmap directly or delegate
 * to the inner source.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class ResourceWrapper implements ElementSource, Initializable {

    /**
     * 0 for the bitmap shape, 1 for the drawable shape. It is set by whichever constructor ran.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Returns null for a null bitmap instead of letting the constructor's null check throw.
     */
    public static ResourceWrapper wrapBitmap(Bitmap bitmap, BitmapRecycler bitmapRecycler) {
        if (bitmap == null) {
            return null;
        } else {
            return new ResourceWrapper(bitmap, bitmapRecycler);
        }
    }

    public ResourceWrapper(Bitmap bitmap, BitmapRecycler bitmapRecycler) {
        this.kind = 0;
        // Both arguments go through Glide Preconditions, so a null bitmap or recycler fails here
        // with the given message.
        Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.primary = bitmap;
        Preconditions.checkNotNull(bitmapRecycler, "BitmapPool must not be null");
        this.secondary = bitmapRecycler;
    }

    public ResourceWrapper(Resources resources, ElementSource resource) {
        this.kind = 1;
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.primary = resources;
        Preconditions.checkNotNull(resource, "Argument must not be null");
        this.secondary = resource;
    }

    @Override
    public final void initialize() {
        switch (kind) {
            case 0:
                ((Bitmap) primary).prepareToDraw();
                break;
            default:
                ElementSource resource = (ElementSource) secondary;
                // The inner source is initialized only when it also implements Initializable;
                // otherwise nothing happens.
                if (resource instanceof Initializable) {
                    ((Initializable) resource).initialize();
                }
        }
    }

    @Override
    public final void reset() {
        switch (kind) {
            // Kind 0 hands the bitmap back to the recycler. Kind 1 passes reset on to the inner
            // source.
            case 0:
                ((BitmapRecycler) secondary).returnBitmap((Bitmap) primary);
                break;
            default:
                ((ElementSource) secondary).reset();
        }
    }

    @Override
    public final Class getElementClass() {
        switch (this.kind) {
            case 0:
                return Bitmap.class;
            default:
                return BitmapDrawable.class;
        }
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return (Bitmap) primary;
            default:
                // Each call builds a new BitmapDrawable around the inner source's current bitmap.
                Bitmap bitmap = (Bitmap) ((ElementSource) secondary).get();
                Resources resources = (Resources) primary;
                return new BitmapDrawable(resources, bitmap);
        }
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                // Kind 0 reports the bitmap's byte size through Glide's Util. Kind 1 reports the
                // inner source's size.
                return com.bumptech.glide.util.Util.getBitmapByteSize((Bitmap) primary);
            default:
                return ((ElementSource) secondary).getSize();
        }
    }
}
