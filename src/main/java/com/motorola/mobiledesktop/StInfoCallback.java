/*
 * Connects a service-token lookup to a listener waiting for UKI information. Failures are logged
 * and passed on as an error JSON built by HttpCrypto. A result with a non-empty token calls
 * AccessTokenManager.getUki with the same listener, and the value it returns is stored in the
 * shared holder box.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.util.Log;

import com.motorola.motoaccount.utils.LogPrinter;
import com.motorola.motoaccount.utils.OnStInfoListener;
import com.motorola.motoaccount.utils.OnUkiInfoListener;
import com.motorola.motoaccount.utils.StInfo;
import kotlin.jvm.internal.Intrinsics;

public final class StInfoCallback implements OnStInfoListener {
    final OnUkiInfoListener listener;
    final ObjectBox holder;

    public StInfoCallback(OnUkiInfoListener onUkiInfoListener, ObjectBox box) {
        this.listener = onUkiInfoListener;
        this.holder = box;
    }

    @Override
    public final void onFail(String result) {
        LogPrinter logPrinter;
        String buildCallerTag = MotoLogger.buildCallerTag();
        MotoIdManager motoIdManager = MotoIdManager.INSTANCE;
        // The log printer comes from MotoIdManager when one is set, and otherwise from
        // MotoAccountApiImpl; if both are null, android.util.Log is used.
        if (motoIdManager.getLogPrinter() != null) {
            logPrinter = motoIdManager.getLogPrinter();
        } else {
            logPrinter = MotoAccountApiImpl.Companion.getInstance().getPrinter();
        }
        if (logPrinter != null) {
            logPrinter.onLogE(buildCallerTag, "onFail: " + result);
        } else {
            Log.e(buildCallerTag, "onFail: " + result);
        }
        // A null or empty message becomes "", so errorJson never receives null and the
        // checkNotNull below cannot fail.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        Intrinsics.checkNotNull(result);
        this.listener.onFail(HttpCrypto.INSTANCE.errorJson(result));
    }

    @Override
    public final void onResult(StInfo stInfo) {
        LogPrinter logPrinter2;
        String buildCallerTag = MotoLogger.buildCallerTag();
        MotoIdManager motoIdManager = MotoIdManager.INSTANCE;
        if (motoIdManager.getLogPrinter() != null) {
            logPrinter2 = motoIdManager.getLogPrinter();
        } else {
            logPrinter2 = MotoAccountApiImpl.Companion.getInstance().getPrinter();
        }
        if (logPrinter2 != null) {
            // A null stInfo logs a null TTL instead of throwing.
            logPrinter2.onLogD(buildCallerTag, LogUtil.newBuilder("getUkiInfo: st back: TTL: ").append(stInfo != null ? stInfo.getTTL() : null).toString());
        } else {
            LogUtil.appendAndLog(LogUtil.newBuilder("getUkiInfo: st back: TTL: "), stInfo != null ? stInfo.getTTL() : null, buildCallerTag);
        }
        MotoLogger.buildCallerTag();
        // A null stInfo or an empty token fails the listener with code USS-C0302 and skips getUki.
        if (TextUtils.isEmpty(stInfo != null ? stInfo.getLpsust() : null)) {
            this.listener.onFail(HttpCrypto.INSTANCE.errorJson("USS-C0302"));
            return;
        }
        ObjectBox objectBox = this.holder;
        AccessTokenManager tokenManager = AccessTokenManager.Companion.getInstance();
        String str;
        if (stInfo != null) {
            str = stInfo.getLpsust();
        } else {
            str = null;
        }
        Intrinsics.checkNotNull(str);
        // Past the emptiness check the token is non-null, so checkNotNull holds; the box is
        // overwritten with whatever getUki returns.
        objectBox.value = tokenManager.getUki(str, this.listener);
    }
}
