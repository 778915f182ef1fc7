/*
 * Persists analytics events, sessions and analyses through greenDAO, in a database file whose
 * location SdCardContext decides. openDatabase must run before any other data call, since it
 * creates the DAOs. startSession loads or creates the tracked session and sets sessionReady;
 * saveEvents waits on that flag, stamps each event with session, network and app details, then
 * inserts them in one transaction. markSessionPending clears the flag so the next save waits
 * again. Loads are capped at 300 rows.
 */
package com.lenovo.lps.reaper.sdk.db.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.config.AppConfig2;
import com.lenovo.lps.reaper.sdk.db.Analysis;
import com.lenovo.lps.reaper.sdk.db.AnalysisDao;
import com.lenovo.lps.reaper.sdk.db.DaoMaster;
import com.lenovo.lps.reaper.sdk.db.DaoSession;
import com.lenovo.lps.reaper.sdk.db.DbOpenHelper;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.EventDao;
import com.lenovo.lps.reaper.sdk.db.Session;
import com.lenovo.lps.reaper.sdk.db.SessionDao;
import com.lenovo.lps.reaper.sdk.logging.AnalyticsLogger;
import com.lenovo.lps.reaper.sdk.logging.Priority;
import com.lenovo.lps.reaper.sdk.network.NetworkInfo2;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.security.SecureRandom;
import java.util.List;

public class EventDbStorage {

    private SdCardContext dbContext;

    private SQLiteDatabase database;

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private EventDao eventDao;

    private SessionDao sessionDao;

    private AnalysisDao analysisDao;

    /**
     * Session stamped onto events; assigned by startSession, or replaced by a new Session when
     * saveEvents stops waiting.
     */
    private Session session;

    /**
     * Set by startSession, even when it fails, and cleared by markSessionPending; saveEvents
     * sleeps while it is false.
     */
    private boolean sessionReady;

    /**
     * Counts one-second sleeps in the wait loop; set back to zero when the wait gives up.
     */
    private int flushWaitCount = 0;
    
    /**
     * Seeded with the decimal text of the current time; supplies each event's random value.
     */
    private SecureRandom random = new SecureRandom(String.valueOf(System.currentTimeMillis()).getBytes());

    public EventDbStorage(Context context, String directory) {
        // With a non-null directory, the wrapper places the database file in that directory.
        dbContext = new SdCardContext(context);
        dbContext.setDbDirectory(directory);
    }

