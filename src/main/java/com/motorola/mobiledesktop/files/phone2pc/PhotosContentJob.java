/*
 * Watches MediaStore for image changes through a JobScheduler content-trigger job and runs each
 * triggered job on a background handler thread. scheduleJob builds the JobInfo for job id 0 once,
 * caches it in the static JOB_INFO and schedules it. cancelJob cancels only while that cache is
 * set, and refresh cancels id 0 without checking it. All three are synchronized on the class. One
 * HandlerThread is shared by every service instance in the process.
 */
package com.motorola.mobiledesktop.files.phone2pc;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DispatchRunnable7;

import java.util.List;

public class PhotosContentJob extends JobService {
	public static final Uri MEDIA_ROOT_URI = Uri.parse("content://media/");
	public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
	public static final List IMAGES_PATH_SEGMENTS = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPathSegments();
	public static final List FILES_PATH_SEGMENTS = FILES_URI.getPathSegments();
	public static final String[] PROJECTION = {"_id", "_data"};
	public static final String DCIM_PATH =
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
	/**
	 * Screenshots directory under the public Pictures directory, built as the Pictures path plus
	 * "/" plus the screenshots folder name.
	 */
	public static final String SCREENSHOTS_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
			.getPath() + "/" + Environment.DIRECTORY_SCREENSHOTS;
	/**
	 * A null value means this process has not scheduled the job since it started or was last
	 * cancelled.
	 */
	public static JobInfo JOB_INFO;
	public static HandlerThread handlerThread;
	public Handler handler;

	public static synchronized void cancelJob(Context context) {
		MotoDesktopLog.info("PhotosContentJob", "cancelJob JOB_INFO:" + JOB_INFO);
		if (JOB_INFO != null) {
			// Cancels id 0, the same id that scheduleJob passes to the builder.
			context.getSystemService(JobScheduler.class).cancel(0);
			JOB_INFO = null;
		}
	}

	/**
	 * Called once at application start. JOB_INFO is null in a new process, so cancelJob would not
	 * reach a job left pending by an earlier process; id 0 is cancelled here directly, and the
	 * clipboard schedules it again when file exchange is initialized.
	 */
	public static synchronized void refresh(Context context) {
		context.getSystemService(JobScheduler.class).cancel(0);
	}

	public static synchronized void scheduleJob(Context context) {
		JobInfo.Builder builder;
		MotoDesktopLog.info("PhotosContentJob", "scheduleJob JOB_INFO:" + JOB_INFO);
		if (JOB_INFO == null) {
			String pkgName = context.getPackageName();
			ComponentName componentName = new ComponentName(pkgName, PhotosContentJob.class.getName());
			MotoDesktopLog.debug("PhotosContentJob", "scheduleJob pkgName:" + pkgName);
			builder = new JobInfo.Builder(0, componentName);
			builder.addTriggerContentUri(
					new JobInfo.TriggerContentUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
			builder.addTriggerContentUri(new JobInfo.TriggerContentUri(MEDIA_ROOT_URI, 0));
			builder.setTriggerContentMaxDelay(0L);
			JOB_INFO = builder.build();
			MotoDesktopLog.info("PhotosContentJob", "scheduleJob JOB SCHEDULED!");
		}
		// Scheduling runs on every call, even when the JobInfo is already cached, because a
		// content-trigger job runs once per schedule and must be scheduled again to keep watching.
		context.getSystemService(JobScheduler.class).schedule(JOB_INFO);
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// The class lock keeps two service instances from each starting a thread; the static
		// thread is never quit, so later instances reuse it.
		synchronized (PhotosContentJob.class) {
			if (handlerThread == null) {
				handlerThread = new HandlerThread("PhotosContentJob");
				handlerThread.start();
			}
		}
		handler = new Handler(handlerThread.getLooper());
		MotoDesktopLog.debug("PhotosContentJob", "onCreate");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		MotoDesktopLog.debug("PhotosContentJob", "onDestroy");
	}

	@Override
	public final boolean onStartJob(JobParameters params) {
		MotoDesktopLog.info("PhotosContentJob", "JOB STARTED " + params.getJobId());
		// the job id is the token, so onStopJob can remove the pending work
		handler.postDelayed(new DispatchRunnable7(this, params, 16), Integer.valueOf(params.getJobId()), 0L);
		// True tells JobScheduler that the work continues on the handler after this method
		// returns.
		return true;
	}

	@Override
	public final boolean onStopJob(JobParameters params) {
		MotoDesktopLog.info("PhotosContentJob", "onStopJob " + params.getJobId());
		handler.removeCallbacksAndMessages(params.getJobId());
		// False asks JobScheduler not to retry the stopped job.
		return false;
	}
}
