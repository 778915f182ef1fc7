package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.db.AppDatabase_Impl;

/**
 * DAO object handed out by AppDatabase.getEcosystemDeviceDao (built once per database by
 * AppDatabase_Impl). It holds database, the AppDatabase_Impl its ecosystem_device queries run
 * against; the callers run each query through RoomQueryHelper on it.
 */
public final class EcosystemDeviceDao {
    public final AppDatabase_Impl database;

    public EcosystemDeviceDao(AppDatabase_Impl database) {
        this.database = database;
    }
}
