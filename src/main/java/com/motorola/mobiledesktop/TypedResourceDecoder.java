/*
 * Wraps a loaded Drawable, File or Bitmap in a resource object, with kind choosing the expected
 * source type: 0 and any value above 2 take a Drawable, 1 a File, 2 a Bitmap. handles returns true
 * for every source after a cast, so a mismatched type shows up as a ClassCastException rather than
 * false.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class TypedResourceDecoder implements Decoder {
    public final int kind;

    public TypedResourceDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handles(Object source, Options sortItem) {
        switch (this.kind) {
            case 0:
                // Only kind 0 rejects a null source here; the other kinds return true for null.
                Intrinsics.checkNotNullParameter((Drawable) source, "source");
                return true;
            case 1: {
                File file = (File) source;
                return true;
            }
            case 2: {
                Bitmap bitmap = (Bitmap) source;
                return true;
            }
            default: {
                Drawable drawable = (Drawable) source;
                return true;
            }
        }
    }

    @Override
    public final ElementSource decode(Object source, int width, int height, Options sortItem) {
        // Width, height and options are ignored; only kind decides the wrapper.
        switch (this.kind) {
            case 0: {
                Drawable drawable = (Drawable) source;
                Intrinsics.checkNotNullParameter(drawable, "source");
                return new DrawableHolder(drawable, 0);
            }
            case 1: {
                File file = (File) source;
                return new PlainResource(file);
            }
            case 2: {
                Bitmap bitmap = (Bitmap) source;
                return new PlainResource(bitmap, 3);
            }
            default: {
                Drawable drawable = (Drawable) source;
                // The default kind is the only one that returns null, for a null drawable, instead
                // of wrapping it.
                if (drawable != null) {
                    return new DrawableHolder(drawable, 2);
                }
                return null;
            }
        }
    }
}
