/*
 * Bound LifecycleService whose binder lets callers request card views, re-fetch one by token,
 * register a removal callback and obtain a Messenger for touch and scan messages. Every binder
 * method first checks the calling uid, by signing certificate on release builds. A card request is
 * decoded from JSON, then createHost runs on the main-looper handler 100 ms later, evicting the
 * oldest card through the registered callback when six are shown, and the Bundle goes back through
 * the caller's callback. onCreate builds the handler, Messenger and factory the binder methods
 * use, and the card list is cleared on unbind, destroy, callback death or re-registration.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.SurfaceControlViewHost;

import androidx.lifecycle.LifecycleService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.CdmCallback;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MyWidgetsStub;
import com.motorola.mobiledesktop.PackageInfoCallbackStub;
import com.motorola.mobiledesktop.RemovePackageCallback;
import com.motorola.mobiledesktop.RemoteServiceProxy;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 为受信任的调用方创建并管理卡片视图的 service
 */
public class MyWidgetsService extends LifecycleService {

    private static final String TAG = "XTCards_MyWidgetsService";

    /**
     * Message what codes that InternalHandler handles; they arrive through the Messenger returned
     * by getMessenger.
     */
    private static final int MSG_TOUCH_EVENT = 256;
    private static final int MSG_NOTIFY_HOST_VIEW_STATUS = 128;

    /**
     * Bundle keys a touch message must carry: the host token naming the card and the parcelled
     * MotionEvent.
     */
    private static final String KEY_HOST_TOKEN = "target_host_token";
    private static final String KEY_TOUCH_EVENT = "key_touch_event";

    /**
     * Most card views kept at once; createHost tries to evict the earliest when the count reaches
     * this.
     */
    private static final int MAX_VIEW_COUNT = 6;

    /**
     * SHA-256 signing certificate digests compared, ignoring case, in isTrustyPackageName.
     */
    private static List<String> trustySignatures = Arrays.asList(
            "51ab25919e168150d816542f5aaa465919774075293de827657f68dabe9e8af3"
    );
    /**
     * Uids that already passed the signature check, so each uid is checked once per service
     * instance; a concurrent set because binder calls arrive on binder pool threads.
     */
    private final Set<Integer> whiteUidSet = ConcurrentHashMap.newKeySet();
    /**
     * When false, validateCallingUid accepts every caller.
     */
    private final boolean isReleaseSignedBuild = Utils.IS_RELEASE_BUILD;
    /**
     * Main-looper handler created in onCreate; it runs delayed card creation and is the
     * Messenger's target.
     */
    public InternalHandler mHandler;
    private Messenger messenger;
    private CardViewFactory mCardViewFactory;
    private SharedPrefsHelper mSharedPreferencesHelper = null;
    /**
     * Caller-registered binder asked to drop a card token on eviction; null when none is
     * registered or after its process died.
     */
    private RemovePackageCallback mRemovePackageCallback;

    /**
     * Shared death recipient: when the callback's process dies, the callback is forgotten and all
     * card views are cleared.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            onAppCallbackDied(this, 0);
        }
    };

    /**
     * Runs on the main looper, posted from getPackageInfo. When the factory already holds
     * MAX_VIEW_COUNT views and a live removal callback exists, the oldest card's token is sent to
     * the caller first and only then is that view dropped locally; a RemoteException aborts with
     * null. Example: with 6 cards, a seventh request removes card 1, leaving 5 before getCardView
     * adds one. With no live callback nothing is evicted and the view is still created.
     */
    private Bundle createHost(CardApplyData aCardApplyData, IBinder token, int displayId, int width, int height) {
        // 判断卡片数量是否超过限制，超过时通知调用方移除最早的卡片
        if (mCardViewFactory.getCurrentCount() >= MAX_VIEW_COUNT) {
            MotoDesktopLog.debug(TAG, "createHost: " + "reached limit: " + MAX_VIEW_COUNT);
            if (mRemovePackageCallback != null && mRemovePackageCallback.asBinder().isBinderAlive()) {
                try {
                    String firstToken = mCardViewFactory.getFirstHostTokenPair().token;
                    RemoteServiceProxy proxy = (RemoteServiceProxy) mRemovePackageCallback;
                    // Marshals by hand on the proxy's binder: interface token, then the token
                    // string, transaction code 1; reply.readException rethrows an exception the
                    // remote side reported.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.motorola.mobiledesktop.IRemovePackageCallback");
                        data.writeString(firstToken);
                        proxy.binder.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    // The local view is removed only after the remote call returned without error.
                    mCardViewFactory.removeFirstView();
                } catch (RemoteException e) {
                    MotoDesktopLog.warn(TAG, "createHost: " + "remote remove package failed: " + e.getMessage());
                    return null;
                }
            }
        }

        // 返回创建的卡片视图结果
        return mCardViewFactory.getCardView(token, aCardApplyData, displayId, width, height);
    }

