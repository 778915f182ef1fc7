package com.motorola.mobiledesktop;

/**
 * DAO object handed out by AppDatabase.getWfdConnectedDeviceDao (built once per database by
 * AppDatabase_Impl). It holds what its queries run against: store, the database, and
 * cacheHolder, the entity insertion adapter built for it. The queries themselves are run by the
 * callers through RoomQueryHelper on store, each as its own DatabaseQueryFunction.
 * A row binding reads cacheHolder as its image view.
 */
public final class ClipboardDao {
    public Object store;
    public Object cacheHolder;

    public ClipboardDao() {
    }
}
