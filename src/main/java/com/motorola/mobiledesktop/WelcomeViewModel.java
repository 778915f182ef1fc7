package com.motorola.mobiledesktop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the welcome (onboarding) screens, kept across configuration changes. currentPage is
 * the welcome pager's page: empty until paging starts (the intro is shown), then the selected
 * page, and -1 when back leaves the first page for the intro.
 * state is the desktop welcome screen's own step, created and cleared by that screen.
 */
public final class WelcomeViewModel extends ViewModel {
    public final MutableLiveData<Integer> currentPage = new MutableLiveData<>();
    public MutableLiveData state;
}
