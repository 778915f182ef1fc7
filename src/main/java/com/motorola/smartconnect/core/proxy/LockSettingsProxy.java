/*
 * A binder service that checks, reports the type of, and sets a lock-screen credential through
 * LockPatternUtilsHelper, wrapping each incoming string as a password with
 * LockscreenCredentialHelper. onCreate builds LockPatternUtils on a dedicated HandlerThread and
 * blocks until that posted work has run. onDestroy quits the thread.
 */
package com.motorola.smartconnect.core.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.internal.widget.LockPatternUtils;
import com.android.internal.widget.LockscreenCredential;
import com.motorola.smartconnect.core.locksettings.ILockSettings;
import com.motorola.smartconnect.core.locksettings.VerifyCredentialResponse;
import com.motorola.smartconnect.core.util.LockPatternUtilsHelper;
import com.motorola.smartconnect.core.util.LockscreenCredentialHelper;

public class LockSettingsProxy extends BaseProxy {
    private static final String TAG = "LockSettingsProxy";
    private HandlerThread mHandlerThread;
    private LockPatternUtils mLockPatternUtils;
    private final Object mInitLock = new Object();
    private boolean mInited = false;
    private final Context mContext;
    private final ILockSettings.Stub mLockSettings =
            new ILockSettings.Stub() {
                @Override
                public VerifyCredentialResponse checkScCredential(String credential)
                        throws RemoteException {
                    boolean result = false;
                    // If no credential can be built from the string, no check is made and ERROR is
                    // returned.
                    LockscreenCredential lockscreenCredential =
                            LockscreenCredentialHelper.createPassword(credential);
                    if (lockscreenCredential != null) {
                        try {
                            result = LockPatternUtilsHelper.checkCredential(
                                    mLockPatternUtils, lockscreenCredential,
                                    -9900, null);
                        } catch (LockPatternUtils.RequestThrottledException e) {
                            // A throttled attempt returns a timeout response carrying the wait in
                            // milliseconds, which keeps it apart from a wrong credential.
                            return VerifyCredentialResponse.fromTimeout(e.getTimeoutMs());
                        }
                    }
                    return result ? VerifyCredentialResponse.OK : VerifyCredentialResponse.ERROR;
                }

                @Override
                public int getScLockCredentialType() throws RemoteException {
                    return LockPatternUtilsHelper.getScLockCredentialType(mLockPatternUtils);
                }

                @Override
                public boolean setScLockCredential(String credential)
                        throws RemoteException {
                    boolean result = false;
                    LockscreenCredential lockscreenCredential =
                            LockscreenCredentialHelper.createPassword(credential);
                    // As with the check, a credential that cannot be built yields false without
                    // calling the helper.
                    if (lockscreenCredential != null) {
                        result = LockPatternUtilsHelper.setScLockCredential(mLockPatternUtils, lockscreenCredential);
                    }
                    return result;
                }
            };

    @Override
    public IBinder onBinder() {
        return mLockSettings;
    }

    @Override
    public void onCreate() {
        // Construction is posted to a new thread, and the calling thread then waits on mInitLock
        // for it to finish.
        mHandlerThread = new HandlerThread("LockSettingsProxy");
        mHandlerThread.start();
        Handler mainHandler = new Handler(mHandlerThread.getLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mLockPatternUtils = new LockPatternUtils(mContext);
                synchronized (mInitLock) {
                    // Calling notify before setting the flag is harmless: the waiter cannot wake
                    // until this block releases the lock, and by then mInited is true.
                    mInitLock.notify();
                    mInited = true;
                }
            }
        });
        synchronized (mInitLock) {
            // Checking mInited under the lock before waiting covers the case where the runnable
            // has already finished, so the wakeup is not missed and the wait does not block.
            if (!mInited) {
                try {
                    mInitLock.wait();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mHandlerThread != null) {
            // quitSafely lets messages already queued run before the looper stops; nulling the
            // field makes a second onDestroy a no-op.
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
    }

    public LockSettingsProxy(Context context) {
        super(context);
        mContext = context;
    }
}
