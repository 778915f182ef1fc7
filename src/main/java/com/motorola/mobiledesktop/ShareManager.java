/*
 * Holds four untyped slots, first to fourth, whose meaning depends on which constructor or factory
 * filled them, and each method casts them to the types its own role expects. In the view role,
 * inflate binds a list row. In the device-id role, the singleton keeps an id-pair map, a list of
 * id groups and a discovery listener. In the socket role, mode 10 builds a web socket client with
 * a cache and a client bean. In the log role, openLogFile, appendLog and closeLogWriter share a
 * BufferedWriter, while notifyShareStatus resumes a waiting coroutine. Nothing checks the role, so
 * a method must only be called on an instance whose slots match it.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.cn.shareunion.motowebsocket.ClientSocketFactory;
import com.motorola.cn.shareunion.motowebsocket.ClientWebSocketListener;
import com.motorola.cn.shareunion.motowebsocket.ConnectService;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientBean;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientCache;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InterruptedIOException;
import java.lang.ref.ReferenceQueue;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.view.menu.MenuItemImpl;
import kotlinx.coroutines.CancellableContinuation;

public final class ShareManager {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public ShareManager(Object obj, Object obj2, Object obj3, Object obj4) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Binds a row layout. first and third both hold the root LinearLayout, second holds the icon
     * and fourth holds the title.
     */
    public static ShareManager inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_appstream_list_info_rv, viewGroup, false);
        int id = R.id.iconIv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) inflate;
            id = R.id.titleTv;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
            if (textView != null) {
                return new ShareManager(linearLayout, imageView, linearLayout, textView);
            }
        }
        // id is reassigned before each lookup, so the message names the resource whose lookup came
        // back null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }


    public static volatile ShareManager instance;
    public static final int MODE_DEFAULT = 0;

    /**
     * Double-checked locking. The volatile field makes the instance built inside the lock visible
     * to threads that take the unlocked path. The singleton is built in the device-id role.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(0);
                }
            }
        }
        return instance;
    }


    /**
     * Sets up a device id map, an executor, a group list and a listener (the Glide
     * ActiveResources mode 2 and OkHttp Dispatcher mode 5 roles were library copies and went).
     */
    public ShareManager(int mode) {
        // Every mode value falls to the default branch, so MODE_DEFAULT and any other int fill the
        // same slots.
        switch (mode) {
            default:
                first = new HashMap<>();
                second = Executors.newSingleThreadExecutor();
                this.third = new ArrayList<>();
                // The listener is built around this instance; startTransferDeviceId registers it
                // with discovery.
                this.fourth = new ExecutorTask(this);
                break;
        }
    }

    /**
     * Mode 10 builds the web socket client itself. Any other value builds an outer manager that
     * keeps the service and its own executor, holds a mode-10 manager in fourth, and then starts
     * ConnectService.
     */
    public ShareManager(ConnectService service, int i) {
        switch (i) {
            case 10:
                this.first = new WifiLongClientCache();
                WifiLongClientBean clientBean = new WifiLongClientBean();
                this.second = clientBean;
                ShareRequestHandler shareRequestHandler = new ShareRequestHandler(0);
                this.third = shareRequestHandler;
                ClientWebSocketListener stateListener = new ClientWebSocketListener();
                this.fourth = stateListener;
                ClientSocketFactory dns = new ClientSocketFactory();
                shareRequestHandler.delegate = new ObjectHolder(this, 14);
                // The factory gets its listener here, before the builder below takes it, so the
                // built client uses the wired factory.
                dns.listener = new ChannelCallback(this, 14);
                stateListener.listener = new FontFileScanner(this, 14);
                clientBean.setConnectService(service);
                okhttp3.OkHttpClient.Builder builder;
                try {
                    LoggingTrustManager trustManager = new LoggingTrustManager(3);
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    builder = new okhttp3.OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout(60L, unit);
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                    // The peer's share server is reached at its bare group address, under a certificate naming none.
                    builder.hostnameVerifier(com.motorola.mobiledesktop.connectivity.ws.AcceptAllHostnameVerifier.getInstance());
                    // The pool keeps at most one idle connection and drops it after 60 seconds
                    // without use.
                    builder.connectionPool(new okhttp3.ConnectionPool(1, 60L, unit));
                    builder.addInterceptor(new okhttp3.logging.HttpLoggingInterceptor());
                } catch (Exception e) {
                    // Any TLS setup failure, such as an unavailable protocol, becomes an unchecked
                    // exception. The constructor then throws instead of leaving the client bean
                    // without a client.
                    throw new RuntimeException(e);
                }
                // A different socket factory invalidates the cached routes.
                builder.socketFactory(dns);
                clientBean.setWsClientOkHttp(builder.build());
                break;
            default:
                this.second = Executors.newSingleThreadExecutor();
                this.first = service;
                // The inner client is built with the same service before ConnectService is
                // started. MobileDesktopApplication.instance must already be set.
                this.fourth = new ShareManager(service, 10);
                Intent intent2 = new Intent(MobileDesktopApplication.instance, ConnectService.class);
                MobileDesktopApplication.instance.startService(intent2);
                break;
        }
    }

    /**
     * Writes a header of build fields and the app's version name through appendLog. fourth must
     * hold the FileLogger whose context is read.
     */
    public void logDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n>>  Device infos  >>\n");
        sb.append("Manufacturer: " + android.os.Build.MANUFACTURER + "\n");
        sb.append("Model       : " + android.os.Build.MODEL + "\n");
        sb.append("AndroidVersion    : " +  android.os.Build.VERSION.RELEASE + "\n");
        sb.append(("AndroidSDK        : " + android.os.Build.VERSION.SDK_INT) + "\n");
        Context context = ((FileLogger) this.fourth).context;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        String versionName;
        // A missing package or a null versionName gives an empty version rather than the text
        // null.
        if (packageInfo == null || (versionName = packageInfo.versionName) == null) {
            versionName = "";
        }
        sb.append(("RFA VerName    : " + versionName) + "\n");
        sb.append("<<<<<<<<<\n\n");
        appendLog(sb.toString());
    }

    /**
     * Write errors are logged and swallowed, so a failed line never reaches the caller. This
     * includes third being null after closeLogWriter.
     */
    public void appendLog(String str) {
        try {
            ((BufferedWriter) this.third).write(str);
            ((BufferedWriter) this.third).newLine();
        } catch (Exception e) {
            Log.d("Log2Files", "appendLog error");
            e.printStackTrace();
        }
    }

    /**
     * Maps a status code to a result. Codes 2, 4, 5, 6 and 7 are failures with fixed texts, and
     * any other code counts as success. For example, 4 gives the in-progress error, while 3 gives
     * the success text naming the device in fourth.
     */
    public void notifyShareStatus(int i) {
        String string;
        if (i == 2) {
            string = "Failed, file share is not supported in device";
        } else if (i == 4) {
            string = "Failed, file share is in progress.";
        } else if (i == 5) {
            string = "Failed, opened app is not supported to share.";
        } else if (i == 6) {
            string = "File share failed as not online device.";
        } else if (i != 7) {
            string = "";
        } else {
            string = "remote device dose not support Turn To Transfer";
        }
        if (string.length() > 0) {
            ToolResult error = ((ShareFileTool) this.first).errorResult(string);
            CancellableContinuation cancellableContinuation2 = (CancellableContinuation) this.second;
            // getAndSet(true) lets only the first report resume the continuation. Later reports
            // are ignored, and so is any report once the continuation is cancelled.
            if (!cancellableContinuation2.isCancelled() && !((AtomicBoolean) this.third).getAndSet(true)) {
                cancellableContinuation2.resumeWith(error);
                return;
            }
            return;
        }
        // Arrays.copyOf builds a one-element argument array, and format fills %s with the device
        // name.
        ToolResult success = ((ShareFileTool) this.first).successResult(String.format("Successfully shared file to device %s.", Arrays.copyOf(new Object[]{((RemoteClient) this.fourth).getDeviceName()}, 1)));
        CancellableContinuation cancellableContinuation22 = (CancellableContinuation) this.second;
        if (!cancellableContinuation22.isCancelled() && !((AtomicBoolean) this.third).getAndSet(true)) {
            cancellableContinuation22.resumeWith(success);
        }
    }

    /**
     * Flushes before closing so buffered lines reach the file. The slots are cleared even when
     * closing fails, and fourth is left in place.
     */
    public void closeLogWriter() {
        Log.d("Log2Files", "close bufferedWriter=" + ((BufferedWriter) this.third));
        if (this.third != null) {
            try {
                ((BufferedWriter) this.third).flush();
                ((BufferedWriter) this.third).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.third = null;
        this.first = null;
        this.second = null;
    }

    /**
     * Returns the first id inserted into the first group that contains deviceId. Groups added by
     * startTransferDeviceId are LinkedHashSets, so that id is the one that started the group. For
     * example, group [A, B] with deviceId B returns A. An unknown id gives the empty string.
     */
    public String getOriginalDeviceId(String deviceId) {
        for (Set<String> set : (ArrayList<Set<String>>) this.third) {
            if (set.contains(deviceId)) {
                String original = set.stream().findFirst().get();
                LogUtils.logJoined("getOriginalDeviceId deviceId : ", deviceId, " , original deviceId ", original, "FileUnionDeviceIdHistoryHelper");
                return original;
            }
        }
        return "";
    }


    public void reportTransferResult(String str, String reason, boolean success) {
        int reasonCode = 0;
        // reasonCode stays 0 unless the transfer succeeded and the reason matches one of the two
        // user texts, compared without regard to case.
        if (success && !"timeout".equalsIgnoreCase(reason)) {
            if ("user interrupt".equalsIgnoreCase(reason)) {
                reasonCode = 1;
            } else if ("user refuse".equalsIgnoreCase(reason)) {
                reasonCode = 2;
            }
        }

        WifiLongClientCache cache = (WifiLongClientCache) first;
        int checkReason = cache.checkReason(str, success, reasonCode, reason);
        // A result of -999 from the cache ends the report before the cache update and before
        // anything is sent.
        if (checkReason == -999) {
            return;
        }

        if (!success) {
            // On failure, the cache's code picks the text to send: 0 gives timeout, 1 user
            // interrupt, 2 user refuse, 3 no enough space, and any other code keeps the caller's
            // reason. For example, checkReason 3 sends no enough space.
            reason = checkReason != 0 ? (checkReason != 1 ? (checkReason != 2 ? (checkReason != 3 ? reason : "no enough space") : "user refuse") : "user interrupt") : "timeout";
        }

        cache.updateCache(str, success, checkReason);
        if (!success) {
            ShareRequestHandler handler = (ShareRequestHandler) third;
            // Only failures reach the peer, as a status event built from the id and the reason
            // text.
            sendText(handler.createEvent("status", JsonMessageHandler.taskFailureJson(str, reason)).toString());
        }
    }

    /**
     * Starts a new group holding the id, then folds in id pairs already in the map. Calling twice
     * with one id adds two groups, and addListener runs on every call with the same listener.
     */
    public void startTransferDeviceId(String deviceId) {
        MotoDesktopLog.e("FileUnionDeviceIdHistoryHelper", "startTransferDeviceId deviceId : " + deviceId);
        LinkedHashSet<String> deviceGroup = new LinkedHashSet<>();
        deviceGroup.add(deviceId);
        ((ArrayList) third).add(deviceGroup);
        mergeDeviceIdGroups();
        MotoDiscoveryManager.getInstance(MobileDesktopApplication.instance).addListener((ExecutorTask) this.fourth);
    }

    /**
     * Makes one pass over the map for each group: a pair joins the group when either of its sides
     * is already in it. For example, with group {A} and pairs B→A and C→B, B→A adds B. Whether C→B
     * joins depends on HashMap order, which is unspecified, and no second pass runs.
     */
    public void mergeDeviceIdGroups() {
        for (Set<String> group : (ArrayList<Set<String>>) third) {
            for (Map.Entry<String, String> entry : ((HashMap<String, String>) first).entrySet()) {
                if (group.contains(entry.getKey()) || group.contains(entry.getValue())) {
                    group.add(entry.getKey());
                    group.add(entry.getValue());
                }
            }
        }
    }

    /**
     * Records the name and the file, creates missing parent directories and the file, then opens
     * an appending writer in third. The device header goes only into a newly created file, so
     * reopening an existing log does not repeat it. Any failure calls closeLogWriter, which also
     * clears the name and the file, and then returns false.
     */
    public boolean openLogFile(File file) {
        boolean created;
        this.first = file.getName();
        this.second = file;
        if (!file.exists()) {
            try {
                File parentFile = ((File) this.second).getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                ((File) this.second).createNewFile();
                created = true;
            } catch (Exception e) {
                e.printStackTrace();
                closeLogWriter();
                return false;
            }
        } else {
            created = false;
        }
        try {
            Log.d("Log2Files", "openLogFile ,new BufferedWriter");
            // Appending mode keeps earlier lines when an existing log is reopened.
            this.third = new BufferedWriter(new FileWriter((File) this.second, true));
            if (created) {
                logDeviceInfo();
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            closeLogWriter();
            return false;
        }
    }

    /**
     * Sends through the client socket held by the bean in second. Returns false when no socket is
     * set, otherwise whatever the socket's send returns.
     */
    public boolean sendText(String str) {
        if (((WifiLongClientBean) this.second).getClientSocket() != null) {
            return ((WifiLongClientBean) this.second).getClientSocket().send(str);
        }
        return false;
    }

    /**
     * Leaves all four slots null.
     */
    public ShareManager() {
    }
}
