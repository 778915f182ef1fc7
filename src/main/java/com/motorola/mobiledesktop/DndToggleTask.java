/*
 * Performs one of two Do Not Disturb jobs as a no-argument function returning Unit, chosen by
 * constructor argument order. Kind 0 sets DND up: it checks for an enabled automatic zen rule and
 * reads the current DND value. It then either records that another source holds DND or, given
 * notification policy access, creates its own zen rule and applies the stored call and
 * notification settings. Kind 1 forwards one toggle request from the bundle to toggleDnd.
 */
package com.motorola.mobiledesktop;

import android.app.AutomaticZenRule;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.motorola.leanbacklauncher.overlay.OverlayService;

import java.util.HashSet;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DndToggleTask implements Function0 {
    /**
     * 0 for the controller-first constructor and 1 for the bundle-first one; any value but 0 takes
     * the toggle path.
     */
    public final int kind;
    public final DndModeController manager;
    public final Bundle extras;

    public DndToggleTask(DndModeController dndModeController, Bundle bundle) {
        this.kind = 0;
        this.manager = dndModeController;
        this.extras = bundle;
    }

    public DndToggleTask(Bundle bundle, DndModeController dndModeController) {
        this.kind = 1;
        this.extras = bundle;
        this.manager = dndModeController;
    }

    @Override // com.motorola.mobiledesktop.Invoker
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                DndModeController controller = this.manager;
                String tag = DndModeController.TAG;
                try {
                    // If reading the rules throws, the error is logged and setup goes on with
                    // appDndOn unchanged.
                    Map<String, AutomaticZenRule> automaticZenRules = controller.notificationManager.getAutomaticZenRules();
                    for (Map.Entry<String, AutomaticZenRule> entry : automaticZenRules.entrySet()) {
                        // The first enabled rule sets appDndOn and ends the scan; if none is
                        // enabled, appDndOn is left as it was.
                        if (entry.getValue().isEnabled()) {
                            controller.appDndOn = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.w(tag, e.toString());
                }
                controller.prepare(controller.context);
                if (DebugFlags.debuggable) {
                    LogUtils.logBoolean("setupDoNotDisturb: appDNDOn: ", tag, controller.appDndOn);
                }
                // DND is active although none of the automatic rules turned it on
                boolean setByOther = !controller.appDndOn && controller.getDndValue() != 0;
                // appDndOn only feeds the check above and is cleared right away.
                controller.appDndOn = false;
                controller.otherDndOn = setByOther;
                // The state code depends only on setByOther: 200 when another source holds DND,
                // otherwise 201.
                controller.setDndState(setByOther ? 200 : 201);
                // Each callback must be an OverlayService or the cast throws ClassCastException.
                for (Object listener : controller.callbacks) {
                    ((OverlayService) listener).onFeatureStateChanged(com.motorola.moto_features_library.R.integer.dnd_feature_id, false);
                }
                controller.selfControlled = !setByOther;
                if (!setByOther) {
                    // Without notification policy access no rule is created and nothing else
                    // changes, even though selfControlled is already true.
                    if (!controller.notificationManager.isNotificationPolicyAccessGranted()) {
                        if (DebugFlags.debuggable) {
                            Log.d(tag, "Notification Policy Not Granted");
                        }
                    } else {
                        controller.createZenRule(this.extras);
                        LockedPreferences preferenceStore = controller.getPrefs();
                        SharedPreferences preferences = preferenceStore.getSettingsPreferences();
                        Context context = controller.context;
                        // Both the stored calls setting and READ_PHONE_STATE (0 is
                        // PERMISSION_GRANTED) are needed. For example, the setting on but the
                        // permission denied gives false and no call listener.
                        boolean callsEnabled = preferences.getBoolean(context.getString(com.motorola.moto_features_library.R.string.key_calls), false)
                                && context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0;
                        controller.blockCalls = callsEnabled;
                        if (callsEnabled) {
                            controller.listenForCalls();
                        }
                        boolean notificationsEnabled = controller.blockNotifications = preferenceStore.getSettingsPreferences()
                                .getBoolean(context.getString(com.motorola.moto_features_library.R.string.key_notification), false);
                        controller.applyZenPolicy(context, controller.blockCalls, notificationsEnabled);
                        try {
                            // The rule is on when calls or notifications are blocked and off when
                            // neither is. A SecurityException is swallowed and logged only in
                            // debug builds.
                            controller.setZenRuleOn(controller.blockCalls || controller.blockNotifications);
                        } catch (SecurityException e) {
                            if (DebugFlags.debuggable) {
                                Log.d(tag, FeatureFlags.toLogString(e));
                            }
                        }
                    }
                } else {
                    if (DebugFlags.debuggable) {
                        Log.d(tag, "value set by other DND");
                    }
                    // Only the other-source branch sets changedByOther (gameDndDisabled: game DND
                    // is off while another source holds DND, so toggleDnd refuses).
                    controller.gameDndDisabled = true;
                }
                return Unit.INSTANCE;
            }
            default:
                Bundle bundle = this.extras;
                // Only the first true flag in this order acts. For example, toggle_notification
                // and toggle_call both true toggles notifications only; with none set nothing
                // happens.
                if (bundle.getBoolean("toggle_notification")) {
                    this.manager.toggleDnd(true, false, bundle);
                } else if (bundle.getBoolean("toggle_call")) {
                    this.manager.toggleDnd(false, true, bundle);
                } else if (bundle.getBoolean("toggle_other_DND_options")) {
                    this.manager.toggleDnd(false, false, bundle);
                }
                return Unit.INSTANCE;
        }
    }
}
