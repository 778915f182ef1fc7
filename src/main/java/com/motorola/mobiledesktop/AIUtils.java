package com.motorola.mobiledesktop;

import android.os.Environment;

/**
 * Helpers of the AI plugin results (CaseFilterPredicate kind 0 logs under this tag).
 */
public abstract class AIUtils {

    /**
     * Directories a local file named in an AI plugin's output may lie under, compared with the
     * file's canonical path: the shared storage root and its /sdcard spelling (kept for a
     * canonicalization that does not follow the /sdcard link). A reading: the first commit names
     * the array and checks its first two entries, not its values.
     */
    public static final String[] ALLOWED_DIRS = {
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/",
            "/sdcard/"};
}
