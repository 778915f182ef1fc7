/*
 * A binder facade over two singletons: ScCompanionDeviceManager handles association and role
 * queries, and ScVirtualDeviceManager handles virtual devices, displays, input devices, the
 * pointer, activity listeners and policy exemptions. Most stub methods forward their arguments
 * unchanged and return the manager's result. A few add checks of their own: createVirtualDevice
 * rejects a negative association id or null params and passes the caller's uid, closeVirtualDevice
 * drops negative ids, and the calls keyed only by display id, plus releaseVirtualDisplay, act only
 * when ownDisplay is true. Both managers are assigned in onCreate, so onCreate must run before the
 * stub receives calls.
 */
package com.motorola.smartconnect.core.proxy;

import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.virtual.VirtualDeviceParams;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplayConfig;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import com.motorola.mobiledesktop.AssociationCallback;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.VirtualDisplayCallback2;
import com.motorola.mobiledesktop.ActivityListener;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.smartconnect.core.companion.ScCompanionDeviceManager;
import com.motorola.smartconnect.core.companion.virtual.ActivityPolicyExemption;
import com.motorola.smartconnect.core.companion.virtual.IVdm;
import com.motorola.smartconnect.core.companion.virtual.ScVirtualDeviceManager;
import android.hardware.input.VirtualKeyEvent;
import android.hardware.input.VirtualKeyboardConfig;
import android.hardware.input.VirtualMouseButtonEvent;
import android.hardware.input.VirtualMouseConfig;
import android.hardware.input.VirtualMouseRelativeEvent;
import android.hardware.input.VirtualMouseScrollEvent;
import android.hardware.input.VirtualTouchEvent;
import android.hardware.input.VirtualTouchscreenConfig;

import java.util.List;

public class VdmProxy extends BaseProxy {
    private final String TAG = "VdmProxy";

    /**
     * Both manager fields are package-private and stay null until onCreate assigns them.
     */
    ScCompanionDeviceManager mScCompanionDeviceManager;
    ScVirtualDeviceManager mScVirtualDeviceManager;

