/*
 * Runs when MediaStore reports image changes and offers the newest camera or screenshot photo to
 * the clipboard. The static jobInfo holds the triggers: the external images URI with its
 * descendants, and the media root URI. onStartJob keeps only triggered URIs that name a single
 * image row and queries their file paths. It passes the first path under DCIM or Screenshots to
 * R4ClipboardHelper.setFileList as a one-element list. Each run then posts pollRunnable one second
 * later on the main looper and reports that work continues; onStopJob removes that runnable.
 */
package com.motorola.readyforassist.clipboard;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.TaskRunnable;
import com.motorola.readyforassist.service.R4ClipboardHelper;

import java.util.ArrayList;
import java.util.List;

public class R4PhotosContentJob extends JobService {

    private static final String TAG = "R4A_PhotosContentJob";

    public static final JobInfo jobInfo;
    /**
     * Root of the media provider, registered without the descendants flag, so only changes
     * notified on this exact URI trigger it.
     */
    private static final Uri PHOTO_CONTENT_ROOT_URI = Uri.parse("content://media/");

    /**
     * The query reads column 1, DATA, as the image's file path.
     */
    public static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
    /**
     * Path segments of the external images URI; a triggered URI with exactly one more segment
     * names a row. For example [external, images, media] has size 3, so .../media/42 with 4
     * segments yields id "42".
     */
    public static final List EXTERNAL_PATH_SEGMENTS = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPathSegments();
    public static final String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    /**
     * Screenshots lives under the public Pictures directory, so a path matches if it starts with
     * either this prefix or DCIM_PATH.
     */
    public static final String SCREENSHOT_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
            + "/" + Environment.DIRECTORY_SCREENSHOTS;

    /**
     * Parameters of the current run, overwritten on each onStartJob.
     */
    public JobParameters jobParams;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable pollRunnable = new TaskRunnable(this, 27);

    static {
        // Job id 1, pointing at this class by its class name.
        final JobInfo.Builder builder = new JobInfo.Builder(1,
                new ComponentName("com.motorola.mobiledesktop", R4PhotosContentJob.class.getName()));
        // The descendants flag makes a change on a single image row, a child of this URI, trigger
        // the job.
        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS));
        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(PHOTO_CONTENT_ROOT_URI, 0));
        // A max delay of 0 runs the job as soon as a change is seen instead of batching further
        // changes.
        builder.setTriggerContentMaxDelay(0);
        jobInfo = builder.build();
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        AssistLog.logDebug(TAG, "JOB STARTED!");

        jobParams = params;
        // Both are null when the run was not caused by a content change, and the URI list is also
        // null when too many URIs changed; then no query is made.
        if (params.getTriggeredContentAuthorities() != null && params.getTriggeredContentUris() != null) {
            ArrayList<String> ids = new ArrayList<>();
            int external_path_size = EXTERNAL_PATH_SEGMENTS.size();
            AssistLog.logInfo(TAG, "EXTERNAL_PATH_SEGMENTS size = " + external_path_size);
            for (Uri uri : params.getTriggeredContentUris()) {
                List<String> path = uri.getPathSegments();
                AssistLog.logInfo(TAG, "path size = " + path.size());
                // URIs of any other depth, such as the collection URI itself, add no id.
                if (path.size() == external_path_size + 1) {
                    ids.add(path.get(path.size() - 1));
                }
            }
            if (ids.size() > 0) {
                StringBuilder selection = new StringBuilder();
                // One placeholder per id, joined by OR: two ids give "_id=? OR _id=?", with the
                // ids bound as arguments in the same order.
                for (int i = 0; i < ids.size(); ++i) {
                    if (selection.length() > 0) {
                        selection.append(" OR ");
                    }
                    selection.append(BaseColumns._ID);
                    selection.append("=?");
                }

                AssistLog.logInfo(TAG, "selection string: " + selection.toString());

                Cursor cursor = null;

                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                            selection.toString(), ids.toArray(new String[0]), null);
                    while (cursor.moveToNext()) {
                        String dir = cursor.getString(1);
                        AssistLog.logInfo(TAG, "dir = " + dir);
                        // Only the first row under DCIM or Screenshots is forwarded; the break
                        // skips any other matching rows.
                        if (dir.startsWith(DCIM_PATH) || dir.startsWith(SCREENSHOT_PATH)) {
                            AssistLog.logInfo(TAG, "New photos:" + dir);
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(dir);
                            R4ClipboardHelper.getInstance(this).setFileList(paths);
                            break;
                        }
                    }
                } catch (SecurityException e) {
                    // Missing media permission is logged and the run still ends normally below.
                    AssistLog.logError(e, TAG, "no access to media!");
                } finally {
                    if (cursor != null) {
                        // Closed in finally so the cursor is released on the permission error path
                        // as well.
                        cursor.close();
                    }
                }
            } else {
                AssistLog.logInfo(TAG, "ids size is zero.");
            }
        }

        // Posted after every run, whatever the outcome; returning true keeps the job active until
        // it is finished or stopped.
        handler.postDelayed(pollRunnable, 1000);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        handler.removeCallbacks(pollRunnable);
        // Removes the pending runnable; returning false asks the scheduler not to retry this run.
        return false;
    }
}
