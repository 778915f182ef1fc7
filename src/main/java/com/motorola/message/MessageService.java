/*
 * Keeps SMS and MMS in step with connected clients by diffing snapshots of the message store. Each
 * scan queries the current messages as a map from message id to SmsMmsInfo. It compares that map
 * with the stored snapshot to find added, removed and updated ids, and broadcasts each non-empty
 * batch through MessageHelper. The scan then replaces the snapshot with the fresh map.
 * onStartCommand registers the SIM listener and the two content observers and submits a start-up
 * task. onDestroy unregisters whatever its flags say was registered and shuts the thread pool
 * down.
 */
package com.motorola.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SubscriptionManager;

import com.motorola.message.beans.MessageBean;
import com.motorola.message.beans.MessageData;
import com.motorola.message.beans.SmsMmsInfo;
import com.motorola.mobiledesktop.ByteRangeChecker;
import com.motorola.mobiledesktop.FontProviderFactory;
import com.motorola.mobiledesktop.MessageHelper;
import com.motorola.mobiledesktop.MessageObserver;
import com.motorola.mobiledesktop.MessageServiceTask;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.SubscriptionsChangedListener;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.readyforassist.CommonForegroundService;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

// Main service class to handle SMS and MMS message synchronization
public class MessageService extends CommonForegroundService {

    public static final int DEFAULT_CODE = Activity.RESULT_CANCELED;

    /**
     * Assigned in onCreate, which the framework runs before onStartCommand; both scans and
     * onStartCommand use this reference for queries and MessageHelper lookups, so it must be set
     * before any of them runs.
     */
    public MessageService instance;
    /**
     * onStartCommand may run several times in one service lifetime, so this flag keeps the
     * listener from being added twice; onDestroy removes it only when the flag is true.
     */
    public boolean subscriptionListening = false;

    // Thread pool for background tasks
    public final ExecutorService executor = Executors.newFixedThreadPool(5);

    // Caches for existing messages to check for changes
    public HashMap smsSnapshot = new HashMap<>();
    /**
     * Maps message id strings to SmsMmsInfo and is replaced wholesale at the end of a successful
     * scan; while it is empty, a scan treats every current id as added.
     */
    public HashMap mmsSnapshot = new HashMap<>();

    public HashMap pendingSnapshots = new HashMap<>();

    // Flags and handlers for service state
    public final AtomicBoolean running = new AtomicBoolean(true);
    /**
     * Same guard pattern as subscriptionListening: set right after a successful registration and
     * cleared after unregistering in onDestroy.
     */
    public boolean smsObserverRegistered = false;
    public boolean contactObserverRegistered = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final MessageServiceTask detectChangesTask = new MessageServiceTask(this, 0);

    public final ReentrantLock lock = new ReentrantLock();

    // Listener for contact DB changes
    public final MessageObserver contactObserver = new MessageObserver(this, new Handler(Looper.getMainLooper()), 0);

    // Listener for incoming or outgoing SMS/MMS
    public final MessageObserver smsMmsObserver = new MessageObserver(this, new Handler(Looper.getMainLooper()), 1);

    // Listener for when SIM cards are added or removed
    public final SubscriptionsChangedListener subscriptionListener = new SubscriptionsChangedListener(this);

