package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the SESSION table.
 */
public class SessionDao extends AbstractDao<Session, Long> {

    public static final String TABLENAME = "SESSION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, int.class, "sessionId", false, "SESSION_ID");
        public final static Property FirstView = new Property(2, long.class, "firstView", false, "FIRST_VIEW");
        public final static Property PreviousView = new Property(3, long.class, "previousView", false, "PREVIOUS_VIEW");
        public final static Property CurrentView = new Property(4, long.class, "currentView", false, "CURRENT_VIEW");
        public final static Property Visits = new Property(5, int.class, "visits", false, "VISITS");
    }

    public SessionDao(DaoConfig config) {
        super(config);
    }

    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"SESSION_ID\" INTEGER NOT NULL ," +
                "\"FIRST_VIEW\" INTEGER NOT NULL ," +
                "\"PREVIOUS_VIEW\" INTEGER NOT NULL ," +
                "\"CURRENT_VIEW\" INTEGER NOT NULL ," +
                "\"VISITS\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Session entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSessionId());
        stmt.bindLong(3, entity.getFirstView());
        stmt.bindLong(4, entity.getPreviousView());
        stmt.bindLong(5, entity.getCurrentView());
        stmt.bindLong(6, entity.getVisits());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Session entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSessionId());
        stmt.bindLong(3, entity.getFirstView());
        stmt.bindLong(4, entity.getPreviousView());
        stmt.bindLong(5, entity.getCurrentView());
        stmt.bindLong(6, entity.getVisits());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Session readEntity(Cursor cursor, int offset) {
        return new Session(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getInt(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSessionId(cursor.getInt(offset + 1));
        entity.setFirstView(cursor.getLong(offset + 2));
        entity.setPreviousView(cursor.getLong(offset + 3));
        entity.setCurrentView(cursor.getLong(offset + 4));
        entity.setVisits(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Session entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Session entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Session entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
