/*
 * Reacts to three kinds of observed values for the VR dashboard, chosen by the kind fixed at
 * construction: 0 gets the running app list, 1 the paired device model and any other code a device
 * adapter. For running apps it adds or removes a tagged mask fragment and blurs or unblurs the
 * root layout. For the paired device it either returns to the main activity or refreshes the app
 * stream list and navigates back to the list destination. For the adapter it navigates back to
 * that list unless the state is 2.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.fragment.app.FragmentManager;

import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.vr.ui.VRDashboardActivity;
import com.motorola.vr.ui.VRFeatureMaskFragment;

import java.util.List;

public final class VrDashboardObserver implements ChangeListener {
    public final int kind;
    public final VRDashboardActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch(this.kind) {
            case 0: {
                List runningApps = (List) obj;
                int companionFlag = VRDashboardActivity.DEFAULT_FLAG;
                MotoDesktopLog.debug("VRDbActivity",
                        new StringBuilder("running apps changed:")
                        .append(runningApps == null ? null : Integer.valueOf(runningApps.size())).toString());
                boolean hasVisibleApp = this.activity.runningAppsViewModel.hasVisibleAsRunningApps();
                MiscUtils.logConcatBool("hasVisible app:", "VRDbActivity", hasVisibleApp);
                // Mask and blur apply only when the list is non-empty and the view model reports a
                // visible running app; every other case goes to the removal branch.
                if (runningApps != null && runningApps.size() > 0 && hasVisibleApp) {
                    // Looking the fragment up by tag first keeps repeated updates from adding a
                    // second mask.
                    if (this.activity.getSupportFragmentManager().findFragmentByTag("MASK_FRAGMENT") == null) {
                        MotoDesktopLog.debug("VRDbActivity", "add mask fragment");
                        VRFeatureMaskFragment maskFragment = VRFeatureMaskFragment.newInstance();
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.mask_content, maskFragment, "MASK_FRAGMENT");
                        transaction.commit();
                    }

                    // RenderEffect exists only from API 31, so older devices get the mask without
                    // blur.
                    if (Build.VERSION.SDK_INT >= 31) {
                        // Clears the current effect, then applies a blur of radius 50 on both axes
                        // with clamped edges.
                        this.activity.binding.rootLayout.setRenderEffect(null);
                        this.activity.binding.rootLayout
                                .setRenderEffect(RenderEffect.createBlurEffect(50.0F, 50.0F, Shader.TileMode.CLAMP));
                    }
                } else {
                    if (this.activity.getSupportFragmentManager().findFragmentByTag("MASK_FRAGMENT") != null) {
                        MotoDesktopLog.debug("VRDbActivity", "remove mask fragment");
                        // The condition is checked again here, calling hasVisibleAsRunningApps a
                        // second time before the fragment is removed.
                        if (runningApps == null || runningApps.size() == 0 || !this.activity.runningAppsViewModel.hasVisibleAsRunningApps()) {
                            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // The fragment is looked up by tag again for the remove call.
                            transaction.remove(this.activity.getSupportFragmentManager().findFragmentByTag("MASK_FRAGMENT"));
                            transaction.commit();
                        }
                    }

                    if (Build.VERSION.SDK_INT >= 31) {
                        this.activity.binding.rootLayout.setRenderEffect(null);
                    }
                }
                break;
            }
            case 1: {
                PairedDeviceConnectStateModel model = (PairedDeviceConnectStateModel) obj;
                int companionFlag = VRDashboardActivity.DEFAULT_FLAG;
                // A null model ends this screen: onboarding is closed, the main activity is
                // started and this activity finishes.
                if (model == null) {
                    MotoDesktopLog.debug("VRDbActivity", "updateCurrentDevice model is null");
                    StreamUtils.closeVrOnboardingActivity();
                    this.activity.startActivity(new Intent(this.activity, R4MainActivity.class));
                    this.activity.finish();
                } else {
                    MotoDesktopLog.debug("VRDbActivity", "updateCurrentDevice:" + model);
                    DeviceBean currentDevice = this.activity.runningAppsViewModel.currentDevice;
                    // A refresh happens only when there is no current device or the model names a
                    // different real device; the same device leaves the list alone.
                    if (currentDevice == null
                            || !DeviceHelper.getInstance().isSameRealDevice(model.realDeviceId, currentDevice.getRealDeviceId())) {
                        MotoDesktopLog.debug("VRDbActivity", "updateAppStreamDevice:" + model);
                        // A fresh bean is built from the model's ids, name and type and handed to
                        // fetchAppStreamList.
                        DeviceBean bean = new DeviceBean(model.deviceId);
                        bean.setRealDeviceId(model.realDeviceId);
                        bean.setDeviceName(model.deviceName);
                        bean.setDeviceType(model.type);
                        this.activity.runningAppsViewModel.fetchAppStreamList(bean);
                        NavController navigator = this.activity.listenerRegistry;
                        if (navigator != null) {
                            // popBackStack with inclusive false returns to the qsList destination
                            // and keeps it; nothing happens when the controller is null or that
                            // destination is already current.
                            int currentId = navigator.getCurrentDestination().getId();
                            int qsList = R.id.qsList;
                            if (currentId != qsList) {
                                this.activity.listenerRegistry.popBackStack(qsList, false);
                            }
                        }
                    }

                    // Onboarding is closed for every non-null model, whether or not the device
                    // changed.
                    StreamUtils.closeVrOnboardingActivity();
                }
                break;
            }
            default: {
                DashboardDeviceAdapter device = (DashboardDeviceAdapter) obj;
                int companionFlag = VRDashboardActivity.DEFAULT_FLAG;
                // Null values and state 2 are ignored; any other state pops back to the list the
                // same way as a device change.
                if (device != null && device.state != 2) {
                    MotoDesktopLog.debug("VRDbActivity", "offline jump to list:" + device);
                    NavController navigator = this.activity.listenerRegistry;
                    if (navigator != null) {
                        int currentId = navigator.getCurrentDestination().getId();
                        int qsList = R.id.qsList;
                        if (currentId != qsList) {
                            this.activity.listenerRegistry.popBackStack(qsList, false);
                        }
                    }
                }
                break;
            }
        }
    }

    public VrDashboardObserver(VRDashboardActivity vRDashboardActivity, int n) {
        this.kind = n;
        this.activity = vRDashboardActivity;
    }
}
