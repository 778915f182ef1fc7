/*
 * ScanControl that reports an empty result list during registration, on the caller's thread,
 * ignoring the context and executor. It keeps no reference to the callback, so unregistering does
 * nothing.
 */
package com.motorola.mobiledesktop;

import android.content.Context;

public class PlaceholderLoader implements ScanControl {
    @Override // com.motorola.mobiledesktop.ScanControl
    public void registerCallback(Context context, DispatchExecutor executor, ScanCallback callback) {
        callback.accept(new ListResult(kotlin.collections.EmptyList.INSTANCE));
    }

    @Override // com.motorola.mobiledesktop.ScanControl
    public void unregisterCallback(ScanCallback callback) {
    }
}
