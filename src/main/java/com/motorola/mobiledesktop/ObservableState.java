package com.motorola.mobiledesktop;

public final class ObservableState extends BaseViewModel {

    /**
     * enabled starts as FALSE; value uses AppViewModel2's no-argument constructor.
     */
    public final AppViewModel2 enabled = new AppViewModel2(Boolean.FALSE);
    public final AppViewModel2 value = new AppViewModel2();

}