    /**
     * Every method except isFeatureSupported dereferences one of the manager fields.
     */
    private final IVdm.Stub iVdm = new IVdm.Stub() {
        @Override
        public List<AssociationInfo> getMyAssociations() {
            return mScCompanionDeviceManager.getMyAssociations();
        }

        @Override
        public boolean isFeatureSupported() {
            // the association it asks for is taken (CdmCallbackStub.onAssociationCreated) only above SDK 35
            return Build.VERSION.SDK_INT > 35;
        }

        @Override
        public boolean startToAssociate(AssociationRequest associationRequest, AssociationCallback callback) {
            MotoDesktopLog.d(TAG, "startToAssociate associationRequest=" + associationRequest + " callback=" + callback);
            // Whether association started is decided by the companion manager; the callback is
            // passed through and not kept here.
            return mScCompanionDeviceManager.associate(associationRequest, callback);
        }

        @Override
        public void startToUnassociate(int associationId) {
            MotoDesktopLog.d(TAG, "startToUnassociate associationId=" + associationId);
            // Nothing is returned, so the caller cannot tell whether the disassociation succeeded.
            mScCompanionDeviceManager.disassociate(associationId);
        }

        @Override
        public boolean isRoleHeld(String roleName) {
            return mScCompanionDeviceManager.isRoleHeld(roleName);
        }

        @Override
        public IntentSender getCancelConfirmationIntent() {
            return mScCompanionDeviceManager.getCancelConfirmationIntent();
        }

        @Override
        public int createVirtualDevice(int associationId, VirtualDeviceParams virtualDeviceParams) {
            MotoDesktopLog.d(TAG, "createVirtualDevice associationId=" + associationId + " params=" + virtualDeviceParams);
            // A negative association id or null params returns -1 without reaching the manager;
            // for example, (-1, valid params) and (5, null) both give -1.
            if (associationId < 0 || virtualDeviceParams == null) {
                MotoDesktopLog.e(TAG, "associationId = -1");
                return -1;
            }
            // Binder.getCallingUid gives the uid of the process that sent the current transaction,
            // so it must be read here, inside the incoming binder call.
            return mScVirtualDeviceManager.createVirtualDevice(
                    Binder.getCallingUid(), associationId, virtualDeviceParams);
        }

        @Override
        public int createVirtualDisplay(int associationId, int virtualDeviceId, VirtualDisplayConfig virtualDisplayConfig, Rect projectionRectDps, VirtualDisplayCallback2 callback) {
            // Unlike the calls keyed by display id, this one does no ownership or id check of its
            // own and leaves validation to the manager.
            return mScVirtualDeviceManager.createVirtualDisplay(associationId, virtualDeviceId, virtualDisplayConfig, projectionRectDps, callback);
        }

        @Override
        public void setVirtualDisplaySupportedModes(int associationId, int virtualDeviceId, int displayId, List<MotoDisplayMode> displaySupportedModes) {
            mScVirtualDeviceManager.setVirtualDisplaySupportedModes(associationId, virtualDeviceId, displayId, displaySupportedModes);
        }

        @Override
        public void setVirtualDisplaySurface(int displayId, Surface surface) {
            // Only displays the manager reports as its own have their surface set; any other
            // display id is ignored silently, with no error returned.
            if (mScVirtualDeviceManager.ownDisplay(displayId)) {
                mScVirtualDeviceManager.setVirtualDisplaySurface(displayId, surface);
            }
        }

        @Override
        public int createVirtualKeyboard(int associationId, int virtualDeviceId, VirtualKeyboardConfig virtualKeyboardConfig) {
            // The creation calls for keyboard, mouse and touchscreen return whatever id or status
            // the manager produces.
            return mScVirtualDeviceManager.createVirtualKeyboard(associationId, virtualDeviceId, virtualKeyboardConfig);
        }

        @Override
        public void closeVirtualInputDevice(int associationId, int virtualDeviceId, int inputDeviceId) {
            // Closing an input device is forwarded without checking the ids here.
            mScVirtualDeviceManager.closeVirtualInputDevice(associationId, virtualDeviceId, inputDeviceId);
        }

        @Override
        public boolean sendKeyboardKeyEvent(int associationId, int virtualDeviceId, int inputDeviceId, VirtualKeyEvent virtualKey) {
            return mScVirtualDeviceManager.sendKeyboardKeyEvent(associationId, virtualDeviceId, inputDeviceId, virtualKey);
        }


        @Override
        public int createVirtualMouse(int associationId, int virtualDeviceId, VirtualMouseConfig virtualMouseConfig) {
            return mScVirtualDeviceManager.createVirtualMouse(associationId, virtualDeviceId, virtualMouseConfig);
        }

        @Override
        public int createVirtualTouchScreen(int associationId, int virtualDeviceId, VirtualTouchscreenConfig virtualTouchscreenConfig) {
            return mScVirtualDeviceManager.createVirtualTouchScreen(associationId, virtualDeviceId, virtualTouchscreenConfig);
        }

        @Override
        public boolean sendMouseRelativeEvent(int associationId, int virtualDeviceId, int screenDisplayId, VirtualMouseRelativeEvent mouseEvent) {
            // The event calls return the manager's success flag, so the caller learns when an
            // event was not delivered.
            return mScVirtualDeviceManager.sendMouseRelativeEvent(associationId, virtualDeviceId, screenDisplayId, mouseEvent);
        }

        @Override
        public boolean sendMouseButtonEvent(int associationId, int virtualDeviceId, int screenDisplayId, VirtualMouseButtonEvent mouseEvent) {
            return mScVirtualDeviceManager.sendMouseButtonEvent(associationId, virtualDeviceId, screenDisplayId, mouseEvent);
        }

        @Override
        public boolean sendMouseScrollEvent(int associationId, int virtualDeviceId, int screenDisplayId, VirtualMouseScrollEvent mouseScrollEvent) {
            return mScVirtualDeviceManager.sendMouseScrollEvent(associationId, virtualDeviceId, screenDisplayId, mouseScrollEvent);
        }

        @Override
        public PointF getPointerPosition(int associationId, int virtualDeviceId, int screenDisplayId) {
            // The returned point comes straight from the manager and is not checked or copied
            // here.
            return mScVirtualDeviceManager.getPointerPosition(associationId, virtualDeviceId, screenDisplayId);
        }

        @Override
        public boolean setPointerPosition(int associationId, int virtualDeviceId, int screenDisplayId, float x, float y) {
            return mScVirtualDeviceManager.setPointerPosition(associationId, virtualDeviceId, screenDisplayId, x, y);
        }

        @Override
        public boolean sendTouchEvent(int associationId, int virtualDeviceId, int screenDisplayId, VirtualTouchEvent touchEvent) {
            return mScVirtualDeviceManager.sendTouchEvent(associationId, virtualDeviceId, screenDisplayId, touchEvent);
        }

        @Override
        public void closeVirtualDevice(int associationId, int virtualDeviceId) {
            // A negative association id returns without a log line, while a negative device id
            // logs an error; for example, (3, -1) logs and returns, and (-1, 3) returns silently.
            if (associationId < 0) {
               return;
            }
            MotoDesktopLog.d(TAG, "closeVirtualDevice virtualDeviceId=" + virtualDeviceId);
            if (virtualDeviceId < 0) {
                MotoDesktopLog.e(TAG, "virtualDeviceId < 0");
                return;
            }
            mScVirtualDeviceManager.closeVirtualDevice(associationId, virtualDeviceId);
        }

        @Override
        public void resizeVirtualDisplayByDisplayId(int virtualDisplayId, int width, int height, int densityDpi) {
            // A resize goes through only for a display the manager reports as its own; other
            // display ids are dropped without notice.
            if (mScVirtualDeviceManager.ownDisplay(virtualDisplayId)) {
                mScVirtualDeviceManager.resizeVirtualDisplay(virtualDisplayId, width, height, densityDpi);
            }
        }

        @Override
        public void setProjectionRect(int virtualDisplayId, Rect projectionRectDps) {
            // The same ownership gate applies as for resizing: the projection rectangle changes
            // only on an owned display.
            if (mScVirtualDeviceManager.ownDisplay(virtualDisplayId)) {
                mScVirtualDeviceManager.setProjectionRect(virtualDisplayId, projectionRectDps);
            }
        }

        @Override
        public void releaseVirtualDisplay(int associationId, int virtualDeviceId, int virtualDisplayId) {
            // The log line comes before the ownership check, so requests that are then ignored
            // still appear in the log.
            MotoDesktopLog.d(TAG, "releaseVirtualDisplay associationId=" + associationId);
            // The gate uses only the display id; the association and device ids reach the manager
            // only when the display is owned.
            if (mScVirtualDeviceManager.ownDisplay(virtualDisplayId)) {
                mScVirtualDeviceManager.releaseVirtualDisplay(associationId, virtualDeviceId, virtualDisplayId);
            }
        }

        @Override
        public void addActivityListener(int associationId, int virtualDeviceId, ActivityListener listener) {
            // Listener registration and removal are forwarded unchanged, so pairing each add with
            // a remove is left to the manager and the caller.
            mScVirtualDeviceManager.addActivityListener(associationId, virtualDeviceId, listener);
        }

        @Override
        public void removeActivityListener(int associationId, int virtualDeviceId, ActivityListener listener) {
            mScVirtualDeviceManager.removeActivityListener(associationId, virtualDeviceId, listener);
        }

        @Override
        public boolean hasDisplayOrInputDevice(int associationId, int virtualDeviceId) {
            // This lets a caller ask whether a virtual device still has any display or input
            // device attached.
            return mScVirtualDeviceManager.hasDisplayOrInputDevice(associationId, virtualDeviceId);
        }

        @Override
        public void addActivityPolicyExemption(int associationId, int virtualDeviceId, ActivityPolicyExemption exemption) throws RemoteException {
            // Adding and removing exemptions are forwarded unchanged; any RemoteException comes
            // from the manager.
            mScVirtualDeviceManager.addActivityPolicyExemption(associationId, virtualDeviceId, exemption);
        }

        @Override
        public void removeActivityPolicyExemption(int associationId, int virtualDeviceId, ActivityPolicyExemption exemption) throws RemoteException {
            mScVirtualDeviceManager.removeActivityPolicyExemption(associationId, virtualDeviceId, exemption);
        }
    };

    @Override
    public void onCreate() {
        // Both managers come from getInstance with the context given to the constructor, rather
        // than being built in the constructor.
        mScCompanionDeviceManager = ScCompanionDeviceManager.getInstance(context);
        mScVirtualDeviceManager = ScVirtualDeviceManager.getInstance(context);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IBinder onBinder() {
        return iVdm;
    }

    public VdmProxy(Context context) {
        // The constructor only passes the context up; the manager fields stay null until onCreate.
        super(context);
    }
}
