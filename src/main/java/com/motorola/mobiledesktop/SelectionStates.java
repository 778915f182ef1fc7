/*
 * Holds four shared ToastHelper constants, each pairing either no helper or
 * AppDatabaseHelper.INSTANCE with a false or true flag.
 */
package com.motorola.mobiledesktop;

public abstract class SelectionStates {
    public static final ToastHelper CONFIG;
    public static final ToastHelper CONFIG_FLAGGED;
    public static final ToastHelper DEFAULT = new ToastHelper((AppDatabaseHelper) null, false);
    public static final ToastHelper DEFAULT_FLAGGED = new ToastHelper((AppDatabaseHelper) null, true);

    static {
        // INSTANCE is read once, when this class initializes.
        AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.INSTANCE;
        CONFIG = new ToastHelper(appDatabaseHelper, false);
        CONFIG_FLAGGED = new ToastHelper(appDatabaseHelper, true);
    }
}
