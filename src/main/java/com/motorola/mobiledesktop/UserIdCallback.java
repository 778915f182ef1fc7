/*
 * Turns UKI lookup callbacks into user id callbacks: a failure is logged and its message passed
 * on, and a result is logged and its uid, or null, passed on. Both paths log through
 * MotoIdManager's LogPrinter when it has one, else through the printer from MotoAccountApiImpl's
 * instance, else through plain Android logging. A null listener is allowed, in which case only the
 * logging happens.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import com.motorola.motoaccount.utils.LogPrinter;
import com.motorola.motoaccount.utils.OnGetUserIdListener;
import com.motorola.motoaccount.utils.OnUkiInfoListener;
import com.motorola.motoaccount.utils.UkiInfo;
import kotlin.jvm.internal.Intrinsics;

public final class UserIdCallback implements OnUkiInfoListener {
    final OnGetUserIdListener listener;

    public UserIdCallback(OnGetUserIdListener onGetUserIdListener) {
        this.listener = onGetUserIdListener;
    }

    @Override
    public final void onFail(String msg) {
        // A null msg throws here, before any logging and before the listener is told.
        Intrinsics.checkNotNullParameter(msg, "msg");
        String buildCallerTag = MotoLogger.buildCallerTag();
        MotoIdManager motoIdManager = MotoIdManager.INSTANCE;
        // The fallback printer may itself be null, which selects Log.e below.
        LogPrinter printer = motoIdManager.getLogPrinter() != null ? motoIdManager.getLogPrinter() : MotoAccountApiImpl.Companion.getInstance().getPrinter();
        if (printer != null) {
            printer.onLogE(buildCallerTag, "onFail: ".concat(msg));
        } else {
            Log.e(buildCallerTag, "onFail: ".concat(msg));
        }
        OnGetUserIdListener onGetUserIdListener = this.listener;
        if (onGetUserIdListener != null) {
            onGetUserIdListener.onFail(msg);
        }
    }

    @Override
    public final void onResult(UkiInfo ukiInfo) {
        String buildCallerTag = MotoLogger.buildCallerTag();
        MotoIdManager motoIdManager = MotoIdManager.INSTANCE;
        LogPrinter printer = motoIdManager.getLogPrinter() != null ? motoIdManager.getLogPrinter() : MotoAccountApiImpl.Companion.getInstance().getPrinter();
        if (printer != null) {
            printer.onLogD(buildCallerTag, StringBuilderUtil.newBuilder("onResult: get userId from uki http:").append(ukiInfo != null ? ukiInfo.getUid() : null).toString());
        } else {
            // With no printer, the same text and uid go through LogUtil.appendAndLog under the
            // caller tag.
            LogUtil.appendAndLog(StringBuilderUtil.newBuilder("onResult: get userId from uki http:"), ukiInfo != null ? ukiInfo.getUid() : null, buildCallerTag);
        }
        OnGetUserIdListener onGetUserIdListener = this.listener;
        if (onGetUserIdListener != null) {
            // The listener gets null both when ukiInfo is null and when getUid returns null, so it
            // cannot tell the two cases apart.
            String str2 = null;
            if (ukiInfo != null) {
                str2 = ukiInfo.getUid();
            }
            onGetUserIdListener.onResult(str2);
        }
    }
}
