/*
 * Debug screen that shows the credential type reported by the lock settings service and wires set
 * and verify buttons. onCreate builds a LockSettingsProvider from the application instance.
 * onCreateView binds the views by hand, gets an ILockSettings from the provider, reads the
 * credential type through it and shows that code as a name. The binding exists from onCreateView
 * until onDestroyView clears it.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.LockScreenCredentialBinding;
import com.motorola.mobiledesktop.LockCredentialClickListener;
import com.motorola.mobiledesktop.LockSettingsProvider;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.smartconnect.core.locksettings.ILockSettings;

public class LockScreenCredentialFragment extends Fragment {
    private static final String TAG = "LockScreenCredentialFragment";

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view; readers outside that window must check for null.
     */
    public LockScreenCredentialBinding mBinding;
    public LockSettingsProvider mLockSettingsUtils;

    /**
     * Maps a credential type code to a constant-style name: 1 pattern, 2 password or PIN, 3 PIN, 4
     * password. Every other value, including the -1 used when the type could not be read, becomes
     * CREDENTIAL_TYPE_NONE.
     */
    private static String getCredentialType(int type) {
        String str;
        if (type == 1) {
            str = "CREDENTIAL_TYPE_PATTERN";
        } else if (type == 2) {
            str = "CREDENTIAL_TYPE_PASSWORD_OR_PIN";
        } else if (type == 3) {
            str = "CREDENTIAL_TYPE_PIN";
        } else if (type != 4) {
            str = "CREDENTIAL_TYPE_NONE";
        } else {
            str = "CREDENTIAL_TYPE_PASSWORD";
        }
        return str;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when onCreateView calls getLockSettings on it.
        mLockSettingsUtils = new LockSettingsProvider(MobileDesktopApplication.instance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_lock_screen_credential, null, false);
        // Each lookup first stores its ID in id, so when a view is missing, the exception after
        // the nested checks names the first absent view.
        int id = R.id.credential_type;
        TextView credentialType = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (credentialType != null) {
            id = R.id.set;
            Button showSetPassword = (Button) ViewBindings.findChildViewById(rootView, id);
            if (showSetPassword != null) {
                id = R.id.set_password;
                EditText setPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (setPassword != null) {
                    id = R.id.set_result;
                    TextView setResult = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (setResult != null) {
                        id = R.id.verify;
                        Button showVerifyPassword = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (showVerifyPassword != null) {
                            id = R.id.verify_password;
                            EditText verifyPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (verifyPassword != null) {
                                id = R.id.verify_result;
                                TextView verifyResult = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (verifyResult != null) {
                                    // The root is cast to LinearLayout, so the layout's root
                                    // element must be one.
                                    mBinding = new LockScreenCredentialBinding((LinearLayout) rootView, credentialType, showSetPassword, setPassword, setResult, showVerifyPassword, verifyPassword, verifyResult);
                                    ILockSettings lockSettings = mLockSettingsUtils.getLockSettings();
                                    // Stays -1 when the service is unavailable or the remote call
                                    // throws, and getCredentialType shows -1 as
                                    // CREDENTIAL_TYPE_NONE. Both failures are only logged and do
                                    // not stop the screen from building.
                                    int credentialTypeValue = -1;
                                    if (lockSettings == null) {
                                        MotoDesktopLog.warn("LockSettingsUtils", "checkScCredential failed to get ILockSettings");
                                    } else {
                                        try {
                                            credentialTypeValue = lockSettings.getScLockCredentialType();
                                        } catch (RemoteException e) {
                                            MotoDesktopLog.warnWithThrowable("LockSettingsUtils", "getScLockCredentialType failed", e);
                                        }
                                    }
                                    credentialType.setText(getCredentialType(credentialTypeValue));
                                    // Both buttons share LockCredentialClickListener and are told
                                    // apart by the second argument: 0 for verify, 1 for set.
                                    mBinding.verify.setOnClickListener(new LockCredentialClickListener(this,0));
                                    mBinding.set.setOnClickListener(new LockCredentialClickListener(this,1));
                                    return mBinding.root;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // Reached only when a required view is absent; for example, a layout without verify_result
        // throws with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy; the next onCreateView builds
        // a new one.
        mBinding = null;
    }
}