    // Scans for changes in MMS messages
    public final void detectMmsChanges() {
        MotoDesktopLog.debug("MessageService", "detectMmsChanges....");
        try {
            // Get current state of MMS messages
            HashMap current = ByteRangeChecker.queryMmsInfo(instance);
            // Added ids are current minus snapshot, removed ids are snapshot minus current, and
            // ids in both are checked for updates; for example snapshot {"3","4"} and current
            // {"4","5"} gives added {"5"}, removed {"3"}, and "4" compared field by field.
            HashSet<String> oldIds;

            // Identify added messages
            oldIds = new HashSet<>(current.keySet());
            oldIds.removeAll(mmsSnapshot.keySet());
            if (!oldIds.isEmpty()) {
                ArrayList<MessageBean> addList = new ArrayList<>();
                for (String id : oldIds) {
                    // A null bean means the message was filtered out, so it is left out of the
                    // batch but still lands in the new snapshot and will not be reported as added
                    // again.
                    MessageBean mms = ByteRangeChecker.loadMmsBean(instance, Integer.parseInt(id), false);
                    MotoDesktopLog.debug(
                            "MessageService",
                            "mms add : " + id + " , " + mms
                    );

                    // Skip if filtered
                    if (mms == null) {
                        MotoDesktopLog.warnNoDetail("MessageService",
                                "Skipping MMS add for id " + id + " - filtered out due to invalid addresses");
                        continue;
                    }

                    SmsMmsInfo info = (SmsMmsInfo) current.get(id);
                    // Only entries whose type is 2 look up their media hashes to find a matching
                    // pending request id, which is attached to the bean so a client can match the
                    // new message to its own earlier send.
                    if (info != null && info.type == 2) {
                        ArrayList mediaHash = ByteRangeChecker.queryMmsMediaHashes(instance, Integer.parseInt(id));
                        int requestId = MessageHelper.getInstance(instance).takeRequestIdByMediaHash(mediaHash);
                        mms.setRequestId(requestId);
                        MotoDesktopLog.debug(
                                "MessageService",
                                "findRequestId : " + requestId
                        );
                    }
                    addList.add(mms);
                }

                if (!addList.isEmpty()) {
                    MotoDesktopLog.debug(
                            "MessageService",
                            "send mms addList : " + addList
                    );
                    // The first constructor argument is 1 in add batches and 3 in update batches;
                    // the second is 2 in this MMS scan and 1 in the SMS scan.
                    MessageData.MessageSyncBean addData = new MessageData.MessageSyncBean(
                            1,
                            2,
                            addList
                    );
                    // Adds and updates both go out as client type 7 and deletions as type 14, with
                    // at most one batch of each kind per scan.
                    MessageHelper.getInstance(instance).sendToAllClientsOfType(7, addData);
                }
            }

            // Identify removed messages
            HashSet<String> newIds = new HashSet<>(mmsSnapshot.keySet());
            newIds.removeAll(current.keySet());
            if (!newIds.isEmpty()) {
                ArrayList<String> removeList = new ArrayList<>();
                for (String id : newIds) {
                    // The bean is loaded here only for the log line; the id goes into the delete
                    // batch whatever this returns.
                    MotoDesktopLog.debug(
                            "MessageService",
                            "mms remove: " + id + " , " + ByteRangeChecker.loadMmsBean(instance, Integer.parseInt(id), true)
                    );
                    removeList.add(id);
                }

                if (!removeList.isEmpty()) {
                    // The first argument is 2 here and 1 in the SMS scan, matching the message
                    // kind used in the sync beans.
                    MessageData.MessageDeleteBean removeData = new MessageData.MessageDeleteBean(
                            2,
                            removeList
                    );
                    MotoDesktopLog.debug(
                            "MessageService",
                            "send mms removeList : " + removeData
                    );
                    MessageHelper.getInstance(instance).sendToAllClientsOfType(14, removeData);
                }
            }

            // Identify updated messages
            if (!current.isEmpty()) {
                ArrayList<MessageBean> updateList = new ArrayList<>();
                // Only ids present in both maps are compared, and only date and read are checked,
                // so a change to any other field is not reported; for example pi.read 0 and
                // ci.read 1 reloads that message and sends it in the update batch.
                for (Object o : current.keySet()) {
                    String id = (String) o;
                    SmsMmsInfo ci = (SmsMmsInfo) current.get(id);
                    SmsMmsInfo pi = (SmsMmsInfo) mmsSnapshot.get(id);
                    // An id missing from the snapshot was already handled as an add above.
                    if (pi == null || ci == null) {
                        continue;
                    }

                    boolean dateChanged = ci.date != pi.date;
                    boolean readChanged = ci.read != pi.read;
                    if (dateChanged || readChanged) {
                        MessageBean mms = ByteRangeChecker.loadMmsBean(instance, Integer.parseInt(id), false);
                        MotoDesktopLog.debug(
                                "MessageService",
                                "mms update: " + id + " , " + mms
                        );

                        // Skip if filtered
                        if (mms == null) {
                            MotoDesktopLog.warnNoDetail("MessageService",
                                    "Skipping MMS update for id " + id + " - filtered out due to invalid addresses");
                            continue;
                        }
                        updateList.add(mms);
                    }
                }

                if (!updateList.isEmpty()) {
                    MotoDesktopLog.debug(
                            "MessageService",
                            "send mms updateList : " + updateList
                    );
                    MessageData.MessageSyncBean updateData = new MessageData.MessageSyncBean(
                            3,
                            2,
                            updateList
                    );
                    MessageHelper.getInstance(instance).sendToAllClientsOfType(7, updateData);
                }
            }

            // Update cache
            mmsSnapshot = current;
        } catch (Exception e) {
            // When anything above throws, the snapshot assignment is skipped, so the next scan
            // diffs against the old snapshot and may resend batches that went out before the
            // failure.
            ToolHelper.logErrorWithBuilder(e, new StringBuilder("DetectMmsChanges failed: "), "MessageService");
        }
        MotoDesktopLog.debug("MessageService", "DetectMmsChanges....done");
    }

