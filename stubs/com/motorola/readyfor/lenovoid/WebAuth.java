package com.motorola.readyfor.lenovoid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.motorola.mobiledesktop.TaskRunnable8;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for LenovoIdManager's web (Lenovo ID) sign-in backend and the Lenovo ID service behind it
 * (see LenovoIdManager; an outside sign-in service, not rebuilt). login opens the app's
 * WebAuthActivity with the sign-in page (a browser intent on the Lenovo ID host the app's in-app page
 * accepts, passport.lenovo.com, never fetched here, with a fresh state and the app's redirect, the
 * callback that page hands out). The page itself is the service's: signIn plays the user signing in
 * there and answers the redirect with a code. WebAuthActivity posts the redirect's code and state
 * (AuthCallbackEvent); a code with the state of this login is exchanged (TaskRunnable8, kind 6) for
 * an st token of the account, kept by LenovoIdManager; a refused one leaves the state unchanged.
 * Either way LoginCallbackEvent follows. Profiles come from the account (kind 7). The account cloud's device list:
 * each device's app registers it with the account's token (addDevice, with how the cloud reaches it, its push), the
 * account's devices are listed (devicesOf) and one is asked to pair with another device of the account (requestPairing).
 */
public final class WebAuth {
    public static final String REDIRECT = "com.motorola.mobiledesktop://callback";
    static final String REALM = "smartconnect";

    /** The service's accounts: code issued -> account, st -> account. */
    private static final Map<String, String[]> CODES = new HashMap<>();
    private static final Map<String, String[]> TOKENS = new HashMap<>();
    /** account -> its devices by id, each with its push (handed a pairing request's device id; true once it paired). */
    private static final Map<String, Map<String, Object[]>> DEVICES = new HashMap<>();

    private final LenovoIdManager manager;
    private String pendingState;

    WebAuth(LenovoIdManager manager) {
        this.manager = manager;
    }

    void login(Activity activity) {
        pendingState = UUID.randomUUID().toString();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Uri page = Uri.parse("https://passport.lenovo.com/oauth2/authorize").buildUpon()
                .appendQueryParameter("response_type", "code").appendQueryParameter("realm", REALM)
                .appendQueryParameter("redirect_uri", REDIRECT).appendQueryParameter("state", pendingState).build();
        activity.startActivity(new Intent(activity, WebAuthActivity.class)
                .putExtra("intent", new Intent(Intent.ACTION_VIEW, page)));
    }

    /**
     * The Lenovo ID sign-in page: the user signs in there with the account (email and names) and the
     * page redirects to the app with a code for it and the page's state.
     */
    public static Uri signIn(Uri page, String email, String firstName, String lastName) {
        String code = UUID.randomUUID().toString();
        synchronized (CODES) {
            CODES.put(code, new String[]{email, firstName, lastName});
        }
        return Uri.parse(page.getQueryParameter("redirect_uri")).buildUpon().appendQueryParameter("code", code)
                .appendQueryParameter("state", page.getQueryParameter("state")).build();
    }

    /** The account (email) an st token was issued to, as the Lenovo ID service checks it; null if none. */
    public static String accountOfSt(String st) {
        synchronized (CODES) {
            String[] account = st == null ? null : TOKENS.get(st);
            return account == null ? null : account[0];
        }
    }

    /** A device's app registers it with the account of its token; false for an unknown token. */
    public static boolean addDevice(String st, UserDevice.Device device, Predicate<String> push) {
        synchronized (CODES) {
            String account = accountOfSt(st);
            if (account != null) {
                DEVICES.computeIfAbsent(account, a -> new LinkedHashMap<>()).put(device.deviceId, new Object[]{device, push});
            }
            return account != null;
        }
    }

    /** The account's devices (its token's), as the account cloud lists them; null for an unknown token. */
    static ArrayList<UserDevice.Device> devicesOf(String st) {
        synchronized (CODES) {
            String account = accountOfSt(st);
            if (account == null) {
                return null;
            }
            ArrayList<UserDevice.Device> devices = new ArrayList<>();
            for (Object[] entry : DEVICES.getOrDefault(account, new HashMap<>()).values()) {
                devices.add((UserDevice.Device) entry[0]);
            }
            return devices;
        }
    }

    /** Pushes to one of the account's devices a request to pair with the device fromId: its answer; false if not the account's. */
    @SuppressWarnings("unchecked")
    static boolean requestPairing(String st, String deviceId, String fromId) {
        Object[] entry;
        synchronized (CODES) {
            String account = accountOfSt(st);
            entry = account == null ? null : DEVICES.getOrDefault(account, new HashMap<>()).get(deviceId);
        }
        return entry != null && ((Predicate<String>) entry[1]).test(fromId);
    }

    @Subscribe
    public void onAuthCallbackEvent(AuthCallbackEvent event) {
        if (event.data.state != null && event.data.state.equals(pendingState)) {
            pendingState = null;
            manager.executor.execute(new TaskRunnable8(this, event.data.code, 6));
        } else {
            EventBus.getDefault().post(new LoginCallbackEvent());
        }
    }

    public static void runPendingAction(WebAuth auth) {
    }

    /** The code's exchange at the service: the account's st, user id and name, kept by the manager. */
    public static void requestToken(WebAuth auth, String code) {
        String[] account;
        synchronized (CODES) {
            account = code == null ? null : CODES.remove(code);
            if (account != null) {
                WebAuthData data = new WebAuthData();
                data.lpsust = UUID.randomUUID().toString();
                data.userName = account[0];
                data.userId = Long.toString(Math.abs((long) account[0].hashCode()));
                data.Realm = REALM;
                TOKENS.put(data.lpsust, account);
                UkiInfo profile = new UkiInfo();
                profile.firstName = account[1];
                profile.lastName = account[2];
                auth.manager.signedIn(data, profile);
            }
        }
        EventBus.getDefault().post(new LoginCallbackEvent());
    }

    public static void fetchUkiInfo(WebAuth auth, LenovoIdManager.OnUkiInfoListener listener) {
        if (listener != null) {
            listener.onResult(auth.manager.getUkiInfoSync());
        }
    }
}
