/*
 * Handles the outcome of an action invocation started by ActionsFragment. An error shows a short
 * toast, and a result is posted to the UI thread as a ScanResultTask. Either outcome then unbinds
 * the fragment's serviceConnection. onStateChanged ignores state changes.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.app.Activity;
import android.widget.Toast;

import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.mobiledesktop.InvokeCallbackStub;
import com.motorola.mobiledesktop.ScanResultTask;

public final class ActionsInvokeCallback extends InvokeCallbackStub {

    public final ActionsFragment fragment;

    public ActionsInvokeCallback(ActionsFragment actionsFragment) {
        fragment = actionsFragment;
    }

    @Override
    public final void onError(InvokeException invokeException) {
        String errorString = invokeException.errorString;
        // Error code 2 shows the fixed text "retry" instead of the exception's errorString; every
        // other code shows errorString.
        String message = invokeException.errorCode == 2 ? "retry" : errorString;
        ActionsFragment fragment = this.fragment;
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        fragment.unbindService(fragment.serviceConnection);
    }

    @Override
    public final void onResult(InvokeResult invokeResult) {
        ActionsFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        // Without an activity (fragment detached) the result is dropped, but the unbind below
        // still runs.
        if (activity != null) {
            activity.runOnUiThread(new ScanResultTask(this,invokeResult,10));
        }
        fragment.unbindService(fragment.serviceConnection);
    }

    @Override
    public final void onStateChanged(int i) {
    }
}
