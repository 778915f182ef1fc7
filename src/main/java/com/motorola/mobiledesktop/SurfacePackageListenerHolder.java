package com.motorola.mobiledesktop;

import android.app.job.JobParameters;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.motorola.mobiledesktop.files.phone2pc.PhotosContentJob;
import com.motorola.mobiledesktop.service.R4ClipboardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that switches on kind, in the style of the tree's merged task classes. Written role:
 * kind 16, the work of a PhotosContentJob run (target = the job, payload = its JobParameters):
 * the image changes that triggered it are looked up in MediaStore, the first new photo under
 * DCIM or Pictures/Screenshots goes to the clipboard's file list, the run is finished and the job
 * is scheduled again for the next change. The other kinds its callers use (6, 9, 21) are not
 * written here.
 */
public final class SurfacePackageListenerHolder implements Runnable {
    public final Object target;
    public final Object payload;
    public final int arg;
    public final boolean flag;
    public final int kind;

    public SurfacePackageListenerHolder(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.arg = 0;
        this.flag = false;
        this.kind = kind;
    }

    public SurfacePackageListenerHolder(Object target, int kind, Object payload, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.arg = 0;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 16:
                runPhotosJob((PhotosContentJob) this.target, (JobParameters) this.payload);
                return;
            default:
                MotoDesktopLog.warn("SurfacePackageListenerHolder", "kind not written: " + this.kind);
        }
    }

    private static void runPhotosJob(PhotosContentJob job, JobParameters params) {
        // Either list is null when the run did not come from a content change or too many URIs
        // changed; the query is then skipped but the job is still finished and scheduled again.
        if (params.getTriggeredContentAuthorities() != null && params.getTriggeredContentUris() != null) {
            ArrayList<String> ids = new ArrayList<>();
            int imagesPathSize = PhotosContentJob.IMAGES_PATH_SEGMENTS.size();
            for (Uri uri : params.getTriggeredContentUris()) {
                List<String> path = uri.getPathSegments();
                // Only an item URI (one segment below the images collection) carries an id.
                if (path.size() == imagesPathSize + 1) {
                    ids.add(path.get(path.size() - 1));
                }
            }
            if (ids.size() > 0) {
                StringBuilder selection = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    if (selection.length() > 0) {
                        selection.append(" OR ");
                    }
                    selection.append(BaseColumns._ID).append("=?");
                }
                Cursor cursor = null;
                try {
                    cursor = job.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            PhotosContentJob.PROJECTION, selection.toString(), ids.toArray(new String[0]), null);
                    while (cursor != null && cursor.moveToNext()) {
                        String dir = cursor.getString(1);
                        if (dir != null && (dir.startsWith(PhotosContentJob.DCIM_PATH)
                                || dir.startsWith(PhotosContentJob.SCREENSHOTS_PATH))) {
                            MotoDesktopLog.info("PhotosContentJob", "New photos:" + dir);
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(dir);
                            R4ClipboardManager.getInstance(job).setFileList(paths);
                            break;
                        }
                    }
                } catch (SecurityException e) {
                    MotoDesktopLog.error("PhotosContentJob", "no access to media! " + e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        job.jobFinished(params, false);
        // A content-trigger job runs once per schedule; it is scheduled again for the next change.
        PhotosContentJob.scheduleJob(job);
    }
}
