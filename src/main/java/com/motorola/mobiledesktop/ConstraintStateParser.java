/*
 * Builds a constraint state from one XML element by reading its id and constraints attributes
 * through the ConstraintLayout State styleable. When the constraints reference names a layout, it
 * inflates that layout and captures its constraints in a ConstraintSet. All the work happens in
 * the constructor, and the public fields hold the result.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ConstraintStateParser {

    public int id;

    public androidx.constraintlayout.widget.ConstraintSet constraintSet;

    public final ArrayList variants = new ArrayList();

    public int constraintId;

    public ConstraintStateParser(Context context, XmlResourceParser xmlResourceParser) {
        // -1 marks that no constraints reference has been read, and it is also the default handed
        // to getResourceId.
        this.constraintId = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), androidx.constraintlayout.widget.R.styleable.State);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == androidx.constraintlayout.widget.R.styleable.State_android_id) {
                this.id = obtainStyledAttributes.getResourceId(index, this.id);
            } else if (index == androidx.constraintlayout.widget.R.styleable.State_constraints) {
                int resourceId = obtainStyledAttributes.getResourceId(index, this.constraintId);
                this.constraintId = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(this.constraintId);
                // Only a layout resource fills constraintSet; for any other resource type it stays
                // null.
                if ("layout".equals(resourceTypeName)) {
                    this.constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
                    // The layout is inflated with no parent, and clone then copies the constraints
                    // of its children into the new set.
                    this.constraintSet.clone((ConstraintLayout) LayoutInflater.from(context).inflate(this.constraintId, null));
                }
            }
        }
        // The TypedArray is read on every pass of the loop, so it can be recycled only after the
        // loop ends.
        obtainStyledAttributes.recycle();
    }
}
