package com.motorola.smartconnect.core.companion;

import android.app.role.RoleManager;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;
import android.os.RemoteException;

import com.motorola.mobiledesktop.AssociationCallback;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.Collections;
import java.util.List;

/**
 * The app's access to the system CompanionDeviceManager for the virtual-device service: associations of this app,
 * association requests whose progress is passed on to the caller's AssociationCallback, and role checks.
 */
public class ScCompanionDeviceManager {
    private static final String TAG = "ScCompanionDeviceManager";
    private static volatile ScCompanionDeviceManager sInstance;

    private final Context mContext;
    private final CompanionDeviceManager mCompanionDeviceManager;

    private ScCompanionDeviceManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mCompanionDeviceManager = mContext.getSystemService(CompanionDeviceManager.class);
    }

    /**
     * Lazily created singleton; only the first caller's context is used.
     */
    public static ScCompanionDeviceManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ScCompanionDeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new ScCompanionDeviceManager(context);
                }
            }
        }
        return sInstance;
    }

    public List<AssociationInfo> getMyAssociations() {
        if (mCompanionDeviceManager == null) {
            return Collections.emptyList();
        }
        return mCompanionDeviceManager.getMyAssociations();
    }

    /**
     * Starts an association request; returns false when the system service is unavailable. The pending intent, the
     * created association or the failure are reported to callback on the main thread.
     */
    public boolean associate(AssociationRequest request, AssociationCallback callback) {
        if (mCompanionDeviceManager == null) {
            return false;
        }
        mCompanionDeviceManager.associate(request, mContext.getMainExecutor(), new CompanionDeviceManager.Callback() {
            @Override
            public void onAssociationPending(IntentSender intentSender) {
                try {
                    callback.onAssociationPending(intentSender);
                } catch (RemoteException e) {
                    MotoDesktopLog.e(TAG, "onAssociationPending " + e);
                }
            }

            @Override
            public void onAssociationCreated(AssociationInfo associationInfo) {
                try {
                    callback.onAssociationCreated(associationInfo);
                } catch (RemoteException e) {
                    MotoDesktopLog.e(TAG, "onAssociationCreated " + e);
                }
            }

            @Override
            public void onFailure(CharSequence error) {
                try {
                    callback.onFailure(error);
                } catch (RemoteException e) {
                    MotoDesktopLog.e(TAG, "onFailure " + e);
                }
            }
        });
        return true;
    }

    public void disassociate(int associationId) {
        if (mCompanionDeviceManager != null) {
            mCompanionDeviceManager.disassociate(associationId);
        }
    }

    public boolean isRoleHeld(String roleName) {
        RoleManager roleManager = mContext.getSystemService(RoleManager.class);
        return roleManager != null && roleManager.isRoleHeld(roleName);
    }

    /**
     * The intent that cancels a pending association request of this app (null without the system service).
     */
    public IntentSender getCancelConfirmationIntent() {
        if (mCompanionDeviceManager == null) {
            return null;
        }
        return mCompanionDeviceManager.buildAssociationCancellationIntent();
    }
}
