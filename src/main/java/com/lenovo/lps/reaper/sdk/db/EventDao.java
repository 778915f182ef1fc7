package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the EVENT table. Properties.Prio is the priority ordinal the storage filters on.
 */
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "EVENT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Prio = new Property(1, int.class, "prio", false, "PRIO");
        public final static Property LogType = new Property(2, int.class, "logType", false, "LOG_TYPE");
        public final static Property TimestampEvent = new Property(3, long.class, "timestampEvent", false, "TIMESTAMP_EVENT");
        public final static Property NetworkStatus = new Property(4, String.class, "networkStatus", false, "NETWORK_STATUS");
        public final static Property NetSubType = new Property(5, String.class, "netSubType", false, "NET_SUB_TYPE");
        public final static Property UserIdClass = new Property(6, String.class, "userIdClass", false, "USER_ID_CLASS");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property Category = new Property(8, String.class, "category", false, "CATEGORY");
        public final static Property Action = new Property(9, String.class, "action", false, "ACTION");
        public final static Property Label = new Property(10, String.class, "label", false, "LABEL");
        public final static Property Value = new Property(11, int.class, "value", false, "VALUE");
        public final static Property Param1Name = new Property(12, String.class, "param1Name", false, "PARAM1_NAME");
        public final static Property Param1Value = new Property(13, String.class, "param1Value", false, "PARAM1_VALUE");
        public final static Property Param2Name = new Property(14, String.class, "param2Name", false, "PARAM2_NAME");
        public final static Property Param2Value = new Property(15, String.class, "param2Value", false, "PARAM2_VALUE");
        public final static Property Param3Name = new Property(16, String.class, "param3Name", false, "PARAM3_NAME");
        public final static Property Param3Value = new Property(17, String.class, "param3Value", false, "PARAM3_VALUE");
        public final static Property Param4Name = new Property(18, String.class, "param4Name", false, "PARAM4_NAME");
        public final static Property Param4Value = new Property(19, String.class, "param4Value", false, "PARAM4_VALUE");
        public final static Property Param5Name = new Property(20, String.class, "param5Name", false, "PARAM5_NAME");
        public final static Property Param5Value = new Property(21, String.class, "param5Value", false, "PARAM5_VALUE");
        public final static Property SessionId = new Property(22, int.class, "sessionId", false, "SESSION_ID");
        public final static Property Visits = new Property(23, int.class, "visits", false, "VISITS");
        public final static Property RandomVal = new Property(24, int.class, "randomVal", false, "RANDOM_VAL");
        public final static Property SessionTimeFirst = new Property(25, long.class, "sessionTimeFirst", false, "SESSION_TIME_FIRST");
        public final static Property SessionTimePre = new Property(26, long.class, "sessionTimePre", false, "SESSION_TIME_PRE");
        public final static Property SessionTimeCur = new Property(27, long.class, "sessionTimeCur", false, "SESSION_TIME_CUR");
        public final static Property AppChannel = new Property(28, String.class, "appChannel", false, "APP_CHANNEL");
        public final static Property AppVersionCode = new Property(29, int.class, "appVersionCode", false, "APP_VERSION_CODE");
        public final static Property AppVersionName = new Property(30, String.class, "appVersionName", false, "APP_VERSION_NAME");
        public final static Property ExtraParams = new Property(31, String.class, "extraParams", false, "EXTRA_PARAMS");
    }

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PRIO\" INTEGER NOT NULL," +
                "\"LOG_TYPE\" INTEGER NOT NULL," +
                "\"TIMESTAMP_EVENT\" INTEGER NOT NULL," +
                "\"NETWORK_STATUS\" TEXT," +
                "\"NET_SUB_TYPE\" TEXT," +
                "\"USER_ID_CLASS\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"CATEGORY\" TEXT," +
                "\"ACTION\" TEXT," +
                "\"LABEL\" TEXT," +
                "\"VALUE\" INTEGER NOT NULL," +
                "\"PARAM1_NAME\" TEXT," +
                "\"PARAM1_VALUE\" TEXT," +
                "\"PARAM2_NAME\" TEXT," +
                "\"PARAM2_VALUE\" TEXT," +
                "\"PARAM3_NAME\" TEXT," +
                "\"PARAM3_VALUE\" TEXT," +
                "\"PARAM4_NAME\" TEXT," +
                "\"PARAM4_VALUE\" TEXT," +
                "\"PARAM5_NAME\" TEXT," +
                "\"PARAM5_VALUE\" TEXT," +
                "\"SESSION_ID\" INTEGER NOT NULL," +
                "\"VISITS\" INTEGER NOT NULL," +
                "\"RANDOM_VAL\" INTEGER NOT NULL," +
                "\"SESSION_TIME_FIRST\" INTEGER NOT NULL," +
                "\"SESSION_TIME_PRE\" INTEGER NOT NULL," +
                "\"SESSION_TIME_CUR\" INTEGER NOT NULL," +
                "\"APP_CHANNEL\" TEXT," +
                "\"APP_VERSION_CODE\" INTEGER NOT NULL," +
                "\"APP_VERSION_NAME\" TEXT," +
                "\"EXTRA_PARAMS\" TEXT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPrio());
        stmt.bindLong(3, entity.getLogType());
        stmt.bindLong(4, entity.getTimestampEvent());
        String networkStatus = entity.getNetworkStatus();
        if (networkStatus != null) {
            stmt.bindString(5, networkStatus);
        }
        String netSubType = entity.getNetSubType();
        if (netSubType != null) {
            stmt.bindString(6, netSubType);
        }
        String userIdClass = entity.getUserIdClass();
        if (userIdClass != null) {
            stmt.bindString(7, userIdClass);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(9, category);
        }
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(10, action);
        }
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(11, label);
        }
        stmt.bindLong(12, entity.getValue());
        String param1Name = entity.getParam1Name();
        if (param1Name != null) {
            stmt.bindString(13, param1Name);
        }
        String param1Value = entity.getParam1Value();
        if (param1Value != null) {
            stmt.bindString(14, param1Value);
        }
        String param2Name = entity.getParam2Name();
        if (param2Name != null) {
            stmt.bindString(15, param2Name);
        }
        String param2Value = entity.getParam2Value();
        if (param2Value != null) {
            stmt.bindString(16, param2Value);
        }
        String param3Name = entity.getParam3Name();
        if (param3Name != null) {
            stmt.bindString(17, param3Name);
        }
        String param3Value = entity.getParam3Value();
        if (param3Value != null) {
            stmt.bindString(18, param3Value);
        }
        String param4Name = entity.getParam4Name();
        if (param4Name != null) {
            stmt.bindString(19, param4Name);
        }
        String param4Value = entity.getParam4Value();
        if (param4Value != null) {
            stmt.bindString(20, param4Value);
        }
        String param5Name = entity.getParam5Name();
        if (param5Name != null) {
            stmt.bindString(21, param5Name);
        }
        String param5Value = entity.getParam5Value();
        if (param5Value != null) {
            stmt.bindString(22, param5Value);
        }
        stmt.bindLong(23, entity.getSessionId());
        stmt.bindLong(24, entity.getVisits());
        stmt.bindLong(25, entity.getRandomVal());
        stmt.bindLong(26, entity.getSessionTimeFirst());
        stmt.bindLong(27, entity.getSessionTimePre());
        stmt.bindLong(28, entity.getSessionTimeCur());
        String appChannel = entity.getAppChannel();
        if (appChannel != null) {
            stmt.bindString(29, appChannel);
        }
        stmt.bindLong(30, entity.getAppVersionCode());
        String appVersionName = entity.getAppVersionName();
        if (appVersionName != null) {
            stmt.bindString(31, appVersionName);
        }
        String extraParams = entity.getExtraParamsWithString();
        if (extraParams != null) {
            stmt.bindString(32, extraParams);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Event readEntity(Cursor cursor, int offset) {
        Event entity = new Event();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPrio(cursor.getInt(offset + 1));
        entity.setLogType(cursor.getInt(offset + 2));
        entity.setTimestampEvent(cursor.getLong(offset + 3));
        entity.setNetworkStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNetSubType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserIdClass(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategory(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAction(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLabel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setValue(cursor.getInt(offset + 11));
        entity.setParam1Name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParam1Value(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParam2Name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParam2Value(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParam3Name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setParam3Value(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParam4Name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setParam4Value(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setParam5Name(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setParam5Value(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSessionId(cursor.getInt(offset + 22));
        entity.setVisits(cursor.getInt(offset + 23));
        entity.setRandomVal(cursor.getInt(offset + 24));
        entity.setSessionTimeFirst(cursor.getLong(offset + 25));
        entity.setSessionTimePre(cursor.getLong(offset + 26));
        entity.setSessionTimeCur(cursor.getLong(offset + 27));
        entity.setAppChannel(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAppVersionCode(cursor.getInt(offset + 29));
        entity.setAppVersionName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setExtraParams(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Event entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Event entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
