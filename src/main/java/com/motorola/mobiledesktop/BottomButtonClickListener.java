package com.motorola.mobiledesktop;

/**
 * Listener of AIFileSearchErrorCodeView's bottom buttons (setOnBottomButtonClickListener): the
 * positive button (sign in, OK, got it) and the negative one (shown only with the local sign-in
 * notice).
 */
public interface BottomButtonClickListener {
    void onPositiveClick();

    void onNegativeClick();
}
