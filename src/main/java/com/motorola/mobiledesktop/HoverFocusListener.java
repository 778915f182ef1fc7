/*
 * Handles hover events for two kinds of list item, picked by the type code. Code 0 serves
 * AppGridAdapter rows bound by ItemViewBinding, and any other code serves ToolkitAdapter buttons
 * held by a DeviceViewHolder. For app rows, entering reports the focus change to the launcher view
 * model and plays an active animation on the row's root layout, and exiting plays a passive one.
 * For toolkit buttons, hovering focuses and highlights the view and shows a hint with the button's
 * label, and exiting clears the focus, the background and the hint.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class HoverFocusListener implements View.OnHoverListener {
    /**
     * Picks the branch in onHover, so adapter and holder must have the types that branch casts
     * them to.
     */
    public final int type;
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;
    public final Object holder;

    public HoverFocusListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, Object holder, int i) {
        this.type = i;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                int action = motionEvent.getAction();
                ItemViewBinding itemViewBinding = (ItemViewBinding) this.holder;
                if (action == MotionEvent.ACTION_HOVER_ENTER) {
                    AppGridAdapter appGridAdapter = (AppGridAdapter) this.adapter;
                    AppsViewModel appsViewModel = appGridAdapter.launcher;
                    // Tool type 3 is MotionEvent.TOOL_TYPE_MOUSE, so this is true only when the
                    // first pointer is a mouse rather than a finger or stylus.
                    boolean isMouse = motionEvent.getToolType(0) == 3;
                    appsViewModel.onRowFocusChanged(appGridAdapter.context, appGridAdapter.focusCallback, view, isMouse);
                    View rootLayout = itemViewBinding.rootLayout;
                    Intrinsics.checkNotNullExpressionValue(rootLayout, "mainLayout");
                    // Each enter inflates a new animator from the resource, aims it at the row's
                    // root layout and starts it.
                    int i = com.motorola.leanbacklauncher.R.animator.desktop_mode_single_app_active;
                    Context context2 = rootLayout.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    Animator loadAnimator = AnimatorInflater.loadAnimator(context2, i);
                    loadAnimator.setTarget(rootLayout);
                    loadAnimator.start();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    View rootLayout2 = itemViewBinding.rootLayout;
                    Intrinsics.checkNotNullExpressionValue(rootLayout2, "mainLayout");
                    int i2 = com.motorola.leanbacklauncher.R.animator.desktop_mode_single_app_passive;
                    Context context3 = rootLayout2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                    Animator loadAnimator2 = AnimatorInflater.loadAnimator(context3, i2);
                    loadAnimator2.setTarget(rootLayout2);
                    loadAnimator2.start();
                }
                // Returns false, so the app-row branch never consumes the hover event and the
                // view's own hover handling still runs.
                return false;
            default:
                ToolkitAdapter toolkitAdapter = (ToolkitAdapter) this.adapter;
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) this.holder;
                // Unlike the app-row branch, this one tolerates a null event or view, and a null
                // event counts as neither enter nor exit.
                boolean hoverStart = motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER;
                if (!hoverStart && motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                    // a hover move over a view that has lost focus is treated like a hover enter
                    Boolean focused = view != null ? Boolean.valueOf(view.isFocused()) : null;
                    // If the view was null this check throws, so a hover move needs a view.
                    Intrinsics.checkNotNull(focused);
                    // A move over a focused view does nothing, while a move over an unfocused view
                    // refocuses and re-highlights it.
                    hoverStart = !focused;
                }
                if (hoverStart) {
                    if (view != null) {
                        view.requestFocus();
                    }
                    if (view != null) {
                        view.setBackground(toolkitAdapter.context.getDrawable(com.motorola.leanbacklauncher.R.drawable.border_toolkit_button_hover));
                    }
                    // The hint is shown only on a real enter, not when a move regains focus, so
                    // repeated moves do not show it again.
                    if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        CharSequence text = ((TextView) deviceViewHolder.binding.lock).getText();
                        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                        toolkitAdapter.showHintTool(text);
                    }
                } else if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                    if (view != null) {
                        view.clearFocus();
                    }
                    if (view != null) {
                        view.setBackground(null);
                    }
                    // Dismissal passes the same label from the lock text view that showHintTool
                    // received, so the two calls refer to the same hint.
                    CharSequence text2 = ((TextView) deviceViewHolder.binding.lock).getText();
                    Intrinsics.checkNotNullExpressionValue(text2, "getText(...)");
                    toolkitAdapter.dismissForHintTool(text2);
                }
                // Always returns true, so every hover event over a toolkit button is consumed,
                // including events that matched no branch.
                return true;
        }
    }
}