    public void openDatabase() {
        // The file name depends on the useAlternateDatabase setting, so changing it opens a
        // different database.
        DbOpenHelper helper = new DbOpenHelper(dbContext,
                AppConfig2.getInstance().useAlternateDatabase() ? "brandx_reaper.db" : "acme_reaper.db",
                null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(new StandardDatabase(database));
        daoSession = daoMaster.newSession();

        eventDao = daoSession.getEventDao();
        sessionDao = daoSession.getSessionDao();
        analysisDao = daoSession.getAnalysisDao();
    }

    public void saveEvents(List events) {
        for (Event event : (List<Event>) events) {
            // wait up to six seconds for startSession to finish
            while (sessionReady == false) { 
                try {
                	AnalyticsLogger.logInfo("EventDbStorage", "waiting for session visits update.");
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e("EventDbStorage", "InterruptedException when waiting for session visits update.");
                    flushWaitCount = 0;
                }
                // Counted after every sleep, even an interrupted one: the interrupt sets the count
                // to 0 first, so it becomes 1.
                flushWaitCount++;                
                // After six checks, about six seconds, the wait gives up, marks the session ready
                // and stamps events from a new Session instead of a stored one.
                if (flushWaitCount >= 6) {
                    flushWaitCount = 0;
                    sessionReady = true;
                    session = new Session();
                    // break leaves only the wait loop; this event is still stamped below, and
                    // later events skip the loop because sessionReady is now true.
                    break;
                }
            }
            // A failure while stamping is logged, and the event is still inserted below with
            // whatever fields were already set.
            try {

                event.setRandomVal(random.nextInt(Integer.MAX_VALUE));
                event.setSessionId(session.getSessionId());
                event.setSessionTimeCur(session.getCurrentView());
                event.setSessionTimeFirst(session.getFirstView());
                event.setSessionTimePre(session.getPreviousView());
                event.setVisits(session.getVisits());
                event.setNetSubType(NetworkInfo2.getNetSubType());
                event.setNetworkStatus(NetworkInfo2.getNetworkStatus());
                event.setAppChannel(AppConfig2.getInstance().getAppChannel());
                event.setAppVersionCode(AppConfig2.getInstance().getAppVersionCode());
                event.setAppVersionName(AppConfig2.getInstance().getAppVersionName());
            } catch (Exception e) {
                AnalyticsLogger.logError("EventDbStorage", e.getMessage(), e);
            }
        }
        // All events, fully stamped or not, are written in one transaction; insertOrReplace
        // overwrites rows that have the same key.
        eventDao.insertOrReplaceInTx(events);
    }

    public Event[] loadEvents() {
        QueryBuilder qb = eventDao.queryBuilder();
        qb.limit(300);// load at most 300 rows
        Query query = qb.build();
        // list() checks the owner thread (DaoException otherwise) and loads every row of the cursor.
        List list = query.list();
        // Rows are copied into the array before the list is cleared, so the returned array keeps
        // them.
        Event[] results = new Event[list.size()];
        list.toArray(results);
        list.clear();
        return results;
    }

    public Event[] loadEventsByPriority(Priority _priority) {
        QueryBuilder qb = eventDao.queryBuilder();
        // The Prio column is matched against the enum ordinal, so stored values follow the order
        // of Priority's constants.
        qb.where(EventDao.Properties.Prio.eq(Integer.valueOf(_priority.ordinal())));
        qb.limit(300);// load at most 300 rows
        Query query = qb.build();
        // list() checks the owner thread (DaoException otherwise) and loads every row of the cursor.
        List list = query.list();
        Event[] results = new Event[list.size()];
        list.toArray(results);
        list.clear();
        return results;
    }

    /**
     * Counts by opening a lazy list over every row and reading its size; finally closes the cursor
     * even if the query throws.
     */
    public int countEvents() {
        LazyList cursor = null;
        int count = 0;
        try {
            QueryBuilder qb = eventDao.queryBuilder();
            cursor = qb.listLazy();
            count = cursor.size();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    public int countEventsByPriority(Priority _priority) {
        LazyList cursor = null;
        int count = 0;
        try {
            QueryBuilder qb = eventDao.queryBuilder();
            // Same filter as loadEventsByPriority, but the count is not capped at 300.
            qb.where(EventDao.Properties.Prio.eq(Integer.valueOf(_priority.ordinal())));
            cursor = qb.listLazy();
            count = cursor.size();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    public int countAnalyses() {
        LazyList cursor = null;
        int count = 0;
        try {
            // Same lazy-count pattern, over the analysis table.
            QueryBuilder qb = analysisDao.queryBuilder();
            cursor = qb.listLazy();
            count = cursor.size();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Empties all three tables through three separate deleteAll calls.
     */
    public void clearAll() {
        eventDao.deleteAll();
        sessionDao.deleteAll();
        analysisDao.deleteAll();
    }

    /**
     * Only the first session row is used. With none, one is created with visits 1 and all three
     * view times equal to now; otherwise previous takes the old current, current becomes now and
     * visits rises by one, e.g. 3 becomes 4.
     */
    public void startSession() {
        LazyList cursor = null;
        try {
            QueryBuilder qb = sessionDao.queryBuilder();
            cursor = qb.listLazy();
            long now = System.currentTimeMillis();
            if (cursor.size() <= 0) {
                Session session = new Session();
                // The row id is the creation time in milliseconds.
                session.setId(System.currentTimeMillis());
                // Masking with Integer.MAX_VALUE clears the sign bit, so the session id is never
                // negative.
                session.setSessionId(new SecureRandom().nextInt()
                        & Integer.MAX_VALUE);
                session.setFirstView(now);
                session.setPreviousView(now);
                session.setCurrentView(now);
                session.setVisits(1);
                sessionDao.insertOrReplace(session);
                this.session = session;
            } else {
                Session session = (Session) cursor.get(0);
                session.setPreviousView(session.getCurrentView());
                session.setCurrentView(now);
                session.setVisits(session.getVisits() + 1);
                sessionDao.update(session);
                this.session = session;
            }
        } catch (Exception e) {
            AnalyticsLogger.logError("EventDbStorage", e.getMessage(), e);
        } finally {
            // The flag is set even after an exception, so a waiting saveEvents can go on without
            // timing out.
            sessionReady = true;
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Here session is the field, since the locals above were scoped to their branches; it
            // is null only if no call has assigned it yet.
            if (session == null) {
                session = new Session();
            }
        }
    }

    public Analysis[] loadAnalyses() {
        QueryBuilder qb = analysisDao.queryBuilder();
        qb.limit(300);// load at most 300 rows
        Query query = qb.build();
        // list() checks the owner thread (DaoException otherwise) and loads every row of the cursor.
        List list = query.list();
        Analysis[] results = new Analysis[list.size()];
        list.toArray(results);
        list.clear();
        return results;
    }

    /**
     * deleteInTx removes rows matching the given entities' keys, in one transaction.
     */
    public void deleteEvents(Event[] events) {
        eventDao.deleteInTx(events);
    }

    public void deleteAnalyses(Analysis[] analyses) {
        analysisDao.deleteInTx(analyses);
    }

    public AnalysisDao getAnalysisDao() {
        return analysisDao;
    }

    /**
     * Makes the next saveEvents wait for startSession again, up to the six-second limit.
     */
    public void markSessionPending() {
        sessionReady = false;
    }

}
