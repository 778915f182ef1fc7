/*
 * Packs several unrelated roles into one class, where the int kind and five untyped Object fields
 * mean something different for each role. The roles are: a font-request style record (kind 4);
 * view holders for a nearby-display list item (kind 6) and for a screen of switches (kind 7); an
 * in-process broadcast dispatcher (kind 1, shared through getInstance); a loader that mirrors
 * stored ecosystem devices and refreshes tile listeners; and an okhttp callback that unpacks a
 * downloaded archive into share files. Each method casts the fields to the types its own role
 * stores, so it may only be called on an instance set up for that role. For broadcasts,
 * registerReceiver and unregisterReceiver keep two indexes in step, sendBroadcast matches filters
 * and queues the deliveries, and executePendingBroadcasts later calls onReceive. The download path
 * coordinates with other threads through the listener's task status cache and cancel flag.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadCallback;
import com.motorola.cn.shareunion.motowebsocket.ConnectService;
import com.motorola.cn.shareunion.motowebsocket.MotoShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.cn.shareunion.motowebsocket.IShareProcessCallback;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import androidx.viewbinding.ViewBindings;

public final class EcosystemDeviceHelper implements okhttp3.Callback {
    /**
     * Selects which constructor built the instance, and so how the Object fields below must be
     * read. toString checks it, and only kind 4 gets the custom text.
     */
    public final int kind;
    public static final Object LOCK = new Object();
    /**
     * Lazily created by getInstance under LOCK; it holds the kind-1 broadcast dispatcher.
     */
    public static EcosystemDeviceHelper instance;
    /**
     * Role-dependent slot: a Context for kind 1, the ShareFiles being downloaded in onResponse,
     * the filtered device list in loadEcosystemDevices, the provider package for kind 4, or a
     * child view in the view-holder kinds.
     */
    public Object context;
    /**
     * Role-dependent slot: the pending broadcast queue for kind 1, the per-task progress map in
     * onResponse, the full device list in loadEcosystemDevices, the authority for kind 4, or a
     * layout for view holders.
     */
    public Object devices;
    /**
     * Role-dependent slot: the main-looper handler for kind 1, the download listener in
     * onResponse, the set of tile listeners in loadEcosystemDevices, or the joined identifier for
     * kind 4.
     */
    public Object handler;
    /**
     * Role-dependent slot: the receiver-to-records index for kind 1, which is also the lock for
     * all broadcast state. It also holds the cached DatabaseManager, the ConnectService used to
     * create share files, or the kind-4 query.
     */
    public Object receiverMap;
    /**
     * Role-dependent slot: the action-to-records index for kind 1, the IShareProcessCallback in
     * onResponse, or the kind-4 certificate lists.
     */
    public Object actionMap;

    public EcosystemDeviceHelper(final int kind) {
        this.kind = kind;
    }

    /**
     * Builds a kind-4 record. authority, package and signatures are checked in that order, and the
     * first null one ends construction with a NullPointerException (throw null); query is stored
     * without a check.
     */
    public EcosystemDeviceHelper(final String providerAuthority, final List<List<byte[]>> signatures, final String providerPackage, final String query) {
        this.kind = 4;
        if (providerAuthority != null) {
            this.devices = providerAuthority;
            if (providerPackage != null) {
                this.context = providerPackage;
                this.receiverMap = query;
                if (signatures != null) {
                    this.actionMap = signatures;
                    // The identifier joins the three strings with dashes, so authority "a",
                    // package "b" and query "c" give "a-b-c".
                    this.handler = providerAuthority + "-" + providerPackage + "-" + query;
                    return;
                }
                throw null;
            }
            throw null;
        }
        throw null;
    }
    
    public static synchronized EcosystemDeviceHelper getSharedInstance() {
        return SharedStateHolder.SHARED;
    }

    /**
     * View-holder form: stores the passed views in the generic fields under the given kind;
     * createViewHolder passes 6.
     */
    public EcosystemDeviceHelper(final ViewGroup root, final View enter, final View icon, final View name, final View status, final int kind) {
        this.kind = kind;
        this.devices = root;
        this.context = enter;
        this.receiverMap = icon;
        this.actionMap = name;
        this.handler = status;
    }

    /**
     * Kind-1 dispatcher: receiverMap and actionMap index the same ReceiverRecord objects from both
     * sides, devices queues pending deliveries, and the handler is bound to the context's main
     * looper.
     */
    public EcosystemDeviceHelper(final Context context) {
        this.kind = 1;
        this.receiverMap = new HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>();
        this.actionMap = new HashMap<String, ArrayList<ReceiverRecord>>();
        this.devices = new ArrayList<MultiPurposeHolder>();
        this.context = context;
        this.handler = new ScanHandler(this, context.getMainLooper(), 27);
    }

    /**
     * Kind-7 holder for a layout and three switches; the root argument is not stored.
     */
    public EcosystemDeviceHelper(final ConstraintLayout root, final RelativeLayout relativeLayout, final Switch machineSwitch, final Switch pctMirrorSwitch, final RelativeLayout pctMirrorLayout, final Switch displaySwitch) {
        this.kind = 7;
        this.devices = relativeLayout;
        this.context = machineSwitch;
        this.receiverMap = pctMirrorSwitch;
        this.actionMap = pctMirrorLayout;
        this.handler = displaySwitch;
    }
    
    /**
     * Creates the dispatcher once under LOCK and returns the same instance on every later call. It
     * is built from the application context, so the long-lived instance does not keep whatever
     * shorter-lived context the caller passed.
     */
    public static EcosystemDeviceHelper getInstance(final Context context) {
        synchronized (EcosystemDeviceHelper.LOCK) {
            if (EcosystemDeviceHelper.instance == null) {
                EcosystemDeviceHelper.instance = new EcosystemDeviceHelper(context.getApplicationContext());
            }
            return EcosystemDeviceHelper.instance;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4: {
                final StringBuilder sb = new StringBuilder();
                // Kind-4 text: the three strings, then each certificate list in brackets with
                // every byte array Base64-encoded and quoted. For example, one list holding two
                // arrays gives " [ \"..\" \"..\" ]".
                sb.append("FontRequest {mProviderAuthority: " + (String) this.devices + ", mProviderPackage: " + (String) this.context + ", mQuery: " + (String) this.receiverMap + ", mCertificates:");
                for (int i = 0; i < ((List<List<byte[]>>)this.actionMap).size(); ++i) {
                    sb.append(" [");
                    final List<byte[]> list = ((List<List<byte[]>>)this.actionMap).get(i);
                    for (int j = 0; j < list.size(); ++j) {
                        sb.append(" \"");
                        sb.append(Base64.encodeToString(list.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                // The trailer always ends with the literal 0 after "mCertificatesArray: ".
                sb.append("mCertificatesArray: ");
                sb.append(0);
                return sb.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Inflates the list item without a parent and requires four children. n always holds the id
     * currently being looked up, so when a child is missing the exception names the first absent
     * id; for example, if icon is missing the message names R.id.icon.
     */
    public static EcosystemDeviceHelper createViewHolder(final LayoutInflater layoutInflater) {
        final View inflate = layoutInflater.inflate(R.layout.nearby_displays_list_item, (ViewGroup)null, false);
        int n = R.id.enter;
        final ImageView enter = (ImageView) ViewBindings.findChildViewById(inflate, n);
        if (enter != null) {
            n = R.id.icon;
            final ImageFilterView icon = (ImageFilterView) ViewBindings.findChildViewById(inflate, n);
            if (icon != null) {
                n = R.id.name;
                final TextView name = (TextView) ViewBindings.findChildViewById(inflate, n);
                if (name != null) {
                    n = R.id.status;
                    final TextView status = (TextView) ViewBindings.findChildViewById(inflate, n);
                    if (status != null) {
                        // The inflated root is cast to ConstraintLayout and wrapped as kind 6.
                        return new EcosystemDeviceHelper((ConstraintLayout)inflate, enter, icon, name, status, 6);
                    }
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(n);
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ".concat(resourceName));
        throw new NullPointerException(sb.toString());
    }

    /**
     * Fetches the DatabaseManager from the application instance on first use and caches it in
     * receiverMap, so later calls reuse it.
     */
    public DatabaseManager getDbManager() {
        if ((DatabaseManager) this.receiverMap == null) {
            this.receiverMap = DatabaseManager.getInstance(MobileDesktopApplication.instance);
        }
        return (DatabaseManager) this.receiverMap;
    }
    
    /**
     * Reloads all stored devices and replaces the cached lists only when the result differs from
     * what is already held, so an unchanged database leads to no notify even when b is true.
     */
    public void loadEcosystemDevices(final boolean b) {
        final DatabaseManager dbManager = this.getDbManager();
        List k;
        try {
            final ApiDispatchFunction block = new ApiDispatchFunction(22);
            // Runs the query through Room on the AppDatabase_Impl behind the manager and blocks
            // until the list is returned.
            k = (List) RoomQueryHelper.performBlocking((AppDatabase_Impl) dbManager.database, true, false, block);
        } catch (Exception ex) {
            MotoDesktopLog.error("DBManager", "getAllEcosystemDevices error!", ex);
            // On a query failure an empty list is used, so a previously non-empty cache is cleared
            // and listeners are refreshed as if every device had gone.
            k = new ArrayList<>();
        }
        if (k != null && !Objects.equals((ArrayList) this.devices, k)) {
            MotoDesktopLog.debug("EcosystemDeviceHelper", "loadEcosystemDevices:" + k + " notify:" + b);
            ((ArrayList)this.devices).clear();
            ((ArrayList)this.devices).addAll(k);
            // context holds the subset of devices that pass the filter, sorted by the key that the
            // comparator function extracts; devices keeps every loaded row.
            final List list = (List) ((ArrayList)this.devices).stream().filter(new CaseFilterPredicate(17)).collect(Collectors.toList());
            ((ArrayList)this.context).clear();
            ((ArrayList)this.context).addAll(list);
            ((ArrayList)this.context).sort(Comparator.comparing(new TypeDispatchFunction(14)));
            if (b) {
                final HashSet listeners = (HashSet) this.handler;
                // Holds the listener set's lock while calling refreshTiles, so listeners cannot be
                // added or removed during the pass.
                synchronized (listeners) {
                    new ArrayList<>().addAll((ArrayList) this.devices);
                    for (ReceiverRecord2 record : (HashSet<ReceiverRecord2>) this.handler) {
                        record.receiver.refreshTiles();
                    }
                }
            }
        }
    }
    
    /**
     * Every call adds a fresh record, so registering the same receiver twice gives two records,
     * and each one is delivered separately.
     */
    public void registerReceiver(final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        synchronized ((HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>)this.receiverMap) {
            final ReceiverRecord receiverRecord = new ReceiverRecord(broadcastReceiver, intentFilter);
            ArrayList<ReceiverRecord> list = ((HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>)this.receiverMap).get(broadcastReceiver);
            if (list == null) {
                list = new ArrayList<ReceiverRecord>(1);
                ((HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>)this.receiverMap).put(broadcastReceiver, list);
            }
            list.add(receiverRecord);
            // Indexes the record under each action of the filter. A filter with no actions is kept
            // under the receiver but is never found by sendBroadcast, which looks records up only
            // by action.
            for (int i = 0; i < intentFilter.countActions(); ++i) {
                final String action = intentFilter.getAction(i);
                ArrayList<ReceiverRecord> list2;
                if ((list2 = ((HashMap<String, ArrayList<ReceiverRecord>>)this.actionMap).get(action)) == null) {
                    list2 = new ArrayList<ReceiverRecord>(1);
                    ((HashMap<String, ArrayList<ReceiverRecord>>)this.actionMap).put(action, list2);
                }
                list2.add(receiverRecord);
            }
        }
    }
    
    /**
     * Matches the intent against the filters registered for its action and queues the matches.
     * onReceive is not called here; it runs later when the handler processes message 1, after this
     * method has returned.
     */
    public void sendBroadcast(final Intent intent) {
        synchronized (this.receiverMap) {
            final String action = intent.getAction();
            // The type is resolved through the content resolver, so a content URI can match
            // filters that are based on MIME type.
            final String typeIfNeeded = intent.resolveTypeIfNeeded(((Context)this.context).getContentResolver());
            final Uri data = intent.getData();
            final String scheme = intent.getScheme();
            final Set<String> categories = intent.getCategories();
            // 0x8 is Intent.FLAG_DEBUG_LOG_RESOLUTION; when it is set, every matching step is
            // written to the verbose log.
            final boolean b = (0x8 & intent.getFlags()) != 0x0;
            if (b) {
                Log.v("LocalBroadcastManager", "Resolving type " + typeIfNeeded + " scheme " + scheme + " of intent " + intent);
            }
            final ArrayList list = ((HashMap<String, ArrayList>)this.actionMap).get(intent.getAction());
            if (list == null) {
                // An action that no filter lists queues nothing and does not wake the handler.
                return;
            }
            if (b) {
                Log.v("LocalBroadcastManager", "Action list: " + list);
            }
            Object o = null;
            for (int i = 0; i < list.size(); ++i) {
                final ReceiverRecord receiverRecord = (ReceiverRecord) list.get(i);
                if (b) {
                    Log.v("LocalBroadcastManager", "Matching against filter " + receiverRecord.filter);
                }
                // registered marks records already taken in this pass. A record appears in the
                // list once per time its filter names the action, and the mark keeps it from being
                // queued twice for one intent.
                if (receiverRecord.registered) {
                    if (b) {
                        Log.v("LocalBroadcastManager", "  Filter's target already added");
                    }
                }
                else {
                    // IntentFilter.match returns a non-negative quality code on success or a
                    // negative reason code on failure.
                    final int match = receiverRecord.filter.match(action, typeIfNeeded, scheme, data, categories, "LocalBroadcastManager");
                    if (match >= 0) {
                        if (b) {
                            Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                        }
                        Object o2;
                        if ((o2 = o) == null) {
                            o2 = new ArrayList();
                        }
                        ((ArrayList<ReceiverRecord>)o2).add(receiverRecord);
                        receiverRecord.registered = true;
                        o = o2;
                    }
                    else if (b) {
                        int n = 0;
                        // Maps the failure code to a reason for the log: -1 gives 4 ("type"), -2
                        // gives 3 ("data"), -3 gives 2 ("action"), -4 gives 1 ("category"), and
                        // anything else gives "unknown reason".
                        switch (match) {
                            default: {
                                n = -1;
                                break;
                            }
                            case -1: {
                                n = 4;
                                break;
                            }
                            case -2: {
                                n = 3;
                                break;
                            }
                            case -3: {
                                n = 2;
                                break;
                            }
                            case -4: {
                                n = 1;
                                break;
                            }
                        }
                        Log.v("LocalBroadcastManager", "  Filter did not match: " + ((n != 1) ? ((n != 2) ? ((n != 3) ? ((n != 4) ? "unknown reason" : "type") : "data") : "action") : "category"));
                    }
                }
            }
            if (o != null) {
                // Clears the marks so the same records can match the next intent.
                for (int j = 0; j < ((ArrayList)o).size(); ++j) {
                    ((ArrayList<ReceiverRecord>)o).get(j).registered = false;
                }
                ((ArrayList<MultiPurposeHolder>)this.devices).add(new MultiPurposeHolder(intent, (ArrayList<ReceiverRecord>)o, 7));
                // Posts message 1 only when none is waiting, so a burst of sends is delivered by a
                // single pass of executePendingBroadcasts.
                if (!((ScanHandler) this.handler).hasMessages(1)) {
                    ((ScanHandler) this.handler).sendEmptyMessage(1);
                }
            }
        }
    }
    
    /**
     * Removes every registration of the receiver. A receiver that was never registered returns at
     * once.
     */
    public void unregisterReceiver(final BroadcastReceiver obj) {
        synchronized (this.receiverMap) {
            final ArrayList list = (ArrayList) ((HashMap)this.receiverMap).remove(obj);
            if (list == null) {
                return;
            }
            for (int i = list.size() - 1; i >= 0; --i) {
                final ReceiverRecord receiverRecord = (ReceiverRecord) list.get(i);
                // Marking a record dead makes executePendingBroadcasts skip deliveries that were
                // already queued before this call.
                receiverRecord.dead = true;
                for (int j = 0; j < receiverRecord.filter.countActions(); ++j) {
                    final String action = receiverRecord.filter.getAction(j);
                    final ArrayList list2 = ((HashMap<String, ArrayList>)this.actionMap).get(action);
                    if (list2 != null) {
                        // Walks backwards so removing entry k does not shift entries that have not
                        // been visited yet. Records are matched to the receiver by identity.
                        for (int k = list2.size() - 1; k >= 0; --k) {
                            final ReceiverRecord receiverRecord2 = (ReceiverRecord) list2.get(k);
                            if (receiverRecord2.receiver == obj) {
                                receiverRecord2.dead = true;
                                list2.remove(k);
                            }
                        }
                        // An action with no records left is dropped, so sendBroadcast finds null
                        // and returns early.
                        if (list2.size() <= 0) {
                            ((HashMap)this.actionMap).remove(action);
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers the queued broadcasts (message 1 of the main-looper handler): each pending intent
     * goes to the receivers matched in sendBroadcast, skipping those unregistered since. Broadcasts
     * sent while delivering are queued again and delivered in the next pass.
     */
    public void executePendingBroadcasts() {
        while (true) {
            final MultiPurposeHolder[] pending;
            synchronized (this.receiverMap) {
                final ArrayList<MultiPurposeHolder> queue = (ArrayList<MultiPurposeHolder>) this.devices;
                if (queue.isEmpty()) {
                    return;
                }
                // The queue is copied and emptied under the lock and delivered after leaving it.
                // Other threads can therefore send or unregister while onReceive runs, and their
                // broadcasts land in the next pass of the outer loop.
                pending = queue.toArray(new MultiPurposeHolder[0]);
                queue.clear();
            }
            for (final MultiPurposeHolder broadcast : pending) {
                for (final ReceiverRecord receiverRecord : (ArrayList<ReceiverRecord>) broadcast.secondary) {
                    // Re-checks dead at delivery time, because unregisterReceiver may have run
                    // after sendBroadcast queued this record.
                    if (!receiverRecord.dead) {
                        receiverRecord.receiver.onReceive((Context) this.context, (Intent) broadcast.primary);
                    }
                }
            }
        }
    }
    
    @Override
    public void onFailure(final okhttp3.Call call, final IOException ex) {
        // A transport failure is reported to the listener as an interrupted task, with retry set
        // to true, when a listener exists.
        TraceLog.error(ex, "b03", "onFailure call=" + call);
        final ClientFileDownloadCallback.OnClientFileDownloadCallbackListener config = (ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler;
        if (config != null) {
            final String taskId = ((ShareFiles) context).taskId;
            config.receiveFailure(taskId, true, "user interrupt");
        }
    }
    
    @Override
    public void onResponse(final okhttp3.Call call, final okhttp3.Response response) {
        TraceLog.info("b03", "onResponse call=" + call + ", response=" + response);
        try {
            // A non-2xx response is reported the same way as a transport failure, and the finally
            // block still closes the body.
            if (!response.isSuccessful()) {
                final ClientFileDownloadCallback.OnClientFileDownloadCallbackListener config = (ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler;
                if (config != null) {
                    final String taskId = ((ShareFiles) context).taskId;
                    config.receiveFailure(taskId, true, "user interrupt");
                }
                return;
            }
            final String name = HttpHeaderNames.CONTENT_TYPE.toString();
            // tar archives are read in mode 2, everything else in mode 1
            final int archiveType = "application/x-tar".equals(response.header(name)) ? 2 : 1;
            // The body stream is wrapped in a reader that splits the archive into entries, using
            // the mode chosen from Content-Type.
            final InputStream stream = response.body().byteStream();
            final ArchiveReader archiveReader = new ArchiveReader(stream, archiveType);
            synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getTaskStatusCache()) {
                // LOCK in the status cache means the task was stopped before data arrived. The
                // cancel flag is set once and waiters are woken, then the method returns without
                // writing any file.
                if (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getTaskStatusCache().get(((ShareFiles) context).taskId) == SyncConstants.LOCK) {
                    TraceLog.info("b03", "cancelFlag");
                    synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag()) {
                        if (!((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().get()) {
                            ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().set(true);
                            ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().notifyAll();
                        }
                    }
                    return;
                }
                final ClientFileDownloadCallback.OnClientFileDownloadCallbackListener config = (ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler;
                if (config != null) {
                    final String taskId2 = ((ShareFiles) context).taskId;
                    // SECOND_LOCK marks the task as receiving. The read loop stops when this
                    // status changes.
                    config.updateTaskStatusCache(taskId2, SyncConstants.SECOND_LOCK);
                }
            }
            // The first failure's code for onShareError: 0 is read there as a full disk ("no enough
            // space"), -2 a read that failed mid-entry, -4 a write that failed otherwise.
            final AtomicInteger atomicInteger = new AtomicInteger();
            final ShareFiles shareFiles = (ShareFiles) context;
            ((HashMap<String, long[]>) devices).put(shareFiles.taskId, new long[shareFiles.fileCount]);
            int n2 = 0;
            long receivedBytes = 0L;
            try {
                while (true) {
                    final ArchiveEntry2 entry = archiveReader.nextEntry();
                    if (entry == null) {
                        break;
                    }
                    // Stops when the archive holds more entries than fileCount; extra entries are
                    // ignored.
                    if (n2 >= ((ShareFiles) context).fileCount) {
                        TraceLog.warn("b03", "files count " + ((ShareFiles) context).fileCount);
                        break;
                    }
                    String substring = entry.getName();
                    // Only the part after the last separator is kept as the file name; for
                    // example, "dir/a.JPG" becomes "a.JPG".
                    final int lastIndex = substring.lastIndexOf(File.separator);
                    if (lastIndex >= 0) {
                        substring = substring.substring(lastIndex + 1);
                    }
                    final MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    final int lastIndex2 = substring.lastIndexOf(".");
                    String substring2;
                    if (lastIndex2 < 0) {
                        substring2 = null;
                    }
                    else {
                        substring2 = substring.substring(lastIndex2 + 1);
                    }
                    // The extension is lowercased before the lookup, so "a.JPG" is looked up as
                    // "jpg". A name with no dot gets a null MIME type.
                    final String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(substring2 == null ? null : substring2.toLowerCase());
                    // Each file is written under a temporary name made from the task id and index;
                    // for example, task "t1" and index 2 give "t1_2._tmp".
                    final MotoShareFile motoShareFile = new MotoShareFile((ConnectService) receiverMap, substring, ((ShareFiles) context).taskId + "_" + n2 + "._tmp", mimeTypeFromExtension);
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("download start index:");
                    sb2.append(n2);
                    sb2.append(" fileName:");
                    sb2.append(substring);
                    sb2.append(" mimeType:");
                    sb2.append(mimeTypeFromExtension);
                    TraceLog.info("b03", sb2.toString());
                    final ClientFileDownloadCallback.OnClientFileDownloadCallbackListener helper3 = (ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler;
                    if (helper3 != null) {
                        helper3.getFilesNameCollect().put(motoShareFile, substring);
                    }
                    final long totalSz = ((ShareFiles) context).totalSize;
                    synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag()) {
                        if (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().get()) {
                            return;
                        }
                        // onShareStart fires only for the first entry, and its progress slot is
                        // reset before any bytes are counted.
                        if (n2 == 0) {
                            final String taskId3 = ((ShareFiles) context).taskId;
                            ((IShareProcessCallback) actionMap).onShareStart(taskId3, n2, totalSz);
                            ((HashMap<String, long[]>) devices).get(taskId3)[n2] = 0L;
                        }
                    }
                    long cancelledFiles = 0L;
                    try (OutputStream fileOutputStream = motoShareFile.getFileOutputStream()) {
                        // Copies in chunks of 262144 bytes (256 KiB).
                        final byte[] buffer = new byte[262144];
                        while (true) {
                            int n;
                            try {
                                // Checked before every read: any status other than SECOND_LOCK,
                                // such as a cancel from another thread, sets the cancel flag,
                                // wakes waiters and abandons the download.
                                if (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getTaskStatusCache().get(((ShareFiles) context).taskId) != SyncConstants.SECOND_LOCK) {
                                    synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag()) {
                                        ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().set(true);
                                        ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().notifyAll();
                                    }
                                    return;
                                }
                                n = archiveReader.input.read(buffer);
                            }
                            catch (IOException ex3) {
                                synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getTaskStatusCache()) {
                                    if (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getTaskStatusCache().get(((ShareFiles) context).taskId) == SyncConstants.LOCK) {
                                        synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag()) {
                                            ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().set(true);
                                            ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().notifyAll();
                                        }
                                        return;
                                    }
                                }
                                if (atomicInteger.get() == 0) {
                                    atomicInteger.set(-2);
                                }
                                TraceLog.error(ex3, "b03", "");
                                n = -1;
                            }
                            if (n < 0) {
                                break;
                            }
                            synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag()) {
                                if (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().get()) {
                                    break;
                                }
                                final String taskId4 = ((ShareFiles) context).taskId;
                                final HashMap<String, long[]> progress = (HashMap<String, long[]>) devices;
                                // receivedBytes counts across all files and is compared before
                                // this chunk is added, so each progress report gives the bytes
                                // received before the current chunk.
                                if (receivedBytes - progress.get(taskId4)[n2] >= 0L) {
                                    progress.get(taskId4)[n2] = receivedBytes;
                                    ((IShareProcessCallback) actionMap).onShareProgress(taskId4, n2, receivedBytes, totalSz);
                                }
                            }
                            fileOutputStream.write(buffer, 0, n);
                            final long n3 = n;
                            // cancelledFiles counts the bytes written for this entry only; it is
                            // compared with the entry size below.
                            cancelledFiles += n3;
                            receivedBytes += n3;
                        }
                    }
                    catch (IOException ex) {
                        TraceLog.error(ex, "b03", "");
                        if (atomicInteger.get() == 0) {
                            // A write failing with ENOSPC leaves the code at 0, and any other
                            // write failure sets -4. Either way only the first error is kept.
                            if (ex.getCause() instanceof ErrnoException && ((ErrnoException) ex.getCause()).errno == OsConstants.ENOSPC) {
                                atomicInteger.set(0);
                            }
                            else {
                                atomicInteger.set(-4);
                            }
                        }
                    }
                    synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag()) {
                        if (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().get()) {
                            return;
                        }
                        long size = entry.getSize();
                        // A short count may be caused by a cancel still in progress. Waiting on
                        // the flag for up to 500 ms lets a cancel end the method quietly instead
                        // of reporting a broken file.
                        if (cancelledFiles != size) {
                            // give a cancellation a short moment to arrive before judging the file
                            try {
                                ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().wait(500L);
                            }
                            catch (InterruptedException ignored) {
                            }
                            if (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().get()) {
                                return;
                            }
                            size = entry.getSize();
                        }
                        if (cancelledFiles == size) {
                            TraceLog.info("b03", "download finish index:" + n2);
                            final ShareFiles shareFiles2 = (ShareFiles) context;
                            // onShareFinish fires only when the entry at the last expected index
                            // completes.
                            if (n2 == shareFiles2.fileCount - 1) {
                                ((IShareProcessCallback) actionMap).onShareFinish(shareFiles2.taskId, n2, totalSz);
                            }
                            ++n2;
                            continue;
                        }
                        TraceLog.severe("b03", "download break index:" + n2);
                        // An incomplete file is deleted and no later entries are read; the check
                        // after the loop reports the shortfall.
                        motoShareFile.delete();
                        break;
                    }
                }
            }
            catch (IOException ex) {
                TraceLog.error(ex, "b03", "");
            }
            finally {
                try {
                    // The reader is closed even on the early returns from a cancel; the outer
                    // finally separately closes the response.
                    archiveReader.close();
                }
                catch (IOException ex9) {
                    TraceLog.error(ex9, "b03", "");
                }
            }
            synchronized (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag()) {
                if (!((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().get()) {
                    // Fewer completed files than fileCount means an error. The method first waits
                    // up to 500 ms so that a concurrent cancel wins over reporting the error.
                    if (n2 < ((ShareFiles) context).fileCount) {
                        try {
                            ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().wait(500L);
                        }
                        catch (InterruptedException ex7) {
                            TraceLog.error(ex7, "b03", "");
                        }
                        if (((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().get()) {
                            return;
                        }
                        final IShareProcessCallback cfb = (IShareProcessCallback) actionMap;
                        final String taskId5 = ((ShareFiles) context).taskId;
                        // Reports the index of the first file that did not complete, together with
                        // the stored error code.
                        cfb.onShareError(taskId5, n2, atomicInteger.get());
                        if (atomicInteger.get() == 0) {
                            ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getResultReason().set("no enough space");
                        }
                    }
                    ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getEndFlag().set(true);
                    ((ClientFileDownloadCallback.OnClientFileDownloadCallbackListener) handler).getCancelFlag().notifyAll();
                }
            }
        }
        catch (Throwable t) {
            // Any throwable, including checked ones, propagates unchanged, while the finally block
            // still closes the response.
            throw rethrow(t);
        }
        finally {
            response.close();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves as it is. The
        // RuntimeException return type lets callers write "throw rethrow(t)" so the compiler sees
        // the method end.
        throw (T) thrown;
    }
}
