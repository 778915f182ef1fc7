/*
 * Runs one of several overlay actions on an OverlayService, chosen by the kind fixed at
 * construction, so one Runnable class can be posted for each. Kind 0 reads the microphone state
 * through a content provider and brings the mute-mic icon in the toolkit grid and the "vc_mt"
 * selected item in line with it. Kinds 1 and 3 show the desktop toolkit after a delay, kind 4
 * hides it, and kind 2 swaps the two transparent toolbars. Kind 5 shows the tooltip and focuses
 * its container, and any other kind calls showToolkit.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.leanbacklauncher.overlay.OverlayService;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayActionRunnable implements Runnable {
    public final int kind;
    public final OverlayService service;

    public OverlayActionRunnable(OverlayService service, int i) {
        this.kind = i;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OverlayService service = this.service;
        switch (this.kind) {
            case 0:
                String str = OverlayService.TAG;
                CheckBoxItemBinding mllHelper = CheckBoxItemBinding.getInstance(service.getCameraToolkitUtils().getContext());
                Bundle bundle = new Bundle(0);
                // An empty Bundle is passed. A true result from getMicSensorValue sets icon state
                // 0 and drops "vc_mt"; false sets state 1 and adds it.
                boolean micOn = mllHelper.callContentProvider(CameraSettings.Companion.getMuteUnmuteAuthority(), "getMicSensorValue", bundle);
                ArrayList arrayList = service.vcSelectedItems;
                if (micOn) {
                    ToolkitAdapter adapter = service.getFreeformGridAdapter();
                    ArrayList arrayList2 = service.vcOptionsListTitles;
                    // A null title list raises Kotlin's uninitialized-property error for
                    // mVCOptionsListTitle; the throw null that follows is never reached.
                    if (arrayList2 != null) {
                        // The icon position is the index of the mute-mic string in the title list,
                        // which is -1 when the string is absent.
                        adapter.toggleIconState(arrayList2.indexOf(service.getString(com.motorola.leanbacklauncher.R.string.overlay_toolkit_mute_mic)), 0);
                        arrayList.remove("vc_mt");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mVCOptionsListTitle");
                    throw null;
                }
                ToolkitAdapter adapter2 = service.getFreeformGridAdapter();
                ArrayList arrayList3 = service.vcOptionsListTitles;
                if (arrayList3 != null) {
                    adapter2.toggleIconState(arrayList3.indexOf(service.getString(com.motorola.leanbacklauncher.R.string.overlay_toolkit_mute_mic)), 1);
                    // "vc_mt" is added only when not already present, so repeated calls while the
                    // mic is off keep a single copy that one remove takes out.
                    if (!arrayList.contains("vc_mt")) {
                        arrayList.add("vc_mt");
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mVCOptionsListTitle");
                throw null;
            case 1:
                OverlayService.showDesktopToolkitDelayed(service);
                return;
            case 2:
                // The top-left toolbar is hidden and the
                // full transparent toolbar shown. Each view is skipped if it was never created.
                ViewGroup viewGroup = service.transparentToolbarTopLeft;
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                }
                ViewGroup viewGroup2 = service.transparentToolbar;
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 3:
                OverlayService.showDesktopToolkitDelayed(service);
                return;
            case 4:
                OverlayService.hideDesktopToolkit(service);
                return;
            // Both tooltip views are made visible before focus is requested on the
            // overlay_container inside tooltipView; any view that is null is skipped.
            case 5:
                TextView textView = service.tooltipText;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
                View view = service.tooltipView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                View view2 = service.tooltipView;
                if (view2 != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view2.findViewById(com.motorola.leanbacklauncher.R.id.overlay_container);
                    if (constraintLayout != null) {
                        constraintLayout.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            // Covers kind 6 and every other value not listed above.
            default:
                String str2 = OverlayService.TAG;
                service.showToolkit(200L, true);
                return;
        }
    }
}
