package com.motorola.mobiledesktop;

public final class BooleanFlagHolder extends BaseViewModel {
    public final AppViewModel2 flag = new AppViewModel2(Boolean.TRUE);

    public BooleanFlagHolder() {
        // The flag is TRUE from the field initializer, and this sets TRUE once more.
        Boolean bool = Boolean.TRUE;
        AppViewModel2 liveData = this.flag;
        liveData.setValue(bool);
    }
}
