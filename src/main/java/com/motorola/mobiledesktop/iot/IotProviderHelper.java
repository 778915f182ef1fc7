package com.motorola.mobiledesktop.iot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.motorola.mobiledesktop.AppMatchPredicate;
import com.motorola.mobiledesktop.IotDeviceType;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PackageEventTask;
import com.motorola.mobiledesktop.ResultCallback5;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Collects the IoT device entries that companion apps publish through content providers for the
 * "com.motorola.mobiledesktop.IOT_PROVIDER" action. Each provider's rows become IotProviderBeans
 * tagged with the provider's package; listeners get the whole list whenever it changes. Providers
 * are found at register time and when a package is added, dropped when their package is removed,
 * and re-read when their content changes (SettingsChangeObserver kind 7, TaskRunnable4 kind 4).
 */
public final class IotProviderHelper {
    private static final String TAG = "IotProviderHelper";
    public static final String ACTION_IOT_PROVIDER = "com.motorola.mobiledesktop.IOT_PROVIDER";

    /** The demo companion app, handled like a companion app even when the IoT json lacks it. */
    public static final String TARGET_PACKAGE = "com.alvonor.smartconnect.sdkdemo";
    public static final String budsPackageName = IotDeviceType.MOTO_BUDS.packageName;

    private static volatile IotProviderHelper instance;

    public final Context context;
    /** Every background step (queries, package events, content changes) runs here, one at a time. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The device entries of all providers; PackageEventTask filters it when a package goes. */
    public final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();
    /** The content URI of each known provider, mapped to the provider's package name. */
    public final ConcurrentHashMap cachedValues = new ConcurrentHashMap();
    public final CopyOnWriteArrayList<ResultCallback5> listeners = new CopyOnWriteArrayList<>();
    /** True once register ran; content changes and resume refreshes are ignored before that. */
    public volatile boolean enabled;
    /** True once the first full query finished; a change on an unknown URI then re-queries all. */
    public volatile boolean autoQuery;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SettingsChangeObserver observer = new SettingsChangeObserver(this, 7);
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                executor.execute(new PackageEventTask(IotProviderHelper.this, packageName, 0));
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                executor.execute(new PackageEventTask(IotProviderHelper.this, packageName, 1));
            }
        }
    };

    private IotProviderHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static IotProviderHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (IotProviderHelper.class) {
                if (instance == null) {
                    instance = new IotProviderHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Called once privacy consent is known: watches package installs and removals and reads every
     * provider present. A second call does nothing.
     */
    public static void register(Context context) {
        IotProviderHelper helper = getInstance(context);
        synchronized (helper) {
            if (helper.enabled) {
                return;
            }
            helper.enabled = true;
        }
        MotoDesktopLog.debug(TAG, "register");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        helper.context.registerReceiver(helper.packageReceiver, filter);
        helper.executor.execute(() -> {
            helper.queryProviders();
            helper.autoQuery = true;
        });
    }

    /** Reads all IOT_PROVIDER providers installed, then tells the listeners. Runs on the executor. */
    public final void queryProviders() {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentContentProviders(new Intent(ACTION_IOT_PROVIDER), 0);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                if (info.providerInfo != null && !TextUtils.isEmpty(info.providerInfo.authority)) {
                    addProvider(info.providerInfo.packageName, info.providerInfo.authority);
                }
            }
        }
        MotoDesktopLog.debug(TAG, "queryProviders size:" + providers.size());
        notifyListeners();
    }

    /** Watches the provider's content URI and reads its rows. */
    public final void addProvider(String packageName, String authority) {
        Uri uri = Uri.parse("content://" + authority);
        if (cachedValues.put(uri, packageName) == null) {
            try {
                context.getContentResolver().registerContentObserver(uri, true, observer);
            } catch (Exception e) {
                MotoDesktopLog.warn(TAG, "registerContentObserver " + authority + "," + e);
            }
        }
        onValueLoaded(uri, packageName);
    }

    /** Replaces the entries of packageName with the rows its provider at uri returns now. */
    public final void onValueLoaded(Uri uri, String packageName) {
        ArrayList<IotProviderBean> beans = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    IotProviderBean bean = new IotProviderBean(cursor);
                    bean.setPkgName(packageName);
                    beans.add(bean);
                }
            }
        } catch (Exception e) {
            MotoDesktopLog.warn(TAG, "query " + uri + "," + e);
        }
        List kept = (List) providers.stream().filter(new AppMatchPredicate(packageName, 22)).collect(Collectors.toList());
        kept.addAll(beans);
        providers.clear();
        providers.addAll(kept);
        MotoDesktopLog.debug(TAG, "onValueLoaded pkg:" + packageName + " devices:" + beans.size());
    }

    public final ArrayList getProviders() {
        return new ArrayList(providers);
    }

    public final boolean containsDevice(String packageName, String address) {
        for (Object item : providers) {
            IotProviderBean bean = (IotProviderBean) item;
            if (TextUtils.equals(packageName, bean.getPkgName()) && TextUtils.equals(address, bean.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public final void addListener(ResultCallback5 listener) {
        listeners.addIfAbsent(listener);
    }

    public final void removeListener(ResultCallback5 listener) {
        listeners.remove(listener);
    }

    /** Hands a copy of the list to every listener on the main thread. */
    public final void notifyListeners() {
        ArrayList list = getProviders();
        mainHandler.post(() -> {
            for (ResultCallback5 listener : listeners) {
                listener.onListReady(list);
            }
        });
    }

    /**
     * The dashboard tile type of a companion app: 200 plus the ordinal of its IotDeviceType, or
     * 200 alone for a package no IotDeviceType names. Above 100, so it never reads as a paired
     * device or a wifi display.
     */
    public static int getAppType(String packageName) {
        for (IotDeviceType type : IotDeviceType.values()) {
            if (TextUtils.equals(type.packageName, packageName)) {
                return 201 + type.ordinal();
            }
        }
        return 200;
    }

    /** The local icon for a model id (an IoT device SKU) from the IoT json, or null. */
    public static Drawable getModelIcon(Context context, String modelId) {
        return IotJsonManager.getInstance().getIconDrawable(context, modelId);
    }
}
