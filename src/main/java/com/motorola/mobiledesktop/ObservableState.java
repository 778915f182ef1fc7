/*
 * ViewModel holding two observable values: enabled, which starts as false, and value, which is
 * created with no initial value.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
public final class ObservableState extends ViewModel {

    public final AppViewModel2 enabled = new AppViewModel2(Boolean.FALSE);
    public final AppViewModel2 value = new AppViewModel2();

}
