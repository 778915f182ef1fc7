/*
 * Callback that, when executed, passes its EditText to EditTextHelper.process with 1. It holds the
 * view only weakly, so once the view is collected process receives null.
 */
package com.motorola.mobiledesktop;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class SoftInputShowTask extends Callback2 {
    public final WeakReference<EditText> editTextRef;

    public SoftInputShowTask(EditText editText) {
        this.editTextRef = new WeakReference<>(editText);
    }

    @Override // com.motorola.mobiledesktop.Callback2
    public final void execute() {
        EditTextHelper.process(this.editTextRef.get(), 1);
    }
}
