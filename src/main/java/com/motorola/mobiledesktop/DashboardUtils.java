/*
 * Static helpers for the dashboard screens: padding and constraint changes for large foldables, a
 * recursive reflective reset of a hidden drag field, launchers for the add-device and dashboard
 * activities, a cloud notice card toggle and a preview card binder. isOnLargeFoldable2 gates each
 * layout helper, so on other devices they change nothing.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.IotDeviceLandingActivity;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;

import java.lang.reflect.Field;
import java.util.List;

public abstract class DashboardUtils {
    /**
     * Does nothing unless the context is non-null and on a large foldable; then sets equal start
     * and end padding from dimension resource i on view, keeping top and bottom, and sets the
     * toolbar's expanded title start margin to dp_72 whatever i is. Either view argument may be
     * null and is then skipped.
     */
    public static void applyLargeScreenPadding(Context context, View view, CollapsingToolbarLayout collapsingToolbarLayout, int i) {
        if (context != null && isOnLargeFoldable2(context)) {
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
            if (view != null) {
                view.setPadding(dimensionPixelSize, view.getPaddingTop(), dimensionPixelSize, view.getPaddingBottom());
            }
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setExpandedTitleMarginStart(context.getResources().getDimensionPixelSize(R.dimen.dp_72));
            }
        }
    }

    public static void applyDefaultLargeScreenPadding(Context context, ViewGroup viewGroup, CollapsingToolbarLayout collapsingToolbarLayout) {
        applyLargeScreenPadding(context, viewGroup, collapsingToolbarLayout, R.dimen.dp_72);
    }

    /**
     * On a large foldable, pads the scroll view and toolbar with dp_72, rewires the two text views
     * inside constraintLayout, then pads the layout itself by dp_72 on both sides.
     */
    public static void adjustConstraintsForLargeScreen(ConstraintLayout constraintLayout, TextView textView, TextView textView2, NestedScrollView nestedScrollView, CollapsingToolbarLayout collapsingToolbarLayout) {
        if (isOnLargeFoldable2(constraintLayout.getContext())) {
            Resources resources = constraintLayout.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.dp_72);
            applyDefaultLargeScreenPadding(constraintLayout.getContext(), nestedScrollView, collapsingToolbarLayout);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            // Side codes follow ConstraintSet: 3 is top, 4 bottom, 6 start, 7 end, and 0 as target
            // is the parent. textView is centered vertically and its start follows textView2's end
            // with a dp_10 margin, while textView2's end points back at textView's start, linking
            // the two side by side.
            constraintSet.connect(textView.getId(), 3, 0, 3, 0);
            constraintSet.connect(textView.getId(), 4, 0, 4, 0);
            constraintSet.connect(textView.getId(), 6, textView2.getId(), 7, resources.getDimensionPixelSize(R.dimen.dp_10));
            constraintSet.connect(textView2.getId(), 3, 0, 3);
            constraintSet.connect(textView2.getId(), 4, 0, 4);
            constraintSet.connect(textView2.getId(), 7, textView.getId(), 6);
            constraintSet.applyTo(constraintLayout);
            constraintLayout.setPadding(dimensionPixelSize, constraintLayout.getPaddingTop(), dimensionPixelSize, constraintLayout.getPaddingBottom());
        }
    }

    /**
     * Walks the whole tree depth first and sets ViewGroup's private mCurrentDragChild to null
     * wherever it is set. Where the platform has no such field the NoSuchFieldException is
     * ignored, other failures are only logged, and in every case the walk still goes on into the
     * children.
     */
    public static void clearCurrentDragChild(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                try {
                    Field declaredField = ViewGroup.class.getDeclaredField("mCurrentDragChild");
                    if (!declaredField.isAccessible()) {
                        declaredField.setAccessible(true);
                    }
                    if (declaredField.get(viewGroup) != null) {
                        declaredField.set(viewGroup, null);
                        MotoDesktopLog.debug("DashboardUtils", "Successfully cleared mCurrentDragChild in " + viewGroup.getClass().getSimpleName());
                    }
                } catch (NoSuchFieldException ignored) {
                } catch (Exception e) {
                    ToolHelper.logErrorWithBuilder(e, new StringBuilder("Failed to clear mCurrentDragChild: "), "DashboardUtils");
                }
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    clearCurrentDragChild(viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * The first_add_device flag defaults to true, so the first call clears it and opens the
     * landing screen, and each later call opens AddDevicesActivity directly; apply makes the
     * change visible in memory at once and writes it to disk in the background.
     */
    public static void launchAddDevice(Context context) {
        String defaultValue = Utils.defaultStringValue;
        if (context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_add_device", true)) {
            MotoDesktopLog.debug("Utils", "setFirstAddDevice");
            SharedPreferences.Editor edit = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
            edit.putBoolean("first_add_device", false);
            edit.apply();
            context.startActivity(new Intent(context, IotDeviceLandingActivity.class));
            return;
        }
        context.startActivity(new Intent(context, AddDevicesActivity.class));
    }

    /** False for a null activity and for one that is finishing or already destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True only when DisplayService reports device type 2 and the smallest screen width is at
     * least 600 dp; a null context logs a warning and gives false.
     */
    public static boolean isOnLargeFoldable2(Context context) {
        if (context != null) {
            return DisplayService.getInstance(context).getDeviceType() == 2 && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        }
        MotoDesktopLog.warn("DashboardUtils", "isOnLargeFoldable() context should be not null");
        return false;
    }

    /**
     * Wraps the optional client and the caller code i under extra_key_to_nav_fragment beside
     * feature_id 16 and starts DashBoardActivity. A non-null motoWifiDisplay is marked
     * mHasMoreParams before being stored, which changes the caller's object.
     */
    public static void openDashboard(Context context, MotoWifiDisplay motoWifiDisplay, int i) {
        Bundle bundle = new Bundle();
        if (motoWifiDisplay != null) {
            motoWifiDisplay.mHasMoreParams = true;
            bundle.putParcelable("client", motoWifiDisplay);
        }
        bundle.putInt("argument_key_came_from", i);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("feature_id", 16);
        bundle2.putBundle("extra_key_to_nav_fragment", bundle);
        Intent intent = new Intent(context, DashBoardActivity.class);
        intent.putExtras(bundle2);
        context.startActivity(intent);
    }

    /**
     * The card is shown only when the notice has not been shown yet and some non-null item has
     * type 8 or 9.
     */
    public static void updateCardVisibility(CloudConnectNoticeBinding cloudConnectNoticeBinding, List list) {
        boolean hasShowedCloudConnectNotice = Utils.hasShowedCloudConnectNotice();
        CardView cardView = cloudConnectNoticeBinding.cardView;
        if (!hasShowedCloudConnectNotice) {
            for (DashboardDeviceAdapter item : (List<DashboardDeviceAdapter>) list) {
                if (item != null) {
                    if (item.type == 8 || item.type == 9) {
                        cardView.setVisibility(View.VISIBLE);
                        cloudConnectNoticeBinding.closeButton.setOnClickListener(new ClickActionHandler(cloudConnectNoticeBinding, 22));
                        return;
                    }
                }
            }
            cardView.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.GONE);
    }

    /**
     * Sets textView2 to str in every case, then looks up str2 in RemoteClientManager: a known
     * device gives its name and image, otherwise the preview string and a default image.
     */
    public static void bindPreviewCard(BleScanController bleScanController, TextView textView, TextView textView2, String str, String str2) {
        RemoteClientManager repository = RemoteClientManager.getInstance();
        textView.getContext();
        PairedDeviceConnectStateModel device = repository.getDevice(str2);
        textView2.setText(str);
        if (device != null) {
            textView.setText("" + device.deviceName);
            DeviceImageUtils.setDeviceImage(bleScanController, device);
            return;
        }
        textView.setText(R.string.dashboard_preview);
        DeviceImageUtils.setDeviceImage(bleScanController, null, null, 4, 2);
    }
}
