package com.motorola.mobiledesktop;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of fragment_lock_screen_credential; LockScreenCredentialFragment builds it after
 * looking up every view.
 */
public final class LockScreenCredentialBinding {
    public final LinearLayout root;
    public final TextView credentialType;
    public final Button set;
    public final EditText setPasswordInput;
    public final TextView setResultText;
    public final Button verify;
    public final EditText checkPasswordInput;
    public final TextView checkResultText;

    public LockScreenCredentialBinding(LinearLayout root, TextView credentialType, Button set, EditText setPasswordInput, TextView setResultText, Button verify, EditText checkPasswordInput, TextView checkResultText) {
        this.root = root;
        this.credentialType = credentialType;
        this.set = set;
        this.setPasswordInput = setPasswordInput;
        this.setResultText = setResultText;
        this.verify = verify;
        this.checkPasswordInput = checkPasswordInput;
        this.checkResultText = checkResultText;
    }
}
