/*
 * Runs one transition step on a fragment as a Runnable: kind 0 starts the fragment's postponed
 * enter transition, and any other kind calls its start-transition listener with false.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

public final class FragmentTransitionRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;

    public FragmentTransitionRunnable(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.startPostponedEnterTransition();
                break;
            default:
                this.fragment.callStartTransitionListener(false);
                break;
        }
    }
}
