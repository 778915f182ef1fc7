package com.motorola.mobiledesktop;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_TEST = false;
    public static final String PACKAGE_NAME = "com.motorola.motoaccount";
    public static final int VERSION_CODE = 20071;
    public static final String VERSION_NAME = "2.0.042";
}
