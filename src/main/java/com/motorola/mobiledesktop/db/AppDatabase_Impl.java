/*
 * Concrete database behind AppDatabase: it supplies the invalidation tracker over eight tables,
 * the open helper and the auto-migration list. It also reports empty spec and type-converter
 * requirements and hands out DAOs. Each DAO getter builds its DAO lazily, once per database, with
 * double-checked locking on a volatile field. Concurrent callers therefore share one instance and
 * skip the lock after the first call.
 */
package com.motorola.mobiledesktop.db;

import com.motorola.mobiledesktop.AbstractHandler;
import com.motorola.mobiledesktop.AppMigration;
import com.motorola.mobiledesktop.AppsInvalidationTracker;
import com.motorola.mobiledesktop.ClipboardDao;
import com.motorola.mobiledesktop.DatabaseSchemaCallback;
import com.motorola.mobiledesktop.KeyHasher;
import com.motorola.mobiledesktop.DownstreamConfig;
import com.motorola.mobiledesktop.EcosystemDeviceDao;
import com.motorola.mobiledesktop.FileExSendCallback;
import com.motorola.mobiledesktop.ListFactory;
import com.motorola.mobiledesktop.SetFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAOs stay null until their getter first runs; they are volatile so a thread that
     * skips the lock still sees a fully assigned object.
     */
    public volatile ConnectedDeviceDao_Impl connectedDeviceDao;
    public volatile EcosystemDeviceDao ecosystemDeviceDao;
    public volatile KeyHasher iotDeviceDao;
    public volatile FileExSendCallback iotTempDao;
    public volatile ClipboardDao wfdConnectedDeviceDao;
    public volatile RemoteDeviceDao_Impl remoteDeviceDao;
    public volatile DownstreamConfig clipboardHistoryDao;
    public volatile PairedDeviceDao_Impl pairedDeviceDao;

    public AppDatabase_Impl() {
    }

    @Override
    public final AppsInvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are declared, so both maps are empty.
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // The tracker is given exactly these eight table names along with the two empty maps.
        return new AppsInvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"wfd_connected_device", "connected_device", "paired_device", "remote_device", "clipboard_history", "iot_device", "iot_temp", "ecosystem_device"});
    }

    @Override
    public final AbstractHandler createOpenHelper() {
        // The open helper is built around this database; its schema handling lives in
        // DatabaseSchemaCallback.
        return new DatabaseSchemaCallback(this);
    }

    /** @noinspection unchecked*/
    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // Builds eighteen AppMigration objects in the order listed; the autoMigrationSpecs
        // argument is never read.
        List<AppMigration> autoMigrations = new ArrayList();
        autoMigrations.add(new AppMigration(15));
        AppMigration _v16 = new AppMigration(16);
        autoMigrations.add(_v16);
        AppMigration _v0 = new AppMigration(0);
        autoMigrations.add(_v0);
        AppMigration _v1 = new AppMigration(1);
        autoMigrations.add(_v1);
        AppMigration _v2 = new AppMigration(2);
        autoMigrations.add(_v2);
        AppMigration _v3 = new AppMigration(3);
        autoMigrations.add(_v3);
        AppMigration _v4 = new AppMigration(4);
        autoMigrations.add(_v4);
        autoMigrations.add(new AppMigration(5));
        AppMigration _v6 = new AppMigration(6);
        autoMigrations.add(_v6);
        autoMigrations.add(new AppMigration(7));
        autoMigrations.add(new AppMigration(17));
        autoMigrations.add(new AppMigration(8));
        AppMigration _v9 = new AppMigration(9);
        autoMigrations.add(_v9);
        AppMigration _v10 = new AppMigration(10);
        autoMigrations.add(_v10);
        AppMigration _v11 = new AppMigration(11);
        autoMigrations.add(_v11);
        AppMigration _v12 = new AppMigration(12);
        autoMigrations.add(_v12);
        AppMigration _v13 = new AppMigration(13);
        autoMigrations.add(_v13);
        AppMigration _v14 = new AppMigration(14);
        autoMigrations.add(_v14);

        return autoMigrations;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Returns a new empty set on each call, so no auto-migration spec classes are required.
        return new HashSet();
    }

    /** @noinspection unchecked, rawtypes*/
    @Override
    public final Map getRequiredTypeConverters() {
        // Maps each of eight DAO classes to an empty list, so none of them requires type
        // converters; a new map is built on every call.
        HashMap<Class, List<Class>> daoMap = new HashMap<Class, List<Class>>();
        daoMap.put(ConnectedDeviceDao.class, Collections.emptyList());
        daoMap.put(EcosystemDeviceDao.class, Collections.emptyList());
        daoMap.put(KeyHasher.class, Collections.emptyList());
        daoMap.put(FileExSendCallback.class, Collections.emptyList());
        daoMap.put(ClipboardDao.class, Collections.emptyList());
        daoMap.put(RemoteDeviceDao.class, Collections.emptyList());
        daoMap.put(DownstreamConfig.class, Collections.emptyList());
        daoMap.put(PairedDeviceDao.class, Collections.emptyList());
        return daoMap;
    }

    @Override
    public final ClipboardDao getWfdConnectedDeviceDao() {
        // Fast path that takes no lock once the DAO exists.
        if (this.wfdConnectedDeviceDao != null) {
            return this.wfdConnectedDeviceDao;
        } else {
            // Locking on this and checking again means two threads racing here create only one
            // DAO.
            synchronized(this) {
                if (this.wfdConnectedDeviceDao == null) {
                    // The DAO is fully set up in a local variable before it is published, so no
                    // thread sees it without its store and cache holder.
                    ClipboardDao dao = new ClipboardDao();
                    dao.store = this;
                    dao.cacheHolder = new ListFactory(3);
                    this.wfdConnectedDeviceDao = dao;
                }

                return this.wfdConnectedDeviceDao;
            }
        }
    }

    @Override
    public final ConnectedDeviceDao_Impl getConnectedDeviceDao() {
        if (this.connectedDeviceDao != null) {
            return this.connectedDeviceDao;
        } else {
            synchronized(this) {
                if (this.connectedDeviceDao == null) {
                    // Filled in through a local variable and then published, for the same reason
                    // as the getter above.
                    ConnectedDeviceDao_Impl dao = new ConnectedDeviceDao_Impl();
                    dao.store = this;
                    dao.listFactory = new ListFactory(4);
                    dao.setFactory = new SetFactory(3);
                    this.connectedDeviceDao = dao;
                }

                return this.connectedDeviceDao;
            }
        }
    }

    @Override
    public final PairedDeviceDao_Impl getPairedDeviceDao() {
        if (this.pairedDeviceDao != null) {
            return this.pairedDeviceDao;
        } else {
            synchronized(this) {
                if (this.pairedDeviceDao == null) {
                    // This DAO receives the database through its constructor, so assigning it
                    // publishes it ready to use.
                    this.pairedDeviceDao = new PairedDeviceDao_Impl(this);
                }

                return this.pairedDeviceDao;
            }
        }
    }

    @Override
    public final RemoteDeviceDao_Impl getRemoteDeviceDao() {
        if (this.remoteDeviceDao != null) {
            return this.remoteDeviceDao;
        } else {
            synchronized(this) {
                if (this.remoteDeviceDao == null) {
                    this.remoteDeviceDao = new RemoteDeviceDao_Impl(this);
                }

                return this.remoteDeviceDao;
            }
        }
    }

    /**
     * Every DAO getter below follows the same double-checked pattern and locks on this one
     * database, so first calls to different DAOs also wait on each other.
     */
    @Override
    public final DownstreamConfig getClipboardHistoryDao() {
        if (this.clipboardHistoryDao != null) {
            return this.clipboardHistoryDao;
        } else {
            synchronized(this) {
                if (this.clipboardHistoryDao == null) {
                    this.clipboardHistoryDao = new DownstreamConfig(this);
                }

                return this.clipboardHistoryDao;
            }
        }
    }

    @Override
    public final KeyHasher getIotDeviceDao() {
        if (this.iotDeviceDao != null) {
            return this.iotDeviceDao;
        } else {
            synchronized(this) {
                if (this.iotDeviceDao == null) {
                    this.iotDeviceDao = new KeyHasher(this);
                }

                return this.iotDeviceDao;
            }
        }
    }

    @Override
    public final FileExSendCallback getIotTempDao() {
        if (this.iotTempDao != null) {
            return this.iotTempDao;
        } else {
            synchronized(this) {
                if (this.iotTempDao == null) {
                    this.iotTempDao = new FileExSendCallback(this);
                }

                return this.iotTempDao;
            }
        }
    }

    @Override
    public final EcosystemDeviceDao getEcosystemDeviceDao() {
        if (this.ecosystemDeviceDao != null) {
            return this.ecosystemDeviceDao;
        } else {
            synchronized(this) {
                if (this.ecosystemDeviceDao == null) {
                    // This class never resets the field once it is set, so every later call takes
                    // the unlocked fast path.
                    this.ecosystemDeviceDao = new EcosystemDeviceDao(this);
                }

                return this.ecosystemDeviceDao;
            }
        }
    }
}
