/*
 * Handles the app update info returned by an update check and decides whether to launch an update
 * flow for the activity held by MotoUpdateManager. callbackType picks one of two paths. Type 0
 * compares the offered version with the installed one and chooses options by priority. Any other
 * type only relaunches a flow when availability is 3. Both paths read the manager's activity and
 * call its update manager while holding the manager's lock. A failure to send the flow intent is
 * logged, not rethrown.
 */
package com.motorola.mobiledesktop;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;

public final class AppUpdateListener implements OnSuccessListener {
    public final int callbackType;
    public final MotoUpdateManager manager;

    public AppUpdateListener(MotoUpdateManager motoUpdateManager, int i) {
        this.callbackType = i;
        this.manager = motoUpdateManager;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        int type = this.callbackType;
        MotoUpdateManager motoUpdateManager = this.manager;
        AppUpdateInfo info = (AppUpdateInfo) result;
        // Only 0 takes the full check; every other callbackType value falls to default.
        switch (type) {
            case 0:
                int updateAvailability = info.updateAvailability();
                MotoDesktopLog.info("MotoUpdateManager", "updateAvailability=" + updateAvailability);
                // Only availability values 2 and 3 go on; any other value returns after the log
                // line.
                if (updateAvailability == 2 || updateAvailability == 3) {
                    int availableVersionCode = info.availableVersionCode();
                    int sCVersionCode = Utils.getSCVersionCode(motoUpdateManager.activity);
                    int updatePriority = info.updatePriority();
                    MotoDesktopLog.info("MotoUpdateManager",
                            ToolHelper.concatTwoInts(availableVersionCode, sCVersionCode, "version=", " local version=", " priority=")
                            .append(updatePriority).toString());
                    // If the offered version is equal to or lower than the local code, e.g. 120
                    // against 120, the method ends here without starting a flow.
                    if (availableVersionCode > sCVersionCode) {
                        AppUpdateOptions appUpdateOptions = null;
                        // Priority 4 or higher with type 1 allowed selects type 1 options and sets
                        // updateAvailable. A lower priority, or type 1 not allowed, selects type 0
                        // and clears the flag.
                        if (updatePriority >= 4 && info.isUpdateTypeAllowed(1)) {
                            AppUpdateOptions defaultOptions = AppUpdateOptions.newBuilder(1).build();
                            motoUpdateManager.updateAvailable = true;
                            appUpdateOptions = defaultOptions;
                        } else {
                            AppUpdateOptions defaultOptions2 = AppUpdateOptions.newBuilder(0).build();
                            motoUpdateManager.updateAvailable = false;
                            appUpdateOptions = defaultOptions2;
                        }
                        // The manager's popupState listener is registered before any flow starts,
                        // on every pass through this branch.
                        motoUpdateManager.updateManager.registerListener(motoUpdateManager.popupState);
                        try {
                            Object obj = motoUpdateManager.lock;
                            synchronized (obj) {
                                // Install status 11 finishes the pending install instead of
                                // starting a new flow.
                                if (info.installStatus() == 11) {
                                    motoUpdateManager.updateManager.completeUpdate();
                                } else {
                                    DashBoardActivity obj2 = motoUpdateManager.activity;
                                    // With no activity nothing starts. Availability 2 also stays
                                    // quiet once popupShown is set, while 3 always relaunches.
                                    // Request code 9000 tags the activity result.
                                    if (obj2 != null && (updateAvailability != 2 || !motoUpdateManager.popupShown)) {
                                        motoUpdateManager.updateManager.startUpdateFlowForResult(info, obj2, appUpdateOptions, 9000);
                                    }
                                }
                            }
                            return;
                        } catch (IntentSender.SendIntentException e) {
                            MotoDesktopLog.warn("MotoUpdateManager", "err:" + e);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                motoUpdateManager.getClass();
                // This path never compares versions or priority; it relaunches with type 1 options
                // only for availability 3.
                if (info.updateAvailability() == 3) {
                    try {
                        Object obj3 = motoUpdateManager.lock;
                        synchronized (obj3) {
                            DashBoardActivity obj4 = motoUpdateManager.activity;
                            if (obj4 != null) {
                                motoUpdateManager.updateManager.startUpdateFlowForResult(info, obj4, AppUpdateOptions.defaultOptions(1), 9000);
                            }
                        }
                        return;
                    } catch (IntentSender.SendIntentException e2) {
                        MotoDesktopLog.warn("MotoUpdateManager", "err:" + e2);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