    // Scans for changes in SMS messages
    public final void detectSmsChanges() {
        MotoDesktopLog.debug("MessageService", "detectSmsChanges...");
        try {
            // Get current state of SMS messages
            HashMap current = FontProviderFactory.querySmsInfo(instance);
            HashSet<String> oldIds;

            // Identify added messages
            oldIds = new HashSet<>(current.keySet());
            // Same set difference as the MMS scan: ids in the fresh query but not in smsSnapshot
            // are new.
            oldIds.removeAll(smsSnapshot.keySet());
            if (!oldIds.isEmpty()) {
                ArrayList<MessageBean> addList = new ArrayList<>();
                for (String id : oldIds) {
                    MessageBean sms = FontProviderFactory.loadSmsBean(instance, Integer.parseInt(id));
                    MotoDesktopLog.debug(
                            "MessageService",
                            "sms add : " + id + " , " + sms
                    );

                    SmsMmsInfo info = (SmsMmsInfo) current.get(id);
                    // For type 2 messages, the body is hashed as the SHA-256 hex of its UTF-8
                    // bytes and matched against the values in helper.pendingMediaHashes. The key
                    // of the first matching entry becomes the request id and that entry is
                    // removed; with no body or no match the id stays -1.
                    if (info != null && info.type == 2 && sms != null) {
                        MessageHelper helper = MessageHelper.getInstance(instance);
                        String body = sms.getBody();
                        String bodyHash;
                        if (body == null) {
                            bodyHash = null;
                        } else {
                            // A null body yields no hash, so the search below is skipped and the
                            // request id stays -1.
                            bodyHash = MessageHelper.sha256Hex(body.getBytes(StandardCharsets.UTF_8));
                        }
                        // Take the pending request whose stored hash matches this body
                        int requestId = -1;
                        if (bodyHash != null) {
                            ConcurrentHashMap pending = helper.pendingMediaHashes;
                            Iterator iterator = ((AbstractMap) pending).keySet().iterator();
                            while (iterator.hasNext()) {
                                Integer key = (Integer) iterator.next();
                                String hash = (String) pending.get(key);
                                if (hash != null && hash.equals(bodyHash)) {
                                    // Removing inside the loop is allowed on a ConcurrentHashMap,
                                    // whose iterators never throw ConcurrentModificationException.
                                    // Removing the entry consumes it, so a later message with the
                                    // same body cannot claim the same request. If two pending
                                    // entries hold equal hashes, which one is taken depends on
                                    // iteration order.
                                    pending.remove(key);
                                    requestId = key;
                                    break;
                                }
                            }
                        }
                        // Set even when no match was found, so the bean carries -1 in that case.
                        sms.setRequestId(requestId);
                        MotoDesktopLog.debug(
                                "MessageService",
                                "findRequestId : " + requestId
                        );
                    }
                    // The type 2 block above already checks for null, so a null bean from any type
                    // reaches this check and is dropped from the batch.
                    if (sms == null) {
                        continue;
                    }
                    addList.add(sms);
                }

                if (!addList.isEmpty()) {
                    MotoDesktopLog.debug(
                            "MessageService",
                            "send sms addList : " + addList
                    );
                    // Same codes as the MMS scan: 1 marks an add batch and the second argument 1
                    // marks SMS.
                    MessageData.MessageSyncBean addData = new MessageData.MessageSyncBean(
                            1,
                            1,
                            addList
                    );
                    MessageHelper.getInstance(instance).sendToAllClientsOfType(7, addData);
                }
            }

            // Identify removed messages
            HashSet<String> oldIds2 = new HashSet<>(smsSnapshot.keySet());
            // Removed ids are those in the old snapshot that the fresh query no longer returns.
            oldIds2.removeAll(current.keySet());
            if (!oldIds2.isEmpty()) {
                ArrayList<String> removeList = new ArrayList<>();
                for (String id : oldIds2) {
                    // Loaded only for logging; the id is queued for deletion regardless of the
                    // result.
                    MotoDesktopLog.debug(
                            "MessageService",
                            "sms remove: " + id + " , " + FontProviderFactory.loadSmsBean(instance, Integer.parseInt(id))
                    );
                    removeList.add(id);
                }

                if (!removeList.isEmpty()) {
                    // The argument 1 marks SMS deletions, where the MMS scan passes 2.
                    MessageData.MessageDeleteBean removeData = new MessageData.MessageDeleteBean(
                            1,
                            removeList
                    );
                    MotoDesktopLog.debug(
                            "MessageService",
                            "send sms removeList : " + removeData
                    );
                    MessageHelper.getInstance(instance).sendToAllClientsOfType(14, removeData);
                }
            }

            // Identify updated messages
            if (!current.isEmpty()) {
                ArrayList<MessageBean> updateList = new ArrayList<>();
                // Update detection uses the same rules as the MMS scan: only ids in both maps, and
                // only date or read changes.
                for (Object o : current.keySet()) {
                    String id = (String) o;
                    SmsMmsInfo ci = (SmsMmsInfo) current.get(id);
                    SmsMmsInfo pi = (SmsMmsInfo) smsSnapshot.get(id);
                    if (pi == null || ci == null) {
                        continue;
                    }

                    boolean dateChanged = ci.date != pi.date;
                    boolean readChanged = ci.read != pi.read;
                    if (dateChanged || readChanged) {
                        MessageBean sms = FontProviderFactory.loadSmsBean(instance, Integer.parseInt(id));
                        MotoDesktopLog.debug(
                                "MessageService",
                                "sms update: " + id + " , " + sms
                        );
                        // A message that can no longer be loaded is skipped, yet its fresh info
                        // still becomes part of the new snapshot.
                        if (sms == null) {
                            continue;
                        }
                        updateList.add(sms);
                    }
                }

                if (!updateList.isEmpty()) {
                    MotoDesktopLog.debug(
                            "MessageService",
                            "send sms updateList : " + updateList
                    );
                    MessageData.MessageSyncBean updateData = new MessageData.MessageSyncBean(
                            3,
                            1,
                            updateList
                    );
                    MessageHelper.getInstance(instance).sendToAllClientsOfType(7, updateData);
                }
            }

            // Update cache
            smsSnapshot = current;
        } catch (Exception e) {
            // As in the MMS scan, an exception leaves smsSnapshot unchanged, so the next scan
            // repeats the diff against the older state.
            ToolHelper.logErrorWithBuilder(e, new StringBuilder("detectSmsChanges failed: "), "MessageService");
        }
        MotoDesktopLog.debug("MessageService", "detectSmsChanges....done");
    }

