/*
 * Holds the data source and a fixed schema version of 14, and keeps a map from each registered DAO
 * class to a DaoConfig built on that same data source. Subclasses call registerDaoClass to fill
 * the map.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDaoMaster {
    protected final LocalDataSource db;
    /**
     * Keyed by DAO class. Registering a class a second time replaces its earlier config.
     */
    protected final Map daoConfigMap;
    protected final int schemaVersion;

    public AbstractDaoMaster(LocalDataSource db) {
        this.db = db;
        this.schemaVersion = 14;
        this.daoConfigMap = new HashMap();
    }

    public LocalDataSource getDatabase() {
        return this.db;
    }

    public int getSchemaVersion() {
        return this.schemaVersion;
    }

    public void registerDaoClass(Class daoClass) {
        DaoConfig daoConfig = new DaoConfig(this.db, daoClass);
        this.daoConfigMap.put(daoClass, daoConfig);
    }
}
