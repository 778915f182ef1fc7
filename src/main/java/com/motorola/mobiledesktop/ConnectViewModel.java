package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;

/**
 * Application-scope model of the pairing screens (taken with getApplicationScopeViewModel, so it
 * outlives each screen): the last scan-connect status (2 once a scanned device connected).
 * TooltipViewModel adds the sign-in tooltip state to it.
 */
public class ConnectViewModel extends ViewModel {
    public final AppViewModel2 scanConnectStatus = new AppViewModel2();
}
