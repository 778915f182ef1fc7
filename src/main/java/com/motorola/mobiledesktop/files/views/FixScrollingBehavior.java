/*
 * Extends the standard scrolling-view behaviour by also setting the scrolling child's bottom
 * padding to the app bar's total scroll range plus its current top. For example, a range of 200
 * gives padding 200 when the bar is fully shown (top 0), 150 at top -50, and 0 when fully
 * collapsed (top -200).
 */
package com.motorola.mobiledesktop.files.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {
	public AppBarLayout appBarLayout;

	public FixScrollingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixScrollingBehavior() {
	}

	public final boolean onDependentViewChanged(CoordinatorLayout parent, View child,
										  View dependency) {
		// The first dependency is cached and used on every later call, even if a later dependency
		// is a different view.
		if (appBarLayout == null) {
			appBarLayout = (AppBarLayout) dependency;
		}
		boolean dependentViewChanged = super.onDependentViewChanged(parent, child, dependency);
		int totalScrollRange = appBarLayout.getTotalScrollRange();
		boolean shouldUpdate = totalScrollRange + appBarLayout.getTop() != child.getPaddingBottom();
		// Padding is set only when it differs, so a layout request happens only after a real
		// change.
		if (shouldUpdate) {
			child.setPadding(
					child.getPaddingLeft(),
					child.getPaddingTop(),
					child.getPaddingRight(),
					totalScrollRange + appBarLayout.getTop());
			child.requestLayout();
		}
		// Reports a change if either the base behaviour or the padding update changed the child.
		return dependentViewChanged || shouldUpdate;
	}
}