    // Binding is not supported
    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // commands.
        return null;
    }

    // Called when the service is first created
    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.debug("MessageService", "onCreate");
        // Must happen before onStartCommand, which reads instance to get the system service and
        // the content resolver.
        instance = this;
    }

    // Called when the service is destroyed
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("MessageService", "onDestroy");
        try {
            // Each removal runs only if its flag shows the matching registration succeeded, and
            // the flag is cleared afterwards.
            if (subscriptionListening) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                subscriptionManager.removeOnSubscriptionsChangedListener(subscriptionListener);
                subscriptionListening = false;
            }
            if (smsObserverRegistered) {
                getContentResolver().unregisterContentObserver(smsMmsObserver);
                smsObserverRegistered = false;
            }
            if (contactObserverRegistered) {
                getContentResolver().unregisterContentObserver(contactObserver);
                contactObserverRegistered = false;
            }
        } catch (Exception e) {
            ToolHelper.logErrorWithBuilder(e, new StringBuilder("MessageService stop error: "), "MessageService");
        }
        // shutdownNow interrupts running tasks and discards queued ones; this pool accepts no
        // further work afterwards.
        executor.shutdownNow();
    }

    // Called when service is started
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        try {
            // Start listening for SIM changes
            if (!subscriptionListening) {
                // Relies on instance having been set in onCreate.
                SubscriptionManager subscriptionManager = (SubscriptionManager) instance.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                subscriptionManager.addOnSubscriptionsChangedListener(subscriptionListener);
                subscriptionListening = true;
            }

            // Run the start-up task in the background
            executor.execute(new MessageServiceTask(this, 1));

            // Start listening for SMS/MMS changes
            MotoDesktopLog.debug("MessageService", "registerSmsMmsObserver...");
            // A new start-up task is submitted on every start command, while the observers below
            // are registered at most once, guarded by their flags.
            if (!smsObserverRegistered) {
                instance.getContentResolver().registerContentObserver(
                        Uri.parse("content://mms-sms/"),
                        true,
                        smsMmsObserver
                );
                smsObserverRegistered = true;
            } else {
                MotoDesktopLog.debug("MessageService", "sms-mms observer has been registered...");
            }

            // Start listening for contact changes
            MotoDesktopLog.debug("MessageService", "registerContactObserver...");
            if (!contactObserverRegistered) {
                // Descendant notifications are enabled here too, so changes to individual contact
                // URIs are delivered as well.
                instance.getContentResolver().registerContentObserver(
                        ContactsContract.Contacts.CONTENT_URI,
                        true,
                        contactObserver
                );
                contactObserverRegistered = true;
            } else {
                MotoDesktopLog.debug("MessageService", "contact observer has been registered...");
            }

        } catch (Exception e) {
            // Each flag is set only after its registration succeeds, so after a failure here the
            // next start command retries only the steps that did not complete.
            ToolHelper.logErrorWithBuilder(e, new StringBuilder("MessageService start error: "), "MessageService");
        }

        // Return flag to tell system not to restart service if killed
        return START_NOT_STICKY;
    }
}
