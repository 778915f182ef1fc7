/*
 * Supplies the concrete setup for the contacts database: an invalidation tracker for one table, a
 * schema callback as the open helper, no automatic migrations, and a single lazily built
 * ContactDao. getContactDao is the only member that keeps state; the DAO it builds points back at
 * this database and is published through a volatile field.
 */
package com.motorola.leanbacklauncher.database;

import com.motorola.mobiledesktop.AbstractHandler;
import com.motorola.mobiledesktop.AppsInvalidationTracker;
import com.motorola.mobiledesktop.ContactDao;
import com.motorola.mobiledesktop.DatabaseSchemaCallback;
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

public final class MllContactsDatabase_Impl extends MllContactsDatabase {
    /**
     * Null until the first getContactDao call. It is volatile so a thread reading it without the
     * lock sees a fully wired DAO.
     */
    public volatile ContactDao contactsDao;

    @Override
    public final AppsInvalidationTracker createInvalidationTracker() {
        return new AppsInvalidationTracker(this, new HashMap(0), new HashMap(0), "mll_contacts_table");
    }

    @Override
    public final AbstractHandler createOpenHelper() {
        return new DatabaseSchemaCallback(this);
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap();
        // ContactDao is mapped to an empty list, so it declares no required type converters.
        typeConverters.put(ContactDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final ContactDao getContactDao() {
        ContactDao contactDao;
        // This fast path skips locking once the DAO exists. The second null check inside the lock
        // stops two racing threads from each building a DAO.
        if (this.contactsDao != null) {
            return this.contactsDao;
        }
        synchronized (this) {
            if (this.contactsDao == null) {
                ContactDao dao = new ContactDao();
                dao.database = this;
                dao.listFactory = new ListFactory(8);
                dao.setFactory = new SetFactory(4);
                // The DAO is published only after all three of its fields are set, so no reader
                // can get a half-built DAO.
                this.contactsDao = dao;
            }
            contactDao = this.contactsDao;
        }
        return contactDao;
    }
}
