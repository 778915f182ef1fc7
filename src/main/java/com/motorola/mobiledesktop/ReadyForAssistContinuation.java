/*
 * Holds the suspended state of a coroutine call to AppStreamingTool.getPackageByAppName. The
 * device and service fields keep values across a suspension, and invokeSuspend re-enters that
 * method with this object as its continuation.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyforassist.service.RfaListServiceHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadyForAssistContinuation extends ContinuationImpl {
    public String deviceId;
    public String deviceName;
    public final AppStreamingTool tool;
    public int label;
    public Object result;
    public RfaListServiceHelper service;

    public ReadyForAssistContinuation(AppStreamingTool appStreamingTool, ContinuationImpl continuationImpl2) {
        super(continuationImpl2);
        this.tool = appStreamingTool;
    }

    @Override // com.motorola.mobiledesktop.ContinuationImpl2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set while its lower bits are kept. Together with the stored
        // result, this is what the re-entered call receives through this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.tool.getPackageByAppName(null, false, null, this);
    }
}
