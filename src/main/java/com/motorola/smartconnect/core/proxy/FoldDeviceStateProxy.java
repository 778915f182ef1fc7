/*
 * Passes device-state changes on to a remote IFoldStateCallback. The binder's registerCallback
 * wraps the remote callback in FoldDeviceStateCallback and registers it with DeviceStateManager
 * through reflection, with a new single-thread executor delivering the events. mIsRegister,
 * guarded by mRegisterLock, allows one registration at a time. onDestroy unregisters the wrapper,
 * shuts the executor down and clears the flag, after which a new registerCallback is accepted
 * again.
 */
package com.motorola.smartconnect.core.proxy;

import android.content.Context;
import android.hardware.devicestate.DeviceState;
import android.hardware.devicestate.DeviceStateManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.smartconnect.core.folddevicestate.IFoldDeviceState;
import com.motorola.smartconnect.core.folddevicestate.IFoldStateCallback;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FoldDeviceStateProxy extends BaseProxy {
    private static final String TAG = "FoldDeviceStateProxy";
    private static final String DEVICE_STATE_MANAGER_CLASS_NAME =
            "android.hardware.devicestate.DeviceStateManager";
    private ExecutorService mExecutor;
    /**
     * The wrapper currently handed to DeviceStateManager; it is set before registering and nulled
     * by deregisterFoldStateCallback.
     */
    private FoldDeviceStateCallback mFoldStateCallback = null;
    /**
     * This becomes true only after the reflective registerCallback invoke returns without
     * throwing, so a failed registration leaves it false and the next binder call retries.
     */
    private boolean mIsRegister = false;
    /**
     * Both registerFoldStateCallbackInternal and onDestroy hold this lock around the whole
     * check-and-act sequence; the nested synchronized in registerFoldStateCallback re-enters it on
     * the same thread.
     */
    private final Object mRegisterLock = new Object();
    private Context mContext;

    public FoldDeviceStateProxy(Context context) {
        super(context);
        mContext = context;
        MotoDesktopLog.d(TAG,"FoldDeviceStateProxy");
    }

    /**
     * Called only from onDestroy while the lock is held and the flag is set. It unregisters the
     * stored wrapper, then shuts down the executor so that its thread can end.
     */
    private void deregisterFoldStateCallback() {
        if (mContext == null || mFoldStateCallback == null) {
            return;
        }
        try {
            final DeviceStateManager deviceStateManager =
                    mContext.getSystemService(DeviceStateManager.class);
            final Class<?> managerClass =
                    Class.forName(DEVICE_STATE_MANAGER_CLASS_NAME);
            //Unregister Event
            if (deviceStateManager != null) {
                // getMethod throws NoSuchMethodException rather than returning null, so a missing
                // method ends in the catch below.
                final Method unregisterCallbackMethod =
                        managerClass.getMethod("unregisterCallback",
                                DeviceStateManager.DeviceStateCallback.class);
                if (unregisterCallbackMethod != null) {
                    MotoDesktopLog.d(TAG,"deregisterFoldStateCallback");
                    unregisterCallbackMethod.invoke(deviceStateManager, mFoldStateCallback);
                    mExecutor.shutdown();
                }
            } else {
                MotoDesktopLog.d(TAG,"deregisterFoldStateCallback failed," +
                        "managerClass null");
            }
        } catch (Exception e) {
            MotoDesktopLog.w(TAG,"deregisterFoldStateCallback Exception: "+e);
        } finally {
            // The callback is cleared even when unregistering throws, so the next registration
            // always builds a new wrapper.
            mFoldStateCallback = null;
        }
    }

    /**
     * It runs under mRegisterLock with mFoldStateCallback already set, and returns early if that
     * wrapper is null.
     */
    private void registerFoldStateCallback() {
        if (mContext == null || mFoldStateCallback == null) {
            return;
        }
        try {
            final DeviceStateManager deviceStateManager =
                    mContext.getSystemService(DeviceStateManager.class);
            final Class<?> managerClass =
                    Class.forName(DEVICE_STATE_MANAGER_CLASS_NAME);
            //Register Event
            if (deviceStateManager != null) {
                final Method registerCallbackMethod =
                        managerClass.getMethod("registerCallback", Executor.class,
                                DeviceStateManager.DeviceStateCallback.class);
                if (registerCallbackMethod != null) {
                    MotoDesktopLog.d(TAG,"registerFoldStateCallback");
                    // A new executor is made for each registration, because
                    // deregisterFoldStateCallback shuts the previous one down and a shut-down
                    // executor cannot be reused.
                    mExecutor = Executors.newSingleThreadExecutor();
                    registerCallbackMethod.invoke(deviceStateManager, mExecutor,
                            mFoldStateCallback);
                    synchronized (mRegisterLock) {
                        mIsRegister = true;
                    }
                }
            } else {
                MotoDesktopLog.d(TAG,"registerFoldStateCallback failed," +
                        "managerClass null");
            }
        } catch (Exception e) {
            MotoDesktopLog.w(TAG,"registerFoldStateCallback,Exception : " + e);
        }
    }

    /**
     * Holding the lock across the check and the registration keeps two concurrent binder calls
     * from both registering. While a registration is active, a later call is ignored, so its
     * callback never receives events and the first callback keeps them.
     */
    private void registerFoldStateCallbackInternal(IFoldStateCallback fold) {
        synchronized (mRegisterLock) {
            if (!mIsRegister) {
                MotoDesktopLog.d(TAG,"registerFoldStateCallbackInternal");
                mFoldStateCallback = new FoldDeviceStateCallback(fold);
                registerFoldStateCallback();
            }
        }
    }

    /**
     * The only entry point for remote callers; each call goes straight to the locked internal
     * registration.
     */
    private final IFoldDeviceState.Stub mFoldDeviceObj =
            new IFoldDeviceState.Stub() {
                @Override
                public void registerCallback(IFoldStateCallback callback)
                        throws RemoteException {
                    registerFoldStateCallbackInternal(callback);
            }
    };

    @Override
    public void onCreate() {
        synchronized (mRegisterLock) {
            MotoDesktopLog.d(TAG,"onCreate,mIsRegister: " + mIsRegister);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (mRegisterLock) {
            MotoDesktopLog.d(TAG,"onDestroy,mIsRegister: " + mIsRegister);
            if (mIsRegister) {
                // Unregistering runs before the flag is reset, and both happen under the lock, so
                // no registerCallback can slip in between them.
                deregisterFoldStateCallback();
                mIsRegister = false;
            }
        }
    }

    @Override
    public IBinder onBinder() {
        MotoDesktopLog.d(TAG,"onBinder");
        return mFoldDeviceObj;
    }

    /**
     * Adapts DeviceStateManager's callback to the remote interface, forwarding only the state's
     * name. It runs on the executor thread that was passed at registration.
     */
    public class FoldDeviceStateCallback implements DeviceStateManager.DeviceStateCallback {
        private IFoldStateCallback mCallback;

        public FoldDeviceStateCallback(IFoldStateCallback callback) {
            mCallback = callback;
        }

        @Override
        public final void onDeviceStateChanged(DeviceState deviceState) {
            MotoDesktopLog.d(TAG,"onDeviceStateChanged," +
                    "deviceState"  +  deviceState);
            if (mCallback != null) {
                try {
                    // A RemoteException, for example when the remote process has died, is logged
                    // and swallowed, so the executor thread goes on delivering later states.
                    mCallback.onDeviceStateChanged(deviceState.getName());
                } catch (RemoteException e) {
                    MotoDesktopLog.d(TAG,"onDeviceStateChanged,RemoteException," +
                            "e: "  +  e);
                }
            }
        }
    }
}
