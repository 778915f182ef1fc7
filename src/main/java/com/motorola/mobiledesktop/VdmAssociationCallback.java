/*
 * Handles the pending step of a companion-device association for a VdmPermissionHelper. Given an
 * intent sender, it makes sure the helper's proxy-event receiver is registered. It then launches
 * CompanionAssociationProxyActivity with that sender on the display returned by
 * Utils.getR4RunningDisplayId2. With a null sender it resets the helper's remote client instead.
 * If the launch throws, it wakes one thread waiting on the helper's lock.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;

import com.motorola.mobiledesktop.service.CompanionAssociationProxyActivity;

public final class VdmAssociationCallback {
    public final VdmPermissionHelper helper;

    public VdmAssociationCallback(VdmPermissionHelper vdmPermissionHelper) {
        this.helper = vdmPermissionHelper;
    }

    public final void onAssociationPending(IntentSender intentSender) {
        MotoDesktopLog.debug("R4VdmPermissionHelper", "AssociationCallback.onPending intentSender: " + intentSender);
        if (intentSender != null) {
            MotoDesktopLog.debug("R4VdmPermissionHelper", "Launching proxy Activity");
            VdmPermissionHelper receiverOwner = this.helper;
            // The flag keeps the proxy-event receiver from being registered twice across repeated
            // calls.
            if (!receiverOwner.receiverRegistered) {
                IntentFilter intentFilter = new IntentFilter("com.motorola.mobiledesktop.action.PROXY_EVENT");
                // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver.
                MobileDesktopApplication.instance.registerReceiver(receiverOwner.proxyReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                receiverOwner.receiverRegistered = true;
            }
            VdmPermissionHelper permissionHelper = this.helper;
            permissionHelper.getClass();
            Intent intent = new Intent(MobileDesktopApplication.instance, CompanionAssociationProxyActivity.class);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_intent_sender", intentSender);
            try {
                int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).launchActivityWithDisplayId(intent, displayId);
                return;
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable("R4VdmPermissionHelper", "Failed to start proxy activity", e);
                // notify may only be called while holding the lock's monitor, so it sits in a
                // synchronized block.
                synchronized (permissionHelper.lock) {
                    permissionHelper.lock.notify();
                }
                return;
            }
        }
        this.helper.resetRemoteClient();
    }
}
