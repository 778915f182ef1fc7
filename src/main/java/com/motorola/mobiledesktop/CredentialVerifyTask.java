/*
 * Checks a credential against a lock-settings service on a background thread and shows the outcome
 * in a text view. doInBackground calls checkScCredential and keeps the response, counting success
 * only for a non-null response with code 0. onPostExecute runs on the main thread, reads that same
 * response for its timeout, and writes the result and timeout into the fragment's check-result
 * text.
 */
package com.motorola.mobiledesktop;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.motorola.smartconnect.core.locksettings.ILockSettings;
import com.motorola.smartconnect.core.locksettings.VerifyCredentialResponse;

public final class CredentialVerifyTask extends AsyncTask<Void, Void, Boolean> {
    public final ILockSettings lockSettings;
    public final String credential;
    public VerifyCredentialResponse response = null;
    public final StateHolder4 callback;

    public CredentialVerifyTask(ILockSettings lockSettings, String credential, StateHolder4 callback) {
        this.lockSettings = lockSettings;
        this.credential = credential;
        this.callback = callback;
    }

    @Override
    public final Boolean doInBackground(Void... args) {
        try {
            response = lockSettings.checkScCredential(credential);
            return response != null && response.getResponseCode() == 0;
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean result) {
        if (callback != null) {
            boolean success = result;
            int timeoutMs = response != null ? response.getTimeout() : 0;
            ((LockCredentialClickListener) callback.value).fragment.mBinding.checkResultText.setText("result: " + success + " timeoutMs: " + timeoutMs);
        }
    }

}
