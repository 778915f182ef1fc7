/*
 * Turns the rows of one query into a list of entity objects. invoke casts its argument to
 * DbConnection, prepares a SELECT, looks up each column by name once and then steps through the
 * rows, building one AppUsageEntity or GameModeEntity per row. Each statement is closed in a
 * finally block. Any Throwable is rethrown unchanged through sneakyThrow, so checked exceptions
 * escape a method that declares none.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Date;
import kotlin.jvm.functions.Function1;

/**
 * Runs one read query chosen by queryKind against the DbConnection passed to invoke. Kinds 0,
 * 1 and 2 all read app_table the same way, and any other kind reads game_mode_table.
 */
public final class DatabaseQueryTask implements Function1 {
    /**
     * Picks the branch in invoke and is fixed at construction, so one instance always runs the
     * same query.
     */
    public final int queryKind;
    public final AppDao database;

    public DatabaseQueryTask(AppDao appDao, int i) {
        queryKind = i;
        database = appDao;
    }

    /**
     * The argument must be a DbConnection, or the cast throws ClassCastException. The result
     * is a list with one entity per row, and an empty table gives an empty list.
     */
    @Override
    public final Object invoke(Object obj) {
        AppDao appDao = database;
        try {
            // Kinds 0 to 2 run identical code, so any change to the app_table mapping must be made
            // in all three branches.
            switch (queryKind) {
                case 0:
                    DbConnection statementFactory = (DbConnection) obj;
                    // The DAO is not read for data here; calling getClass on it throws
                    // NullPointerException when it is null, before the statement is prepared.
                    appDao.getClass();
                    DbStatement prepare = statementFactory.prepare("SELECT * FROM app_table");
                    try {
                        // Indexes are resolved once per statement, before stepping, so the per-row
                        // reads below use plain numbers instead of names.
                        int columnIndex = RoomQueryHelper.getColumnIndex(prepare, "package_name");
                        int columnIndex2 = RoomQueryHelper.getColumnIndex(prepare, "userId");
                        int columnIndex3 = RoomQueryHelper.getColumnIndex(prepare, "category");
                        int columnIndex4 = RoomQueryHelper.getColumnIndex(prepare, "last_used_time");
                        int columnIndex5 = RoomQueryHelper.getColumnIndex(prepare, "counter");
                        int columnIndex6 = RoomQueryHelper.getColumnIndex(prepare, "install_time");
                        // Stays empty when the first step returns false.
                        ArrayList arrayList = new ArrayList();
                        // Each true result from step means a row is ready, and the loop ends at
                        // the first false.
                        while (prepare.step()) {
                            // A NULL package_name becomes Java null. userId, category and counter
                            // are read as long and cast to int, so a stored 4294967297 becomes 1.
                            // install_time gives toDate null when the column is NULL and its long
                            // value otherwise.
                            arrayList.add(new AppUsageEntity(prepare.isNull(columnIndex) ? null : prepare.getText(columnIndex), (int) prepare.getLong(columnIndex2), (int) prepare.getLong(columnIndex3), prepare.getLong(columnIndex4), (int) prepare.getLong(columnIndex5), AppDatabaseHelper.toDate(prepare.isNull(columnIndex6) ? null : Long.valueOf(prepare.getLong(columnIndex6)))));
                        }
                        return arrayList;
                    } finally {
                        // Runs both on return and on any exception from the reads, so this method
                        // never leaves the statement open.
                        prepare.close();
                    }
                case 1:
                    DbConnection statementFactory2 = (DbConnection) obj;
                    appDao.getClass();
                    DbStatement prepare2 = statementFactory2.prepare("SELECT * FROM app_table");
                    try {
                        int columnIndex7 = RoomQueryHelper.getColumnIndex(prepare2, "package_name");
                        int columnIndex8 = RoomQueryHelper.getColumnIndex(prepare2, "userId");
                        int columnIndex9 = RoomQueryHelper.getColumnIndex(prepare2, "category");
                        int columnIndex10 = RoomQueryHelper.getColumnIndex(prepare2, "last_used_time");
                        int columnIndex11 = RoomQueryHelper.getColumnIndex(prepare2, "counter");
                        int columnIndex12 = RoomQueryHelper.getColumnIndex(prepare2, "install_time");
                        ArrayList arrayList2 = new ArrayList();
                        while (prepare2.step()) {
                            arrayList2.add(new AppUsageEntity(prepare2.isNull(columnIndex7) ? null : prepare2.getText(columnIndex7), (int) prepare2.getLong(columnIndex8), (int) prepare2.getLong(columnIndex9), prepare2.getLong(columnIndex10), (int) prepare2.getLong(columnIndex11), AppDatabaseHelper.toDate(prepare2.isNull(columnIndex12) ? null : Long.valueOf(prepare2.getLong(columnIndex12)))));
                        }
                        return arrayList2;
                    } finally {
                        prepare2.close();
                    }
                case 2:
                    DbConnection statementFactory3 = (DbConnection) obj;
                    appDao.getClass();
                    DbStatement prepare3 = statementFactory3.prepare("SELECT * FROM app_table");
                    try {
                        int columnIndex13 = RoomQueryHelper.getColumnIndex(prepare3, "package_name");
                        int columnIndex14 = RoomQueryHelper.getColumnIndex(prepare3, "userId");
                        int columnIndex15 = RoomQueryHelper.getColumnIndex(prepare3, "category");
                        int columnIndex16 = RoomQueryHelper.getColumnIndex(prepare3, "last_used_time");
                        int columnIndex17 = RoomQueryHelper.getColumnIndex(prepare3, "counter");
                        int columnIndex18 = RoomQueryHelper.getColumnIndex(prepare3, "install_time");
                        ArrayList arrayList3 = new ArrayList();
                        while (prepare3.step()) {
                            arrayList3.add(new AppUsageEntity(prepare3.isNull(columnIndex13) ? null : prepare3.getText(columnIndex13), (int) prepare3.getLong(columnIndex14), (int) prepare3.getLong(columnIndex15), prepare3.getLong(columnIndex16), (int) prepare3.getLong(columnIndex17), AppDatabaseHelper.toDate(prepare3.isNull(columnIndex18) ? null : Long.valueOf(prepare3.getLong(columnIndex18)))));
                        }
                        return arrayList3;
                    } finally {
                        prepare3.close();
                    }
                default:
                    DbConnection statementFactory4 = (DbConnection) obj;
                    appDao.getClass();
                    DbStatement prepare4 = statementFactory4.prepare("SELECT * FROM game_mode_table");
                    try {
                        // Thirteen columns are looked up, one for each of the thirteen
                        // GameModeEntity constructor arguments built below.
                        int columnIndex19 = RoomQueryHelper.getColumnIndex(prepare4, "package_name");
                        int columnIndex20 = RoomQueryHelper.getColumnIndex(prepare4, "toolkit_position");
                        int columnIndex21 = RoomQueryHelper.getColumnIndex(prepare4, "vb_controls");
                        int columnIndex22 = RoomQueryHelper.getColumnIndex(prepare4, "al_controls");
                        int columnIndex23 = RoomQueryHelper.getColumnIndex(prepare4, "display_enhancement_state");
                        int columnIndex24 = RoomQueryHelper.getColumnIndex(prepare4, "touch_sensitivity_state");
                        int columnIndex25 = RoomQueryHelper.getColumnIndex(prepare4, "high_performance_state");
                        int columnIndex26 = RoomQueryHelper.getColumnIndex(prepare4, "display_refresh_rate");
                        int columnIndex27 = RoomQueryHelper.getColumnIndex(prepare4, "corner_detection_mode");
                        int columnIndex28 = RoomQueryHelper.getColumnIndex(prepare4, "twitch_id");
                        int columnIndex29 = RoomQueryHelper.getColumnIndex(prepare4, "scale_factor");
                        int columnIndex30 = RoomQueryHelper.getColumnIndex(prepare4, "setting_enabled");
                        int columnIndex31 = RoomQueryHelper.getColumnIndex(prepare4, "wifi_low_latency");
                        ArrayList arrayList4 = new ArrayList();
                        while (prepare4.step()) {
                            // toolkit_position text goes through parsePoint, with null when NULL.
                            // vb_controls and al_controls stay nullable text, and eight int
                            // columns are narrowed from long. wifi_low_latency is narrowed and
                            // then compared with 0, so 2 or -1 give true, 0 gives false, and
                            // 4294967296 narrows to 0 and also gives false.
                            arrayList4.add(new GameModeEntity(prepare4.isNull(columnIndex19) ? null : prepare4.getText(columnIndex19), AppDatabaseHelper.parsePoint(prepare4.isNull(columnIndex20) ? null : prepare4.getText(columnIndex20)), prepare4.isNull(columnIndex21) ? null : prepare4.getText(columnIndex21), prepare4.isNull(columnIndex22) ? null : prepare4.getText(columnIndex22), (int) prepare4.getLong(columnIndex23), (int) prepare4.getLong(columnIndex24), (int) prepare4.getLong(columnIndex25), (int) prepare4.getLong(columnIndex26), (int) prepare4.getLong(columnIndex27), (int) prepare4.getLong(columnIndex28), (int) prepare4.getLong(columnIndex29), (int) prepare4.getLong(columnIndex30), ((int) prepare4.getLong(columnIndex31)) != 0));
                        }
                        return arrayList4;
                    } finally {
                        prepare4.close();
                    }
            }
        } catch (Throwable throwable) {
            // Catches everything, including the statement's checked exceptions, and rethrows the
            // same object. The throw keyword only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast performs no check and the original Throwable,
        // checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
