/*
 * Logs entry through MotoIdManager's LogPrinter, else MotoAccountApiImpl's printer, else
 * android.util.Log, then requests ST data from MotoIdApiManager with a StInfoCallback that wraps
 * ukiListener and jobHolder.
 */
package com.motorola.mobiledesktop

import android.util.Log
import com.motorola.motoaccount.MotoIdApiManager
import com.motorola.motoaccount.utils.LogPrinter
import com.motorola.motoaccount.utils.OnUkiInfoListener

/**
 * Coroutine body of AccountManagerHelper.getUkiInfo: requests the ST data and
 * stores the pending call in [callRef].
 */
internal fun getUkiInfo(
    callRef: ObjectBox,
    ukiListener: OnUkiInfoListener,
    jobHolder: ObjectBox,
) {
    val tag = MotoLogger.buildCallerTag()
    val lp: LogPrinter? = if (MotoIdManager.getLogPrinter() != null) {
        MotoIdManager.getLogPrinter()
    } else {
        MotoAccountApiImpl.instance.getPrinter()
    }
    if (lp != null) {
        lp.onLogD(tag, "getUkiInfo: enter")
    } else {
        Log.d(tag, "getUkiInfo: enter")
    }

    val motoIdManager = MotoIdApiManager.getInstance()
    val listener = StInfoCallback(ukiListener, jobHolder)
    // getStData returns a pending call, which is stored in callRef where the caller can read it
    // after this returns.
    callRef.value = motoIdManager.getStData(listener, true)
}
