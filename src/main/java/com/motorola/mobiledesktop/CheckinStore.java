package com.motorola.mobiledesktop;

/**
 * The check-in store CheckinStoreHolder builds: the checkin_table DAO (whose target is the
 * CheckinDatabase_Impl) and the tag its log lines use.
 */
public final class CheckinStore {
    public SharedResourceHolder dao;
    public String tag;
}
