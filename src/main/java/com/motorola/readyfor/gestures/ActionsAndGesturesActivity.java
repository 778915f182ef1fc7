/*
 * Builds a settings screen that lists gesture and action shortcuts and shows a row only when the
 * feature behind it can be used. onCreate inflates the layout and checks that every needed child
 * view is present. It then wraps the views it changes in a binding and handles three headed
 * sections in turn. For each row it either attaches a listener or hides the row, and it hides a
 * heading once all of its rows are hidden. The public static checks build the same settings
 * intents and resolve them through PackageManager, so other code can ask the same questions
 * without an instance.
 */
package com.motorola.readyfor.gestures;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.ActionsAndGesturesClickListener;
import com.motorola.mobiledesktop.ActionsAndGesturesIntentListener;
import com.motorola.mobiledesktop.ActivityActionsAndGesturesBinding;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.FileShareManager;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.trygeturl.TryGetUrlHelper;

import java.util.List;

public class ActionsAndGesturesActivity extends BaseAppCompatActivity {
    private static final String TAG = "ActionsAndGesturesActivity";
    /**
     * Assigned only after every lookup succeeds, so it stays null if onCreate throws. It holds
     * just the views that are later given listeners, text or visibility changes.
     */
    public ActivityActionsAndGesturesBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and without attaching, so the returned view is the layout root
        // itself, which is later cast and passed to setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_actions_and_gestures, null, false);
        // Each lookup writes its ID here before testing it, so after any break this names the view
        // that was missing.
        int id;
        // Every required child view must be present; the first missing one is reported after this block.
        missingView:
        {
            id = R.id.nestedScroll;
            NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(view, id);
            if (nestedScroll == null) {
                break missingView;
            }
            id = R.id.quickLaunchDesTv;
            // Views tested only for presence are not kept. Only views that onCreate later changes
            // are passed to the binding.
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.quickLaunchIv;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.quickLaunchRl;
            RelativeLayout quickLaunchRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (quickLaunchRl == null) {
                break missingView;
            }
            id = R.id.quickLaunchTitleTv;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.sidebarDesTv;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.sidebarIv;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.sidebarRl;
            RelativeLayout sidebarRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (sidebarRl == null) {
                break missingView;
            }
            id = R.id.sidebarTitleTv;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.smartActions;
            RelativeLayout smartActions = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (smartActions == null) {
                break missingView;
            }
            id = R.id.smartActionsDesc;
            TextView smartActionsDesc = (TextView) ViewBindings.findChildViewById(view, id);
            if (smartActionsDesc == null) {
                break missingView;
            }
            id = R.id.smartActionsJump;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.smartActionsTitle;
            TextView smartActionsTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (smartActionsTitle == null) {
                break missingView;
            }
            id = R.id.swipeToStreamDesTv;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.swipeToStreamIv;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.swipeToStreamRl;
            RelativeLayout swipeToStreamRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (swipeToStreamRl == null) {
                break missingView;
            }
            id = R.id.swipeToStreamTitleTv;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.titleActions;
            LinearLayout titleActions = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (titleActions == null) {
                break missingView;
            }
            id = R.id.titleGestures;
            LinearLayout titleGestures = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (titleGestures == null) {
                break missingView;
            }
            id = R.id.titleMoto;
            LinearLayout titleMoto = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (titleMoto == null) {
                break missingView;
            }
            id = R.id.turnToTransferDesTv;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.turnToTransferIv;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.turnToTransferRl;
            RelativeLayout turnToTransferRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (turnToTransferRl == null) {
                break missingView;
            }
            id = R.id.turnToTransferTitleTv;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            // The cast assumes the layout root is a CoordinatorLayout. Any other root type throws
            // ClassCastException here.
            CoordinatorLayout root = (CoordinatorLayout) view;
            binding = new ActivityActionsAndGesturesBinding(root, nestedScroll, quickLaunchRl, sidebarRl, smartActions,
                    smartActionsDesc, smartActionsTitle, swipeToStreamRl, titleActions, titleGestures, titleMoto,
                    turnToTransferRl);
            setContentView(root);
            setLabel(getString(R.string.menu_actions_and_gestures));

            // Needs both the system feature and a non-tablet device. For example, a tablet that
            // has the feature gets false, and the row is set to GONE.
            boolean isSwipeToStreamReady = getPackageManager().hasSystemFeature("com.motorola.launcher3.swipe2stream") &&
                    !Utils.isTablet(this);
            if (isSwipeToStreamReady) {
                binding.swipeToStreamRl.setOnClickListener(new ActionsAndGesturesClickListener(this, 0));
            } else {
                // The true branch never sets VISIBLE, so in that case the row keeps its inflated
                // visibility.
                binding.swipeToStreamRl.setVisibility(View.GONE);
            }

            FileShareManager.getInstance(this);
            // Requires the same two checks as swipe to stream plus the helper flag. Whenever this
            // is true, isSwipeToStreamReady is also true, so turn to transfer never shows without
            // swipe to stream.
            boolean isTryGetUrlReady = TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL
                    && !Utils.isTablet(this)
                    && getPackageManager().hasSystemFeature("com.motorola.launcher3.swipe2stream");
            if (isTryGetUrlReady) {
                binding.turnToTransferRl.setVisibility(View.VISIBLE);
                binding.turnToTransferRl.setOnClickListener(new ActionsAndGesturesClickListener(this, 1));
            } else {
                binding.turnToTransferRl.setVisibility(View.GONE);
            }

            // Hides the heading only when both rows are hidden. Because of the subset above, this
            // amounts to !isSwipeToStreamReady.
            if (!isSwipeToStreamReady && !isTryGetUrlReady) {
                binding.titleMoto.setVisibility(View.GONE);
            }

            // This intent must stay identical to the one built in isTapTapSettingsAvailable,
            // because the check resolves its own copy. If the component changes in only one place,
            // a row could show whose target cannot be resolved.
            Intent intent = new Intent();
            intent.setAction("com.android.settings.action.ACTION_SETTINGS");
            intent.setComponent(new ComponentName("com.motorola.actions",
                    "com.motorola.actions.ui.androidsettings.gestures.AndroidSettingsActivityTapTap"));
            // FLAG_ACTIVITY_NEW_TASK is set since the target activity belongs to
            // another package.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Kept for the Gestures heading test below. The condition on the next line queries
            // PackageManager again rather than reusing this value.
            boolean isTapEduSupported = isTapTapSettingsAvailable(this);
            if (isTapTapSettingsAvailable(this)) {
                binding.quickLaunchRl.setOnClickListener(new ActionsAndGesturesIntentListener(this, intent, 0));
            } else {
                binding.quickLaunchRl.setVisibility(View.GONE);
            }

            // Must match the intent in isFreeformSettingsAvailable for the same reason as the
            // tap-tap intent above.
            Intent intent2 = new Intent();
            intent2.setAction("com.android.settings.action.EXTRA_SETTINGS");
            intent2.setComponent(new ComponentName("com.motorola.freeform",
                    "com.motorola.freeform.activity.v3.V3SettingsActivity"));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean isFreeFormEduSupported = isFreeformSettingsAvailable(this);
            if (isFreeformSettingsAvailable(this)) {
                binding.sidebarRl.setOnClickListener(new ActionsAndGesturesIntentListener(this, intent2, 1));
            } else {
                binding.sidebarRl.setVisibility(View.GONE);
            }

            // Hides the heading only when both gesture rows are hidden. This is the negation of
            // isGesturesSupported.
            if (!isTapEduSupported && !isFreeFormEduSupported) {
                binding.titleGestures.setVisibility(View.GONE);
            }

            // True if either condition holds. In the false branch, titleActions and smartActions
            // are left with their inflated visibility because only the true branch sets them.
            boolean isReadySmartAction = Utils.isSmartActionsReady(this) || Utils.isAutoDisconnectEnabled(this);
            if (!isReadySmartAction) {
                MotoDesktopLog.debug(TAG, "smart action not ready");
            } else {
                MotoDesktopLog.debug(TAG, "show Smart actions items");
                binding.titleActions.setVisibility(View.VISIBLE);
                binding.smartActions.setVisibility(View.VISIBLE);
                binding.smartActions.setOnClickListener(new ActionsAndGesturesClickListener(this, 2));
                // Smart actions is tested first, so when both conditions hold its strings win. The
                // auto-disconnect strings apply only when smart actions is not ready, and tablets
                // get a different description string.
                if (Utils.isSmartActionsReady(this)) {
                    binding.smartActionsTitle.setText(R.string.actions_and_gestures_title_smart_actions);
                    binding.smartActionsDesc.setText(R.string.actions_and_gestures_desc_smart_actions);
                } else if (Utils.isAutoDisconnectEnabled(this)) {
                    binding.smartActionsTitle.setText(R.string.smart_actions_title);
                    binding.smartActionsDesc.setText(Utils.isTablet(this)
                            ? R.string.actions_and_gestures_desc_qt_smart_actions_lenovo
                            : R.string.actions_and_gestures_desc_qt_smart_actions);
                }
            }
            // Large-screen padding goes on the scroll view, together with the collapsing toolbar
            // layout and the dp_40 dimension.
            DashboardUtils.applyLargeScreenPadding(this, binding.nestedScroll, getCollapsingToolbarLayout(),
                    R.dimen.dp_40);
            // Returning here skips the missing-view exception below. That code is reached only
            // through a break.
            return;
        }
        // getResourceName turns the numeric ID into a package:type/entry name, so the message
        // shows which view was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The smart actions row of the Actions section (the drawer menu asks before offering this
     * screen).
     */
    public static boolean isActionsSupported(Context context) {
        return Utils.isSmartActionsReady(context);
    }

    /**
     * The Gestures section shows when the tap-tap or the sidebar row does.
     */
    public static boolean isGesturesSupported(Context context) {
        // The || short-circuits, so the freeform intent is not resolved when the tap-tap settings
        // are already available.
        return isTapTapSettingsAvailable(context) || isFreeformSettingsAvailable(context);
    }

    /**
     * All three conditions must hold, and they are tested left to right. The PackageManager query
     * and its log line run even on tablets, where the result is false anyway.
     */
    public static boolean isFreeformSettingsAvailable(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.action.EXTRA_SETTINGS");
        intent.setComponent(new ComponentName("com.motorola.freeform",
                "com.motorola.freeform.activity.v3.V3SettingsActivity"));
        return hasResolvableActivity(context, intent) && !Utils.isTablet(context)
                && context.getPackageManager().hasSystemFeature("com.motorola.launcher3.swipe2stream");
    }

    /**
     * Same structure as the freeform check, but it targets the tap-tap settings component with the
     * ACTION_SETTINGS action.
     */
    public static boolean isTapTapSettingsAvailable(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.action.ACTION_SETTINGS");
        intent.setComponent(new ComponentName("com.motorola.actions",
                "com.motorola.actions.ui.androidsettings.gestures.AndroidSettingsActivityTapTap"));
        return hasResolvableActivity(context, intent) && !Utils.isTablet(context)
                && context.getPackageManager().hasSystemFeature("com.motorola.launcher3.swipe2stream");
    }

    /**
     * Gives true when at least one activity matches the intent's explicit component, and false for
     * an empty list. The full result list is logged at info level on every call.
     */
    public static boolean hasResolvableActivity(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 65536);
        MotoDesktopLog.info(TAG, "ResolveInfoList:" + queryIntentActivities);
        return !queryIntentActivities.isEmpty();
    }
}
