package com.motorola.mobiledesktop.desktop;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Observer of a desktop screen's connect status, switching on kind. Kind 0: ExternalSetupActivity's
 * RDP connect status. Connected (4) ends the setup; idle (0) shows the tutorial unless a failure
 * is showing; any other status shows the connecting part. Each part shows as its bottom sheet
 * (the other sheets hidden, its close button bound) and, on the external screen's form (cliView),
 * as its section. Kind 2: WebcamActivity's zoom set by the PC, shown on the zoom bar.
 */
public final class StateObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public StateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                ExternalSetupActivity activity = (ExternalSetupActivity) this.target;
                int status = value == null ? 0 : (Integer) value;
                if (status == 4) {
                    activity.finish();
                } else if (status == 0) {
                    if (TextUtils.isEmpty(activity.viewModel.connectFailedDesc.getValue())) {
                        showSheet(activity, activity.tutorialView, activity.tutorialBehavior);
                        showCliPart(activity, activity.binding.cliView.tutorialLl);
                    }
                } else {
                    showSheet(activity, activity.connectingView, activity.connectingBehavior);
                    showCliPart(activity, activity.binding.cliView.connectingLl);
                }
                return;
            }
            case 2: {
                // WebcamActivity: the PC set the zoom (0..100); the zoom bar shows it (not user
                // input, so the bar's listener does not set it again).
                com.motorola.mobiledesktop.webcam.WebcamActivity activity =
                        (com.motorola.mobiledesktop.webcam.WebcamActivity) this.target;
                if (value instanceof Integer) {
                    activity.binding.seekBarCamZoom.setProgress((Integer) value);
                }
                return;
            }
            default:
        }
    }

    /** Expands the sheet, hides the other two and binds its close button. */
    public static void showSheet(ExternalSetupActivity activity, View sheet, BottomSheetBehavior<View> behavior) {
        BottomSheetBehavior<View>[] all = new BottomSheetBehavior[] {
                activity.connectingBehavior, activity.connectFailedBehavior, activity.tutorialBehavior};
        for (BottomSheetBehavior<View> other : all) {
            if (other != behavior) {
                other.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
        activity.bindCloseButton(sheet, behavior);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Shows one section of the external screen's form and hides the other two. */
    public static void showCliPart(ExternalSetupActivity activity, LinearLayout part) {
        LinearLayout[] all = new LinearLayout[] {activity.binding.cliView.connectingLl,
                activity.binding.cliView.connectFailLl, activity.binding.cliView.tutorialLl};
        for (LinearLayout section : all) {
            section.setVisibility(section == part ? View.VISIBLE : View.GONE);
        }
    }
}
