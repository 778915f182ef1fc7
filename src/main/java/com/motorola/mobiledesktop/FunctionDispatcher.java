/*
 * Kotlin one-argument function whose behaviour depends on kind, with target and argument fixed at
 * construction. Kind 0 queries the database connection it is given for the most recently used app
 * in a mode. Kind 1 turns a list into coroutine-backed live data tied to the repository's view
 * model scope. Any other kind computes a share code for a device type.
 */
package com.motorola.mobiledesktop;

import java.util.Date;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements Function1 {
    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * The argument comes before the kind, the reverse of the field order. For example, new
     * FunctionDispatcher(dao, 3, 0) is the app query for mode 3.
     */
    public FunctionDispatcher(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.argument = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int mode = this.argument;
                DbConnection database = (DbConnection) obj;
                Object roomDatabase = ((AppDao) this.target).database;
                // The mode is matched as a substring of the stored modes text, so mode 1 matches
                // any modes text that contains the digit 1, including one holding 12. Rows with
                // last_used_time -1 are excluded, and only the most recent row is returned.
                DbStatement statement = database.prepare("SELECT * FROM app_table INNER JOIN mode_table USING(package_name,userId) where modes LIKE '%' || ? || '%' and last_used_time != -1 order by last_used_time desc LIMIT 1");
                long j = mode;
                // The finally block closes the statement on every path, including when a column
                // lookup throws because a column is absent.
                try {
                    statement.bindLong(1, j);
                    int packageNameIndex = RoomQueryHelper.getColumnIndexOrThrow(statement, "package_name");
                    int userIdIndex = RoomQueryHelper.getColumnIndexOrThrow(statement, "userId");
                    int categoryIndex = RoomQueryHelper.getColumnIndexOrThrow(statement, "category");
                    int lastUsedTimeIndex = RoomQueryHelper.getColumnIndexOrThrow(statement, "last_used_time");
                    int counterIndex = RoomQueryHelper.getColumnIndexOrThrow(statement, "counter");
                    int installTimeIndex = RoomQueryHelper.getColumnIndexOrThrow(statement, "install_time");
                    int modesIndex = RoomQueryHelper.getColumnIndexOrThrow(statement, "modes");
                    AppEntity appEntity = null;
                    // A single step is enough because of LIMIT 1; with no matching row the
                    // function returns null.
                    if (statement.step()) {
                        String packageName = statement.isNull(packageNameIndex) ? null : statement.getText(packageNameIndex);
                        int userId = (int) statement.getLong(userIdIndex);
                        int category = (int) statement.getLong(categoryIndex);
                        long lastUsedTime = statement.getLong(lastUsedTimeIndex);
                        int counter = (int) statement.getLong(counterIndex);
                        // A null install_time column reaches the converter as null rather than as
                        // 0.
                        Date installTime = AppDatabaseHelper.toDate(statement.isNull(installTimeIndex) ? null : Long.valueOf(statement.getLong(installTimeIndex)));
                        String modes = statement.isNull(modesIndex) ? null : statement.getText(modesIndex);
                        appEntity = new AppEntity(packageName, userId, category, AppDatabaseHelper.parseIntSet(modes), lastUsedTime, counter, installTime);
                    }
                    return appEntity;
                } finally {
                    statement.close();
                }
            case 1:
                AppItemRepository appItemRepository = (AppItemRepository) this.target;
                List list = (List) obj;
                // Converts the list using the repository scope's context plus the default
                // dispatcher setting, passing the stored integer through. The result is a
                // liveData { } block: RestartableTask is the live data, UpdateInfo its block runner
                // (url = live data, md5 = block, versionCode = 5 s cancel timeout, filePath = scope,
                // version = run when done).
                kotlin.coroutines.CoroutineContext context = androidx.lifecycle.ViewModelKt.getViewModelScope(appItemRepository).getCoroutineContext().plus(kotlinx.coroutines.Dispatchers.getDefault());
                RestartableTask liveData = new RestartableTask();
                ConvertToUiAppItems convert = new ConvertToUiAppItems(list, appItemRepository, this.argument);
                UpdateInfo runner = new UpdateInfo();
                runner.url = liveData;
                runner.md5 = (kotlin.jvm.functions.Function2<ContextHolder, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> & java.io.Serializable) convert::invoke;
                runner.versionCode = 5000L;
                // CoroutineContext.plus lets later elements replace earlier ones with the same
                // key, so the Default dispatcher inside context overrides the immediate main
                // dispatcher. The SupervisorJob's parent is the view model scope's Job, so the
                // block is cancelled together with that scope.
                runner.filePath = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain().getImmediate().plus(context).plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(context.get(kotlinx.coroutines.Job.Key))));
                runner.version = (kotlin.jvm.functions.Function0<kotlin.Unit> & java.io.Serializable) () -> {
                    liveData.setJob(null);
                    return kotlin.Unit.INSTANCE;
                };
                liveData.setJob(runner);
                return liveData;
            default:
                DeviceType2 deviceType2 = (DeviceType2) obj;
                // Intrinsics.checkNotNullParameter throws on a null device type before the lookup.
                // The lookup receives the stored argument.
                Intrinsics.checkNotNullParameter(deviceType2, "targetType");
                return ScreenShareTool.Companion.getShareCode(deviceType2, this.argument);
        }
    }
}
