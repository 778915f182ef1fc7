/*
 * Reads one Variant element from ConstraintLayout XML into optional width and height bounds plus a
 * constraints resource id, and matches tells whether a given width and height fall inside those
 * bounds. Values come from the parser's attributes, resolved through the context's styled
 * attributes.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

public final class ConstraintVariant {
    public int constraintsId;
    public float maxHeight;
    public float maxWidth;
    public float minHeight;
    public float minWidth;

    public ConstraintVariant(Context context, XmlResourceParser xmlResourceParser) {
        // Every bound starts as NaN, meaning unset, and constraintsId as -1; only attributes
        // present in the XML change them.
        this.minWidth = Float.NaN;
        this.minHeight = Float.NaN;
        this.maxWidth = Float.NaN;
        this.maxHeight = Float.NaN;
        this.constraintsId = -1;
        // Reading through obtainStyledAttributes resolves dimension attributes to pixels for this
        // context.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser),
                androidx.constraintlayout.widget.R.styleable.Variant);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        // Only attributes actually present are visited, in the order the TypedArray reports them.
        for (int i = 0; i < indexCount; i++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i);
            if (index != androidx.constraintlayout.widget.R.styleable.Variant_constraints) {
                // heightLessThan becomes the upper height bound and heightMoreThan the lower one;
                // the width pair maps the same way.
                if (index == androidx.constraintlayout.widget.R.styleable.Variant_region_heightLessThan) {
                    this.maxHeight = typedArrayObtainStyledAttributes.getDimension(index, this.maxHeight);
                } else if (index == androidx.constraintlayout.widget.R.styleable.Variant_region_heightMoreThan) {
                    this.minHeight = typedArrayObtainStyledAttributes.getDimension(index, this.minHeight);
                } else if (index == androidx.constraintlayout.widget.R.styleable.Variant_region_widthLessThan) {
                    this.maxWidth = typedArrayObtainStyledAttributes.getDimension(index, this.maxWidth);
                } else if (index == androidx.constraintlayout.widget.R.styleable.Variant_region_widthMoreThan) {
                    this.minWidth = typedArrayObtainStyledAttributes.getDimension(index, this.minWidth);
                } else {
                    Log.v("ConstraintLayoutStates", "Unknown tag");
                }
            } else {
                this.constraintsId = typedArrayObtainStyledAttributes.getResourceId(index, this.constraintsId);
                String resourceTypeName = context.getResources().getResourceTypeName(this.constraintsId);
                context.getResources().getResourceName(this.constraintsId);
                "layout".equals(resourceTypeName);
            }
        }
        // The TypedArray is given back to the framework here and must not be read afterwards.
        typedArrayObtainStyledAttributes.recycle();
    }

    /**
     * A size matches when it lies within every bound that is set, with NaN bounds skipped; for
     * example, with minWidth 600 and the rest NaN, matches(600, 100) is true and matches(599, 100)
     * is false.
     */
    public final boolean matches(float width, float height) {
        float minWidth = this.minWidth;
        if (!Float.isNaN(minWidth) && width < minWidth) {
            return false;
        }
        float minHeight = this.minHeight;
        if (!Float.isNaN(minHeight) && height < minHeight) {
            return false;
        }
        float maxWidth = this.maxWidth;
        if (!Float.isNaN(maxWidth) && width > maxWidth) {
            return false;
        }
        float maxHeight = this.maxHeight;
        // The negated comparison keeps equality inside the range, so a height exactly equal to
        // maxHeight still matches.
        return Float.isNaN(maxHeight) || !(height > maxHeight);
    }
}
