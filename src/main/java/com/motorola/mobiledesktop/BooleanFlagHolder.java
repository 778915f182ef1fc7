/*
 * ViewModel that exposes one observable Boolean flag, which starts out true.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
public final class BooleanFlagHolder extends ViewModel {
    public final AppViewModel2 flag = new AppViewModel2(Boolean.TRUE);

    public BooleanFlagHolder() {
        Boolean bool = Boolean.TRUE;
        AppViewModel2 liveData = this.flag;
        liveData.setValue(bool);
    }
}
