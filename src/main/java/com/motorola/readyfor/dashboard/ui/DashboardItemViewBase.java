/*
 * Base for dashboard item views; subclasses build their content in initView and toggle edit mode
 * through setEditable.
 */
package com.motorola.readyfor.dashboard.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class DashboardItemViewBase extends ConstraintLayout {

    public DashboardItemViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardItemViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // initView runs inside this constructor, before a subclass's field initializers and
        // constructor body, so it must not rely on subclass fields being set.
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract void setEditable(boolean isEditable);
}
