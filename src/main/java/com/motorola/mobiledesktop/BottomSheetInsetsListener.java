/*
 * Lays out a bottom-sheet chooser each time window insets arrive, then consumes the insets. It
 * raises the sheet's inner list above the navigation bar and sizes the animation view to the sheet
 * layout's current height. When a supported lid is closed, it also pushes the title below the
 * status bar. Finally it picks the sheet's width or side margins from the device class and
 * orientation. Every size is read from the activity's bottomSheetLayout at each callback, so that
 * layout must exist before this listener is installed.
 */
package com.motorola.mobiledesktop;

import android.content.res.Configuration;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.desktop.usb.UsbBottomChooseActivity;

public final class BottomSheetInsetsListener implements View.OnApplyWindowInsetsListener {
    public final UsbBottomChooseActivity activity;
    public final LottieAnimationView animationView;
    public final LinearLayout bottomSheet;

    public BottomSheetInsetsListener(@NonNull UsbBottomChooseActivity activity,
            @NonNull LinearLayout bottomSheet, @NonNull LottieAnimationView animationView) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
        this.animationView = animationView;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Insets navBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
        LinearLayout linearLayout = this.bottomSheet;
        // The cast needs the bottom sheet's parent to be a LinearLayout; with any other parent
        // this line throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout
                .getLayoutParams();
        layoutParams.bottomMargin = navBarInsets.bottom;
        linearLayout.setLayoutParams(layoutParams);
        ImageView imageView = this.animationView;
        ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
        // getHeight() is 0 until the sheet layout has been laid out, so the animation view stays
        // at zero height until insets are dispatched again.
        layoutParams2.height = this.activity.bottomSheetLayout.getHeight();
        imageView.setLayoutParams(layoutParams2);
        if (CliManagerHelper.isLidSupported()) {
            int cliState = CliManagerHelper.getCliState(MobileDesktopApplication.instance);
            int i2 = CliManagerHelper.lidClosed;
            // The status-bar top margin is applied only when the lid is both supported and
            // reported closed; in every other state the title keeps its current top margin.
            if (cliState == i2) {
                Insets navBarInsets1 = insets.getInsets(WindowInsets.Type.statusBars());
                RelativeLayout relativeLayout = (RelativeLayout) this.activity.bottomSheetLayout
                        .findViewById(R.id.bottom_sheet_title);
                // The title's parent must be a LinearLayout for this cast to succeed.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) relativeLayout
                        .getLayoutParams();
                layoutParams1.topMargin = navBarInsets1.top;
                relativeLayout.setLayoutParams(layoutParams1);
            }
        }
        CoordinatorLayout.LayoutParams coordinatorLayoutBottomSheetLayoutParams =
                (CoordinatorLayout.LayoutParams) this.activity.bottomSheetLayout
                .getLayoutParams();
        // Large foldables get a fixed 662 dp sheet width and set c to 1, and the side margins
        // below are not applied. (c = CoordinatorLayout.LayoutParams.gravity; 1 = CENTER_HORIZONTAL)
        if (DashboardUtils.isOnLargeFoldable2(this.activity)) {
            coordinatorLayoutBottomSheetLayoutParams.width = Utils
                    .dpToPx(this.activity, 662.0f);
            coordinatorLayoutBottomSheetLayoutParams.gravity = 1;
        } else if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            coordinatorLayoutBottomSheetLayoutParams
                    .setMarginEnd(Utils.dpToPx(this.activity, 46.0f));
            coordinatorLayoutBottomSheetLayoutParams
                    .setMarginStart(Utils.dpToPx(this.activity, 46.0f));
        } else {
            coordinatorLayoutBottomSheetLayoutParams.setMarginEnd(0);
            coordinatorLayoutBottomSheetLayoutParams.setMarginStart(0);
        }
        this.activity.bottomSheetLayout.setLayoutParams(coordinatorLayoutBottomSheetLayoutParams);
        // Returning CONSUMED keeps these insets from reaching child views, so the margins set here
        // are the only inset handling below v.
        return WindowInsets.CONSUMED;
    }
}
