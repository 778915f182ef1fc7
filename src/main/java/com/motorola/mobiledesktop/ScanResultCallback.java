/*
 * Forwards each activity result to ScanFragment.onPairConditionResult; the argument is cast to
 * ActivityResult, so any other type throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import androidx.activity.result.ActivityResult;

import com.motorola.readyfor.pairing.ui.ScanFragment;

public final class ScanResultCallback implements ResultCallback3 {
    public final ScanFragment fragment;

    public ScanResultCallback(ScanFragment scanFragment) {
        this.fragment = scanFragment;
    }

    @Override
    public void accept2(Object obj) {
        this.fragment.onPairConditionResult((ActivityResult) obj);
    }
}