    /**
     * Returns true when any SHA-256 digest reported for pkg equals any listed digest, ignoring
     * case; a package with no digests yields false.
     */
    public static boolean isTrustyPackageName(String pkg) {
        ArrayList<String> certs = Utils.getSha256SignaturesByPkg(pkg);
        for (String sign : trustySignatures) {
            for (String signature : certs) {
                if (sign.equalsIgnoreCase(signature)) return true;
            }
        }
        return false;
    }

    /**
     * Requires a non-null mRemovePackageCallback; unlinks the given recipient from it, with count
     * passed as the unlinkToDeath flags, forgets the callback and clears every card view.
     */
    private void onAppCallbackDied(IBinder.DeathRecipient aDeathRecipient, int count) {
        mRemovePackageCallback.asBinder().unlinkToDeath(aDeathRecipient, count);
        mRemovePackageCallback = null;
        mCardViewFactory.clearViewList();
    }

    /**
     * Binder returned from onBind; each method validates the calling uid before any work, so a
     * rejected caller gets a SecurityException.
     */
    MyWidgetsStub binder = new MyWidgetsStub() {
        {
            // Registers this stub as the local implementation for the descriptor, so same-process
            // queryLocalInterface returns it directly.
            this.attachInterface((IInterface) this, "com.motorola.mobiledesktop.IMyWidgetsInterface");
        }

        @Override
        public IBinder getMessenger() {
            validateCallingUid(Binder.getCallingUid());
            // Null only if onCreate has not run yet.
            if (messenger != null) {
                return messenger.getBinder();
            }
            return null;
        }

        @Override
        public void getPackageInfo(String aCardApplyDataStr, IBinder token, int displayId, int width, int height, CdmCallback aPackageInfoCallback) {
            validateCallingUid(Binder.getCallingUid());
            MotoDesktopLog.info(TAG, "getPackageInfo() called " + "hostToken:" + token + " displayId: " + displayId + " width:" + width + " height:" + height + "callback+" + aPackageInfoCallback);
            // Decoding happens on the binder thread; Gson throws on malformed JSON before anything
            // is posted.
            final CardApplyData mCardApplyData = new Gson().fromJson(aCardApplyDataStr, new TypeToken<CardApplyData>() {
            }.getType());
            // A null callback or token makes the request a no-op with no reply.
            if (aPackageInfoCallback != null && token != null) {
                // Card creation is moved to the main looper after 100 ms; the Bundle, null when
                // eviction failed, is delivered only if the callback's process is alive, and
                // delivery errors are only logged.
                mHandler.postDelayed(
                        () -> {
                            Bundle bundle = createHost(mCardApplyData, token, displayId, width, height);
                            IBinder iBinder = aPackageInfoCallback.asBinder();
                            if (iBinder.isBinderAlive()) {
                                try {
                                    ((PackageInfoCallbackStub) aPackageInfoCallback).onPackageInfo(bundle);
                                } catch (RemoteException e) {
                                    MotoDesktopLog.warn(TAG, "getPackageInfo failed: " + e.getMessage());
                                }
                            }
                        }, 100
                );
            }
        }

        // Returns an existing card's view-host Bundle by token without creating one; a null token
        // returns null.
        @Override
        public Bundle reGetPackageInfo(String token) {
            validateCallingUid(Binder.getCallingUid());
            if (token != null) {
                return mCardViewFactory.getViewHostBundleByToken(token);
            }
            return null;
        }

        // Replaces any current callback: the old one is torn down through onAppCallbackDied, which
        // also clears all card views, then the new binder gets the shared death recipient. If
        // linking throws, as it does for an already dead binder, views are cleared, the error is
        // rethrown unchecked and no callback stays registered. Passing null only unregisters.
        @Override
        public void registerRemovePackageCallback(RemovePackageCallback aRemovePackageCallback) {
            validateCallingUid(Binder.getCallingUid());
            MotoDesktopLog.debug(TAG, "registerRemovePackageCallback: " + "callback is " + (aRemovePackageCallback == null ? "null" : aRemovePackageCallback));
            if (mRemovePackageCallback != null) onAppCallbackDied(mDeathRecipient, 0);
            if (aRemovePackageCallback != null) {
                try {
                    aRemovePackageCallback.asBinder().linkToDeath(mDeathRecipient, 0);
                } catch (RemoteException e) {
                    mCardViewFactory.clearViewList();
                    throw new RuntimeException(e);
                }
            }
            mRemovePackageCallback = aRemovePackageCallback;
        }

    };

