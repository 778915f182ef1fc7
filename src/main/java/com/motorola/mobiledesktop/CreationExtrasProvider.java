package com.motorola.mobiledesktop;

/**
 * A view model store owner that supplies default creation extras for the view models made for
 * it; owners without it get the empty extras (SingletonFactory.instance).
 */
public interface CreationExtrasProvider {
    OrderedMapHolder getDefaultViewModelCreationExtras();
}
