/*
 * Wraps a Kotlin function reference as a no-argument callback whose body is chosen by kind. invoke
 * casts the bound receiver and runs one action. Kinds 0 and 1 press back on an
 * OnBackPressedDispatcher. Kinds 3 and 4 disconnect a ScreenShareActivity or handle a stream
 * interruption. Every other kind, 2 included, runs the connected handling, which flips the view
 * model orientation and may post a focus task. Each branch returns Unit.INSTANCE.
 */
package com.motorola.mobiledesktop;

import android.os.RemoteException;
import android.util.Log;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.util.logging.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.CoroutineScope;

public final class ReceiverInvoker extends FunctionReferenceImpl implements Function0 {
    /**
     * Fixed at construction; the receiver must have the type its branch casts to, or invoke throws
     * ClassCastException.
     */
    public final int kind;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl, which keeps receiver as the
     * object each branch casts.
     */
    public ReceiverInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            boolean fallback = false;
            switch (this.kind) {
                case 0:
                    ((androidx.activity.OnBackPressedDispatcher) this.receiver).onBackPressed();
                    return Unit.INSTANCE;
                case 1:
                    ((androidx.activity.OnBackPressedDispatcher) this.receiver).onBackPressed();
                    return Unit.INSTANCE;
                case 3:
                    {
                        ScreenShareActivity activity = (ScreenShareActivity) this.receiver;
                        int flag = ScreenShareActivity.NO_FLAG;
                        activity.onDisconnect();
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        ScreenShareActivity activity = (ScreenShareActivity) this.receiver;
                        int flag = ScreenShareActivity.NO_FLAG;
                        Logger logger = LogHelper.logger;
                        LogHelper.debug(activity.TAG, "onStreamInterruption");
                        // runOnUiThread runs the task at once when already on the UI thread,
                        // otherwise it queues the task there.
                        activity.runOnUiThread(new ScreenShareTask(activity, 0));
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        ScreenShareActivity activity = (ScreenShareActivity) this.receiver;
                        int flag = ScreenShareActivity.NO_FLAG;
                        int orientation;
                        // Read under mSyncOrientationLock so that a value written by another
                        // thread holding the same lock is seen.
                        synchronized (activity.mSyncOrientationLock) {
                            orientation = activity.mInitialOrientation;
                        }
                        Logger logger = LogHelper.logger;
                        String message = ToolHelper.concatIntBetween(orientation, "onConnected, initialOrientation: ",
                                ", 1-ORIENTATION_PORTRAIT, 2-ORIENTATION_LANDSCAPE");
                        LogHelper.debug(activity.TAG, message);
                        // The update is the opposite of the initial value: 2 gives
                        // updateOrientation(1), while 1 or any other value gives
                        // updateOrientation(2).
                        if (orientation == 2) {
                            ScreenShareViewModel viewModel = activity.screenShareViewModel;
                            // throwUninitializedPropertyAccessException throws when
                            // screenShareViewModel was never assigned, so the throw null after it
                            // is never reached.
                            if (viewModel == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                                throw null;
                            }
                            viewModel.updateOrientation(1);
                        } else {
                            ScreenShareViewModel viewModel = activity.screenShareViewModel;
                            if (viewModel == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
                                throw null;
                            }
                            viewModel.updateOrientation(2);
                        }
                        // fallback stays false, so the task is posted only when the feature flag
                        // is off and mTouchpadCapture is exactly 1. Non-short-circuit & evaluates
                        // both sides.
                        if (!activity.getMFeatureEnabled() & (activity.mTouchpadCapture == 1 ? true : fallback)) {
                            activity.mainHandler.postDelayed(new ScreenShareTask(activity, 1), activity.getFocusPostDelayMs());
                        }
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable error) {
            // Checked exceptions leave invoke unwrapped even though invoke declares none.
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
