/*
 * Holds one fragment object, and closeDialog makes a single call through one of that object's
 * fields.
 */
package com.motorola.mobiledesktop;

public final class FragmentDialogHolder {
    public final androidx.fragment.app.l fragment;

    public FragmentDialogHolder(androidx.fragment.app.l fragment) {
        this.fragment = fragment;
    }

    public final void closeDialog() {
        this.fragment.d.I();
    }
}
