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

/**
 * Holds four untyped slots whose meaning depends on which constructor or factory built the
 * instance. Each method casts them to the types it expects, so calling a method on an instance
 * built for another role fails with ClassCastException.
 */
public final class ShareManager implements androidx.appcompat.view.ActionMode.Callback {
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
     * Binds the list-item layout. The root view is stored in both first and third, the icon in
     * second and the title in fourth.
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
        // The id is updated before each lookup, so the message names the first child that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menuModeListener) {
        Menu menu;
        ActionModeWrapper wrapper = getWrapper(actionMode);
        HolderSparseMap holderSparseMap = (HolderSparseMap) this.fourth;
        // Menus are cached per listener in fourth, so repeated create callbacks reuse one wrapper
        // instead of building a new one each time.
        menu = (Menu) holderSparseMap.get(menuModeListener);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.second, (MenuBuilder) menuModeListener);
            holderSparseMap.put(menuModeListener, menu);
        }
        return ((ActionMode.Callback) this.first).onCreateActionMode(wrapper, menu);
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        Menu menu2;
        ActionModeWrapper wrapper = getWrapper(actionMode);
        HolderSparseMap holderSparseMap = (HolderSparseMap) this.fourth;
        // Here the cache key is the incoming menu, which is cast to MenuBuilder only when a
        // new wrapper has to be created.
        menu2 = (Menu) holderSparseMap.get(menu);
        if (menu2 == null) {
            menu2 = new MenuWrapper((Context) this.second, (MenuBuilder) menu);
            holderSparseMap.put(menu, menu2);
        }
        return ((ActionMode.Callback) this.first).onPrepareActionMode(wrapper, menu2);
    }

    public static final TypeUtils2 pool = new TypeUtils2(20);
    public static final AssetModelLoaderFactory EMPTY_LOADER = new AssetModelLoaderFactory(5);

    public static ShareManager instance;
    public static final int MODE_DEFAULT = 0;

    /**
     * Lazily builds the mode 0 instance. The second check inside the lock keeps two racing threads
     * from both assigning one.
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
     * Mode 2 sets up a reference map and queue and starts a task on its own single thread. Mode 5
     * sets up three call queues: second holds ready calls, third running async calls and fourth
     * running sync calls. Any other mode sets up a device id map, an executor, a group list and a
     * listener.
     */
    public ShareManager(int mode) {
        switch (mode) {
            case 2:
                Executor executor = Executors.newSingleThreadExecutor(new ResourceThreadFactory(0));
                first = new HashMap<>();
                third = new ReferenceQueue<>();
                this.second = executor;
                // The task is submitted during construction, so it may run before the constructor
                // returns.
                executor.execute(new DispatchRunnable6(this, 7));
                break;
            case 5:
                this.second = new ArrayDeque<>();
                this.third = new ArrayDeque<>();
                this.fourth = new ArrayDeque<>();
                break;
            default:
                first = new HashMap<>();
                second = Executors.newSingleThreadExecutor();
                this.third = new ArrayList<>();
                this.fourth = new ExecutorTask(this);
                break;
        }
    }

    /**
     * Case 10 builds the socket client state. Any other value keeps the service, nests a case 10
     * instance in fourth and starts ConnectService.
     */
    public ShareManager(ConnectService service, int i) {
        switch (i) {
            case 10:
                this.first = new WifiLongClientCache();
                WifiLongClientBean clientBean = new WifiLongClientBean();
                this.second = clientBean;
                ShareRequestHandler shareRequestHandler = new ShareRequestHandler(0);
                this.third = shareRequestHandler;
                ClientStateListener stateListener = new ClientStateListener();
                this.fourth = stateListener;
                CustomDns dns = new CustomDns();
                // Callbacks are attached before the service and HTTP client are set on the bean.
                shareRequestHandler.delegate = new ObjectHolder(this, 14);
                dns.callback = new ChannelCallback(this, 14);
                stateListener.callback = new FontFileScanner(this, 14);
                clientBean.setConnectService(service);
                okhttp3.OkHttpClient.Builder builder;
                try {
                    ClientTrustManager trustManager = new ClientTrustManager(3);
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Only this trust manager is installed and no key managers are given, so the
                    // client presents no certificate.
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    builder = new okhttp3.OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout(60L, unit);
                    builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                    // The pool keeps at most one idle connection, for 60 seconds.
                    builder.connectionPool(new okhttp3.ConnectionPool(1, 60L, unit));
                    builder.addInterceptor(new RequestInterceptor(1));
                } catch (Exception e) {
                    // Any failure building TLS aborts construction, so a bean is never left
                    // without a client.
                    throw new RuntimeException(e);
                }
                // A different DNS invalidates the cached routes.
                builder.dns(dns);
                clientBean.setWsClientOkHttp(builder.build());
                break;
            default:
                this.second = Executors.newSingleThreadExecutor();
                this.first = service;
                this.fourth = new ShareManager(service, 10);
                Intent intent2 = new Intent(MobileDesktopApplication.instance, ConnectService.class);
                MobileDesktopApplication.instance.startService(intent2);
                break;
        }
    }

    /**
     * Writes a header to the log file. Needs fourth to be a FileLogger with a context. The version
     * name is empty when the package lookup fails or has no version name.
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
        if (packageInfo == null || (versionName = packageInfo.versionName) == null) {
            versionName = "";
        }
        sb.append(("RFA VerName    : " + versionName) + "\n");
        sb.append("<<<<<<<<<\n\n");
        appendLog(sb.toString());
    }

    /**
     * Keeps at most one reference per key. A replaced reference has its resource dropped and is
     * cleared, so it no longer holds the old resource.
     */
    public synchronized void register(CacheKey key, ActiveResource resource) {
        ResourceRef resourceRef = new ResourceRef(key, resource, (ReferenceQueue) this.third);
        ResourceRef previous = (ResourceRef) ((HashMap) this.first).put(key, resourceRef);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Unlike menus, item wrappers are not cached, and a new one is made on every click.
     */
    @Override // androidx.appcompat.view.ActionMode.Callback
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode actionMode, MenuItem menuItem) {
        ActionModeWrapper wrapper = getWrapper(actionMode);
        Context context = (Context) this.second;
        MenuItemWrapper wrapper2 = new MenuItemWrapper(context, (MenuItemImpl) menuItem);
        return ((ActionMode.Callback) this.first).onActionItemClicked(wrapper, wrapper2);
    }

    @Override // androidx.appcompat.view.ActionMode.Callback
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode actionMode) {
        ActionModeWrapper wrapper = getWrapper(actionMode);
        ((ActionMode.Callback) this.first).onDestroyActionMode(wrapper);
    }

    /**
     * Needs third to be the writer opened by openLogFile. Write errors, including those after
     * closeLogWriter nulls the writer, are logged and swallowed.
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
     * Cancels ready, running async and running sync calls. The queues themselves are left as they
     * are.
     */
    public synchronized void cancelAll() {
        Iterator it = ((ArrayDeque) this.second).iterator();
        while (it.hasNext()) {
            ((AsyncHttpCall) it.next()).call.cancel();
        }
        Iterator it2 = ((ArrayDeque) this.third).iterator();
        while (it2.hasNext()) {
            ((AsyncHttpCall) it2.next()).call.cancel();
        }
        Iterator it3 = ((ArrayDeque) this.fourth).iterator();
        while (it3.hasNext()) {
            ((HttpCall) it3.next()).cancel();
        }
    }

    /**
     * Codes 2, 4, 5, 6 and 7 map to failure messages. Any other code, including 0, is reported as
     * success.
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
            // The cancelled check comes first so a cancelled continuation does not set the flag.
            // getAndSet lets only the first result resume it.
            if (!cancellableContinuation2.isCancelled() && !((AtomicBoolean) this.third).getAndSet(true)) {
                cancellableContinuation2.resumeWith(error);
                return;
            }
            return;
        }
        // The message names the device held in fourth.
        ToolResult success = ((ShareFileTool) this.first).successResult(String.format("Successfully shared file to device %s.", Arrays.copyOf(new Object[]{((RemoteClient) this.fourth).getDeviceName()}, 1)));
        CancellableContinuation cancellableContinuation22 = (CancellableContinuation) this.second;
        if (!cancellableContinuation22.isCancelled() && !((AtomicBoolean) this.third).getAndSet(true)) {
            cancellableContinuation22.resumeWith(success);
        }
    }

    /**
     * Flushes before closing. All three references are dropped even when closing fails, so a later
     * appendLog only logs an error.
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
     * The call must be in the given queue, or this throws AssertionError. Promotion runs after the
     * lock is released.
     */
    public void finishCall(ArrayDeque arrayDeque, Object obj) {
        synchronized (this) {
            if (!arrayDeque.remove(obj)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        promoteAsyncCalls();
    }

    public void finished(AsyncHttpCall asyncCall) {
        // The per-host count is released before the call leaves the running queue, so promotion
        // sees the freed slot.
        asyncCall.callsPerHost.decrementAndGet();
        finishCall((ArrayDeque) this.third, asyncCall);
    }

    /**
     * Reuses the wrapper whose delegate is this exact action mode (identity, not equals).
     * Otherwise it creates one and keeps it in third.
     */
    public ActionModeWrapper getWrapper(androidx.appcompat.view.ActionMode actionMode) {
        ArrayList arrayList = (ArrayList) this.third;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) arrayList.get(i);
            if (wrapper != null && wrapper.delegate == actionMode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper2 = new ActionModeWrapper((Context) this.second, actionMode);
        arrayList.add(wrapper2);
        return wrapper2;
    }

    /**
     * Groups are LinkedHashSets started from one id, so the first element is the id that started
     * the group. For example, group {A, B}: looking up B returns A. Returns an empty string when
     * no group holds the id.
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


    /**
     * A -999 result from checkReason stops everything, and the cache is left as it is. Only
     * failures are sent to the peer as a status message.
     */
    public void reportTransferResult(String str, String reason, boolean success) {
        int reasonCode = 0;
        if (success && !"timeout".equalsIgnoreCase(reason)) {
            if ("user interrupt".equalsIgnoreCase(reason)) {
                reasonCode = 1;
            } else if ("user refuse".equalsIgnoreCase(reason)) {
                reasonCode = 2;
            }
        }

        WifiLongClientCache cache = (WifiLongClientCache) first;
        int checkReason = cache.checkReason(str, success, reasonCode, reason);
        if (checkReason == -999) {
            return;
        }

        if (!success) {
            // Codes 0 to 3 become timeout, user interrupt, user refuse and no enough space. Any
            // other code keeps the caller's text.
            reason = checkReason != 0 ? (checkReason != 1 ? (checkReason != 2 ? (checkReason != 3 ? reason : "no enough space") : "user refuse") : "user interrupt") : "timeout";
        }

        cache.updateCache(str, success, checkReason);
        if (!success) {
            ShareRequestHandler handler = (ShareRequestHandler) third;
            sendText(handler.buildMessage("status", MessageBuilder.statusBody(str, reason)).toString());
        }
    }

    /**
     * Removes the entry by key. Only cacheable references that still hold a resource are released,
     * and the listener runs outside the lock.
     */
    public void onEntryCleared(ResourceRef resourceRef) {
        ResourceContent resource;
        synchronized (this) {
            ((HashMap) this.first).remove(resourceRef.key);
            if (!resourceRef.isCacheable || (resource = resourceRef.resource) == null) {
                return;
            }
        }
        ActiveResource activeResource = new ActiveResource(resource, true, false, resourceRef.key, (ResourceListener) this.fourth);
        ((ResourceListener) this.fourth).onResourceReleased(resourceRef.key, activeResource);
    }

    /**
     * Each call starts a new group holding only this id, then merges the known id pairs into all
     * groups before registering the listener.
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
     * For each group, adds both ids of every pair that has either id in the group. For example,
     * group {A} with pair A→B becomes {A, B}.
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
     * Records the name and file, creating missing parent directories and the file itself. Returns
     * false, with the state cleared, when creating or opening fails.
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
            // Opened in append mode so existing content is kept.
            this.third = new BufferedWriter(new FileWriter((File) this.second, true));
            // The device header is written only for a file created here, so reopening an existing
            // log does not repeat it.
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
     * Under the lock, moves ready calls to running while fewer than 64 are running and the call's
     * host has fewer than 5. A call over its host limit stays queued without blocking later calls.
     * Execution happens outside the lock.
     */
    public void promoteAsyncCalls() {
        ArrayList arrayList = new ArrayList();
        synchronized (this) {
            Iterator it = ((ArrayDeque) this.second).iterator();
            while (it.hasNext()) {
                AsyncHttpCall asyncCall = (AsyncHttpCall) it.next();
                if (((ArrayDeque) this.third).size() >= 64) {
                    break;
                }
                if (asyncCall.callsPerHost.get() < 5) {
                    it.remove();
                    asyncCall.callsPerHost.incrementAndGet();
                    arrayList.add(asyncCall);
                    ((ArrayDeque) this.third).add(asyncCall);
                }
            }
            synchronized (this) {
                ((ArrayDeque) this.third).size();
                ((ArrayDeque) this.fourth).size();
            }
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            AsyncHttpCall asyncCall2 = (AsyncHttpCall) arrayList.get(i);
            ThreadPoolExecutor threadPoolExecutor;
            synchronized (this) {
                if (((ThreadPoolExecutor) this.first) == null) {
                    // Created lazily. It has no core threads and no upper bound, and a
                    // SynchronousQueue hands each call straight to an idle or new thread, which
                    // ends after 60 seconds idle.
                    this.first = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory(HttpUtil.clientName + " Dispatcher", false));
                }
                threadPoolExecutor = (ThreadPoolExecutor) this.first;
            }
            HttpCall call = asyncCall2.call;
            try {
                try {
                    threadPoolExecutor.execute(asyncCall2);
                    // A call that was accepted finishes itself later, so it skips the finished()
                    // call below.
                    continue;
                } catch (RejectedExecutionException e) {
                    InterruptedIOException interruptedIOException = new InterruptedIOException("executor rejected");
                    interruptedIOException.initCause(e);
                    call.noMoreExchanges(interruptedIOException);
                    asyncCall2.callback.onFailure(call, interruptedIOException);
                }
            } catch (Throwable th) {
                call.client.dispatcher.finished(asyncCall2);
                throw th;
            }
            call.client.dispatcher.finished(asyncCall2);
        }
    }

    /**
     * Returns false when no socket is connected. Otherwise the text goes out as UTF-8 in frame
     * type 1, the WebSocket text frame.
     */
    public boolean sendText(String str) {
        if (((WifiLongClientBean) this.second).getClientSocket() != null) {
            return ((WifiLongClientBean) this.second).getClientSocket().send(str);
        }
        return false;
    }

    public ShareManager() {
    }
}
