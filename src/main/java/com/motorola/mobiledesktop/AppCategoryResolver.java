/*
 * Turns an app's store category and package name into a small integer code, consulting the
 * PackageManager from the application context for the media and communication cases. It also
 * offers a suspending resolve that hands its work to PackageInfoFetcher on the IO dispatcher.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.pm.PackageManager;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class AppCategoryResolver extends ByteOps {
    public static final String TAG;
    public final PackageManager mPackageManager;

    static {
        boolean debugEnabled = DebugFlags.debuggable;
        TAG = CodecOptions.tag();
    }

    public AppCategoryResolver(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Held for the object's lifetime and passed to the PackageQueries checks; it comes from
        // the application context rather than the context passed in.
        this.mPackageManager = applicationContext.getPackageManager();
    }

    // Maps a category to a code: 4 when missing or blank, 1 for games, 2 for video/entertainment
    // and 3 for communication/business when the package check passes, 0 otherwise.
    public static final int categoryCode(AppCategoryResolver resolver, String category, String packageName) {
        int code;
        if (category != null && !StringsKt.isBlank(category)) {
            code = 1;
            // All category comparisons ignore case, so "GAME" or "Game" give 1 without any package
            // check.
            if (!StringsKt.equals(category, "game", true)) {
                boolean videoPlayers = StringsKt.equals(category, "video_players", true);
                PackageManager packageManager = resolver.mPackageManager;
                // Set to 0 before the package checks, so a video or communication category whose
                // check fails ends as 0; for example "Video_Players" with a package that fails
                // matchesMediaApp returns 0, not 2.
                code = 0;
                if (!videoPlayers && !StringsKt.equals(category, "entertainment", true)) {
                    if (!StringsKt.equals(category, "COMMUNICATION", true) && !StringsKt.equals(category, "BUSINESS", true)) {
                        code = 0;
                    } else {
                        if (PackageQueries.matchesCommunicationApp(packageManager, packageName)) {
                            code = 3;
                        }
                    }
                } else {
                    if (PackageQueries.matchesMediaApp(packageManager, packageName)) {
                        code = 2;
                    }
                }
            }
        } else {
            code = 4;
        }
        return code;
    }

    @Override // com.motorola.mobiledesktop.ByteOps
    public final Object resolve(String str, int i, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Runs the PackageInfoFetcher lookup on the IO dispatcher, and the result goes
        // back through the continuation.
        return BuildersKt.withContext(Dispatchers.getIO(), new PackageInfoFetcher(str, i, this, null), continuation);
    }
}
