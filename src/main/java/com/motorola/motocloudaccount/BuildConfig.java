package com.motorola.motocloudaccount;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String CN_KEY_BETA = "<CN_KEY_BETA>";
    public static final String CN_KEY_DEVELOPMENT = "<CN_KEY_DEVELOPMENT>";
    public static final String CN_KEY_PRODUCTION = "<CN_KEY_PRODUCTION>";
    public static final String CN_KEY_STAGING = "<CN_KEY_STAGING>";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.motorola.motocloudaccount";
    public static final String VERSION_NAME = "1.0.0.34";
}