    public InternalHandler getHandlerLocal() {
        return this.mHandler;
    }

    /**
     * On non-release builds every uid passes. Otherwise a cached uid passes at once; a new uid is
     * mapped to its package name and checked against the listed digests, then cached on success or
     * rejected with SecurityException.
     */
    private void validateCallingUid(int callingUid) {

        if (!isReleaseSignedBuild) {
            return;
        }
        if (!whiteUidSet.contains(callingUid)) {
            final String pkg = getPackageManager().getNameForUid(callingUid);
            if (!isTrustyPackageName(pkg)) {
                throw new SecurityException(MiscUtils.appendInt(callingUid, "illegal access from uid: "));
            }
            whiteUidSet.add(callingUid);
        }
    }

    /**
     * super.onBind is called so LifecycleService sees the bind, but its result is replaced by the
     * stub.
     */
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        MotoDesktopLog.debug(TAG, "onBind() called with: intent = [" + intent + "]");
        return binder;
    }

    /**
     * Builds the main-looper handler, the Messenger around it and the shared CardViewFactory,
     * which the binder methods use.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new InternalHandler(Looper.getMainLooper());
        messenger = new Messenger(mHandler);
        mCardViewFactory = CardViewFactory.getInstance(this);
        mSharedPreferencesHelper = new SharedPrefsHelper(this, "sp_debug");
        MotoDesktopLog.info(TAG, "onCreate: Service created.");
    }

    @Override
    public void onDestroy() {
        mCardViewFactory.clearViewList();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MotoDesktopLog.debug(TAG, "onUnbind() called with: intent = [" + intent + "]");
        // Every card view is dropped when clients unbind, before the superclass handles the
        // unbind.
        mCardViewFactory.clearViewList();
        return super.onUnbind(intent);
    }

    /**
     * Main-looper handler for Messenger messages: touch events forwarded into a card's view, and
     * scan start or stop requests; unknown codes are ignored.
     */
    public class InternalHandler extends Handler {

        public InternalHandler(Looper looper) {
            super(looper);
        }

        /**
         * 根据 msg.arg1 停止或开始扫描设备
         */
        private void handleDisplayScan(Message msg) {
            // arg1 0 stops scanning, 1 starts it; any other value does nothing.
            if (msg.arg1 == 0) {
                // 停止扫描设备
                mCardViewFactory.tvStopScan();
            } else if (msg.arg1 == 1) {
                // 开始扫描设备
                mCardViewFactory.tvStartScan();
            }
        }

        /**
         * Reads the event and host token from the message Bundle, finds that card's
         * SurfaceControlViewHost and dispatches the event to its root view, logging whether it was
         * consumed.
         */
        private void handleTouchEvent(Message msg) {
            Bundle bundle = msg.getData();
            MotionEvent event = bundle.getParcelable(KEY_TOUCH_EVENT);
            String hostToken = bundle.getString(KEY_HOST_TOKEN);

            LogFormatter2.logWithValue("handleTouchEvent: host token is ", hostToken, TAG);

            // A message missing either key is dropped.
            if (hostToken == null || event == null) {
                return;
            }

            CardViewFactory.HostTokenPair hostTokenPair = mCardViewFactory.getHostTokenPairByToken(hostToken);
            SurfaceControlViewHost remoteView = hostTokenPair.viewHost;
            // A pair without a view host ignores the event.
            if (remoteView != null) {
                MiscUtils.logConcatBool("handleTouchEvent: dispatch touch event: ", TAG, remoteView.getView().dispatchTouchEvent(event));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOUCH_EVENT:
                    handleTouchEvent(msg);
                    break;
                case MSG_NOTIFY_HOST_VIEW_STATUS:
                    handleDisplayScan(msg);
                    break;
                default:
                    break;
            }
        }
    }

}
