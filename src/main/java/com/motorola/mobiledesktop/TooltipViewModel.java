/*
 * Remembers whether each of two account tooltips, one for signed-in and one for not-signed-in
 * users, has been shown. The flags are loaded from shared preferences at construction, and
 * markTooltipShown sets the chosen one both in memory and in storage.
 */
package com.motorola.mobiledesktop;

public final class TooltipViewModel extends ConnectViewModel {
    public final AppViewModel2 notSignInTooltipEvents;
    public boolean notSignInTooltipShown;
    public final AppViewModel2 signInTooltipEvents;
    public boolean signInTooltipShown;

    public TooltipViewModel() {
        this.signInTooltipShown = SharedPrefsHelper.getBoolean(MobileDesktopApplication.instance, "sign_in_account_tooltips", false);
        this.notSignInTooltipShown = SharedPrefsHelper.getBoolean(MobileDesktopApplication.instance, "not_sign_in_account_tooltips", false);
        this.signInTooltipEvents = new AppViewModel2();
        this.notSignInTooltipEvents = new AppViewModel2();
    }

    /**
     * Nothing in this class clears a flag, so after this call the matching tooltip reads as shown
     * in every later instance too.
     */
    public final void markTooltipShown(boolean isSignIn) {
        if (isSignIn) {
            this.signInTooltipShown = true;
        } else {
            this.notSignInTooltipShown = true;
        }
        if (isSignIn) {
            SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance, "sign_in_account_tooltips", Boolean.TRUE);
        } else {
            SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance, "not_sign_in_account_tooltips", Boolean.TRUE);
        }
    }
}
