/*
 * Bundles a ConstraintLayout root, a RecyclerView and a Button, all set once in the constructor
 * and exposed as final fields.
 */
package com.motorola.mobiledesktop;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class LayoutViews {
    public final Button button;
    public final RecyclerView recycler;
    public final ConstraintLayout root;

    public LayoutViews(ConstraintLayout root, RecyclerView recycler, Button button) {
        this.root = root;
        this.recycler = recycler;
        this.button = button;
    }

}
