/*
 * Applies AppCompat image attributes and support tint to one ImageView. loadFromAttributes reads
 * srcCompat, tint and tintMode from XML, and setImageResourceCompat swaps the drawable by resource
 * id. applySupportTint tints the current drawable with tintList when a tint list is set. Every
 * path passes the drawable through ColorAttrs.fixDrawable before it is shown or tinted.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.WeakHashMap;

public final class ImageViewHelper {
    public TintSpec tintList;
    public final ImageView imageView;
    public int imageResId = 0;

    public ImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * With no drawable or a null tintList, only the fix-up runs. Otherwise the view's current
     * drawable state selects the colour from tintList.
     */
    public final void applySupportTint() {
        ImageView imageView = this.imageView;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            ColorAttrs.fixDrawable(drawable);
        }
        if (drawable == null || this.tintList == null) {
            return;
        }
        DrawableTinter.tintDrawable(drawable, this.tintList, imageView.getDrawableState());
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = this.imageView;
        TypedAttributes typedAttributes = TypedAttributes.obtain(imageView.getContext(), attrs, androidx.appcompat.R.styleable.AppCompatImageView, defStyleAttr, 0);
        ImageView imageView2 = this.imageView;
        WeakHashMap viewTagMap = ViewCompatState.tagMap;
        // Saves the attribute set and typed array with the view before any values are read.
        ViewAttributeSaver.saveAttributeData(imageView2, imageView2.getContext(), androidx.appcompat.R.styleable.AppCompatImageView, attrs, typedAttributes.typedArray, defStyleAttr, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray typedArray = typedAttributes.typedArray;
            int resourceId;
            // srcCompat is used only when the view has no drawable yet, so a drawable already set
            // on the view wins. A resource id of -1 means the attribute is absent, and a null load
            // leaves the view unchanged.
            if (drawable == null && (resourceId = typedArray.getResourceId(androidx.appcompat.R.styleable.AppCompatImageView_srcCompat, -1)) != -1 && (drawable = AppCompatResources.getDrawable(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                ColorAttrs.fixDrawable(drawable);
            }
            if (typedArray.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tint)) {
                ImageTintHelper.setImageTintList(imageView, typedAttributes.getColorStateList(androidx.appcompat.R.styleable.AppCompatImageView_tint));
            }
            if (typedArray.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tintMode)) {
                ImageTintHelper.setImageTintMode(imageView, ColorAttrs.parseTintMode(typedArray.getInt(androidx.appcompat.R.styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            // Recycling in finally returns the typed array even if a read or setter throws.
            typedAttributes.recycle();
        }
    }

    /**
     * Resource id 0 clears the image, and any other id loads through AppCompatResources. The tint
     * is applied again at the end, so the new drawable gets the current tintList.
     */
    public final void setImageResourceCompat(int resId) {
        ImageView imageView = this.imageView;
        if (resId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), resId);
            if (drawable != null) {
                ColorAttrs.fixDrawable(drawable);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
        applySupportTint();
    }
}
