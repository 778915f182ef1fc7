/*
 * Wraps a TypedArray of styled attributes obtained from a Context. Attribute values that are
 * resource references resolve through compatibility loaders, and the plain TypedArray answers
 * otherwise. Instances come from obtain or obtainWithStyle and are read by index into the
 * requested attribute array. They end with recycle, which hands the TypedArray back to the system.
 * Font lookups on one instance share a single lazily made TypedValue.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;

public final class TypedAttributes {
    public final Context context;
    public final TypedArray typedArray;
    /**
     * Allocated on the first getFont call and reused for later calls on this instance.
     */
    public TypedValue typedValue;

    public TypedAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * The attribute indices later passed to the getters are positions in set, not attribute
     * resource ids.
     */
    public static TypedAttributes obtain(Context context, AttributeSet attrs,
            int[] set) {
        return new TypedAttributes(context, context.obtainStyledAttributes(attrs, set));
    }

    /**
     * defStyleAttrs and defStyleRes supply defaults for attributes that attrs leaves unset, and 0
     * for either one skips that source.
     */
    public static TypedAttributes obtainWithStyle(Context context,
            AttributeSet attrs, int[] set, int defStyleAttrs,
            int defStyleRes) {
        return new TypedAttributes(context,
            context.obtainStyledAttributes(attrs, set, defStyleAttrs, defStyleRes));
    }

    /**
     * A resource reference is resolved through ReceiverCompat first. The TypedArray's own lookup
     * is used when the attribute is absent, holds no resource reference, or that first lookup
     * returns null.
     */
    public final ColorStateList getColorStateList(int index) {
        TypedArray typedArray = this.typedArray;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ReceiverCompat.getColorStateList(this.context,
                    resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Unlike getColorStateList, a nonzero resource id returns the AppCompatResources result
     * directly, with no fallback to the TypedArray even if that result is null.
     */
    public final Drawable getDrawable(int index) {
        Drawable drawable;
        TypedArray typedArray = this.typedArray;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                drawable = AppCompatResources.getDrawable(this.context, resourceId);
                return drawable;
            }
        }
        drawable = typedArray.getDrawable(index);
        return drawable;
    }

    /**
     * Returns null when the attribute has no resource reference, so only referenced drawables are
     * looked up.
     */
    public final Drawable getCachedDrawable(int index) {
        Drawable drawable;
        TypedArray typedArray = this.typedArray;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                // appcompat's own "if known" lookup (failIfNotKnown) is package-private in the
                // served library; its public form returns the drawable also when appcompat has no
                // tint for it.
                drawable = AppCompatDrawableManager.get().getDrawable(this.context, resourceId);
                return drawable;
            }
        }
        return null;
    }

    public final Typeface getFont(int index, int style,
            ResourcesCompat.FontCallback fontCallback) {
        // No hasValue check is needed here, because a missing attribute also yields id 0 and so
        // returns null.
        int resourceId = this.typedArray.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        if (this.typedValue == null) {
            this.typedValue = new TypedValue();
        }
        TypedValue typedValue = this.typedValue;
        Context context = this.context;
        // Restricted contexts cannot load font resources
        return !context.isRestricted() ? ResourcesCompat.getFont(context, resourceId, typedValue,
            style, fontCallback) : null;
    }

    /**
     * Hands the TypedArray back for reuse by the system, so no getter may be called afterwards.
     */
    public final void recycle() {
        this.typedArray.recycle();
    }
}
