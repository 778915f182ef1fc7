/*
 * Logs each stage of a file-transfer request. When the receiver is ready, it sends the helper's
 * app lists to a remote client, and when the transfer completes, it asks the helper to sync recent
 * apps to that same client. It also offers a lazily created shared instance and a task runner on a
 * dedicated handler thread. The untyped fields first and second change meaning with the role. As a
 * transfer callback they hold the RemoteClient and the AppStreamListServiceHelper.
 * ensureHandlerThread and postTask treat them as the HandlerThread and its Handler.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import api.SendFilesCallback;

import com.motorola.mobiledesktop.appstream.UploadAppInfoData;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AppStreamUploadCallback implements SendFilesCallback {
    /**
     * Assigned only after both fields are filled inside getInstance; volatile lets the unlocked
     * null check see a fully built object.
     */
    public static volatile AppStreamUploadCallback instance;
    public Object first;
    public Object second;

    /**
     * Stores the two views in first and second; the ViewGroup argument is not kept.
     */
    public AppStreamUploadCallback(ViewGroup viewGroup, View view, View view2) {
        first = view;
        second = view2;
    }

    public AppStreamUploadCallback() {
    }

    @Override
    public void onFailure(String str, int i, int i2, String str2) {
        MotoDesktopLog.info("AppStreamListServiceHelper",
                TextBuilders.startWithInt("SendFilesJsonAsync onFailure requestId:", i, str, ", Type:", ", code:").append(i2)
                .append(", reason:").append(str2).toString());
    }

    public AppStreamUploadCallback(Object obj, Object obj2) {
        first = obj;
        second = obj2;
    }

    @Override
    public boolean onRequest(String str, int i, String str2) {
        MotoDesktopLog.info("AppStreamListServiceHelper", "SendFilesJsonAsync onRequest " + str2);
        // Every request is accepted, since nothing is checked before returning true.
        return true;
    }

    @Override
    public void onComplete(String str, int i, long j) {
        // After logging, the helper syncs recent apps to the client held in first; both casts fail
        // if the fields hold other types.
        MotoDesktopLog.info("AppStreamListServiceHelper",
                TextBuilders.startWithInt("SendFilesJsonAsync onComplete requestId:", i, str, ", Type:", ", totalSize:").append(j).toString());
        ((AppStreamListServiceHelper) second).syncRecentAppsToRemote2((RemoteClient) first);
    }

    @Override
    public void onSavedFilePaths(String str, String str2, long j) {
    }

    @Override
    public void onStart(String str, int i, long j) {
        MotoDesktopLog.info("AppStreamListServiceHelper",
                TextBuilders.startWithInt("SendFilesJsonAsync onStart requestId:", i, str, ", Type:", ", totalSize:").append(j).toString());
    }

    @Override
    public void onProgress(String str, int i, long j, long j2) {
        // Uses the debug level, unlike the other callbacks, which log at info.
        MotoDesktopLog.debug("AppStreamListServiceHelper",
                TextBuilders.startWithInt("SendFilesJsonAsync onProgress requestId:", i, str, ", Type:", ", totalSize:").append(j)
                .append(", completedSize:").append(j2).toString());
    }

    @Override
    public void onReady(String str, String str2, String str3, long j) {
        // The token is replaced by a fixed mask in the log line, while the fingerprint and port
        // are written as received.
        MotoDesktopLog.info("AppStreamListServiceHelper",
                StringConcat.start("SendFilesJsonAsync onReady deviceId:", str, ", port:").append(j)
                .append(", fingerprint:").append(str2).append(", token:").append("***").toString());
        // The payload carries the port j, the fingerprint and token, and both app lists read from
        // the helper, with a limit of 5 apps.
        UploadAppInfoData apps = new UploadAppInfoData("1", 1, j);
        apps.setFingerprint(str2);
        apps.setToken(str3);
        AppStreamListServiceHelper helper = (AppStreamListServiceHelper) second;
        apps.setApps(helper.appStreamListInfo.getAppInfos());
        apps.setWpApps(helper.appStreamListInfo.getWpAppInfos());
        apps.setAppLimit(5);
        RemoteClient client = (RemoteClient) first;
        // The service id is set on the client before sendDataWithSource, so the send goes out with
        // it.
        client.setServiceId(17);
        helper.connectionManager.sendDataWithSource(client, apps, false, false);
    }

    /**
     * Double-checked locking takes the lock only while instance is null, and the new object's
     * fields are set before it is published.
     */
    public static AppStreamUploadCallback getInstance() {
        if (instance == null) {
            synchronized (AppStreamUploadCallback.class) {
                if (instance == null) {
                    AppStreamUploadCallback callback = new AppStreamUploadCallback();
                    callback.first = new HashMap<>();
                    callback.second = new HashMap<>();
                    instance = callback;
                }
            }
        }
        return instance;
    }

    /**
     * Makes sure a handler thread exists first, then runs the task later on that thread, not the
     * caller's. If second is still null afterwards, the task is dropped.
     */
    public void postTask(Function0 task) {
        ensureHandlerThread();
        Handler handler = (Handler) second;
        if (handler != null) {
            handler.post(task::invoke);
        }
    }

    // Starts or restarts the "DNDThread" handler thread as needed and binds a Handler to its looper.
    public void ensureHandlerThread() {
        // The checks cover null, NEW, WAITING and TERMINATED; in any other state, such as
        // RUNNABLE, the thread and Handler are left as they are.
        Thread current = (HandlerThread) first;
        if (current == null) {
            Thread thread = new HandlerThread("DNDThread");
            first = thread;
            thread.start();
            HandlerThread handlerThread = (HandlerThread) first;
            Intrinsics.checkNotNull(handlerThread);
            // getLooper blocks until the newly started thread has prepared its looper, so the
            // Handler is never built without one.
            Looper looper = handlerThread.getLooper();
            second = new Handler(looper);
        } else {
            Intrinsics.checkNotNull(current);
            if (current.getState() == Thread.State.NEW) {
                Thread thread = (HandlerThread) first;
                Intrinsics.checkNotNull(thread);
                thread.start();
                HandlerThread handlerThread = (HandlerThread) first;
                Intrinsics.checkNotNull(handlerThread);
                Looper looper = handlerThread.getLooper();
                second = new Handler(looper);
            } else {
                Thread thread = (HandlerThread) first;
                Intrinsics.checkNotNull(thread);
                // For a WAITING thread, only a fresh Handler on its existing looper is created and
                // the thread itself is kept.
                if (thread.getState() == Thread.State.WAITING) {
                    HandlerThread handlerThread = (HandlerThread) first;
                    Intrinsics.checkNotNull(handlerThread);
                    Looper looper = handlerThread.getLooper();
                    second = new Handler(looper);
                } else {
                    Thread waitingThread = (HandlerThread) first;
                    Intrinsics.checkNotNull(waitingThread);
                    // A finished thread cannot be restarted, so a new DNDThread replaces it and
                    // the Handler is rebuilt on its looper.
                    if (waitingThread.getState() == Thread.State.TERMINATED) {
                        first = null;
                        Thread newThread = new HandlerThread("DNDThread");
                        first = newThread;
                        newThread.start();
                        HandlerThread handlerThread = (HandlerThread) first;
                        Intrinsics.checkNotNull(handlerThread);
                        Looper looper = handlerThread.getLooper();
                        second = new Handler(looper);
                    }
                }
            }
        }
    }
}
