package com.motorola.mobiledesktop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the welcome (onboarding) screens, kept across configuration changes. currentPage is
 * the welcome pager's page: -1 until paging starts (the intro is shown), then the selected page.
 * state is the desktop welcome screen's own step, created and cleared by that screen.
 */
public final class WelcomeViewModel extends ViewModel {
    public final MutableLiveData<Integer> currentPage = new MutableLiveData<>(-1);
    public MutableLiveData state;
}
