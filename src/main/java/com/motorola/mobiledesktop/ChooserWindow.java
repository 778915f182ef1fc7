/*
 * Serves several unrelated roles through one set of untyped fields, with the role fixed by the
 * constructor used: a window-view wrapper, an mDNS service registrar, a strict charset decoder, a
 * send-result callback that can close a Wi-Fi client, a UDP channel with a worker thread, and a
 * singleton that runs package-change listener tasks on one executor thread. Each method casts
 * holder, owner and handle to the types its matching constructor stored, so calling it on an
 * instance built for another role throws ClassCastException. The initialized flag likewise means
 * view added, service registered, UTF-8 charset or close-after-send, depending on role.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public final class ChooserWindow implements SendResultCallback {
    /**
     * Lazily created singleton returned by getInstance; it is always built through the int
     * constructor.
     */
    public static ChooserWindow instance;
    /**
     * Role-dependent slot: the Wi-Fi channel, the mDNS lock object, the UDP socket, the
     * main-thread handler or the package launcher callback.
     */
    public Object holder;
    public boolean initialized;
    /**
     * Role-dependent and final, so every constructor sets it: the remote client, charset,
     * application context, task queue, window manager or listener list.
     */
    public final Object owner;
    /**
     * Role-dependent slot: the send callback, cached decoder, JmDNS instance, UDP target address,
     * view or executor.
     */
    public Object handle;

    /**
     * When flag is true, each send result removes remoteClient from the channel before the
     * callback hears of it; the callback may be null.
     */
    public ChooserWindow(WifiChannel holder, boolean flag, RemoteClient remoteClient, SendCallback handle) {
        this.holder = holder;
        this.initialized = flag;
        this.owner = remoteClient;
        this.handle = handle;
    }

    /**
     * The decoder is built lazily on the first decodeBytes call; initialized records whether the
     * charset name matches UTF-8, but decoding does not read it.
     */
    public ChooserWindow(Charset charset) {
        this.owner = charset;
        this.initialized = charset.name().equals(StandardCharsets.UTF_8.name());
    }

    /**
     * The empty byte array in holder only serves as the monitor for registerService, and the
     * application context is kept instead of the passed context.
     */
    public ChooserWindow(Context context) {
        this.initialized = false;
        this.holder = new byte[0];
        this.owner = context.getApplicationContext();
    }

    public ChooserWindow(InetAddress address) {
        super();
        this.owner = new LinkedBlockingQueue<Object>();
        this.initialized = false;
        // The worker thread, a TaskRunnable in mode 5, is started before the socket is created.
        new Thread(new TaskRunnable(this, 5), "HceChannel").start();
        this.initialized = false;
        try {
            // Port 0 binds the socket to any free local port; on SocketException holder stays null
            // and only a warning is logged.
            this.holder = new DatagramSocket(new InetSocketAddress(0));
        }
        catch (SocketException e) {
            e.printStackTrace();
            MotoDesktopLog.warn("UdpHceChannel", "create datagram socket failed");
        }

        // Target is the given address on the fixed port 19150.
        this.handle = new InetSocketAddress(address, 19150);
    }

    public ChooserWindow(WindowManager windowManager, View view) {
        this.owner = windowManager;
        this.handle = view;
        // The main-looper Handler lets addView2 and removeView re-post calls made from other
        // threads.
        this.holder = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the executor-backed listener manager (the BouncyCastle Ed25519 signer role of id 1 and
     * the Ehcache service-locator role of id 4 went: library copies nothing outside constructs).
     */
    public ChooserWindow(int id) {
        // Only the default branch exists, so every id, including the 0 passed by getInstance, gets
        // the same setup.
        switch (id) {
            default:
                this.owner = new ArrayList();
                // One worker thread runs submitted tasks one at a time, in submission order.
                this.handle = Executors.newSingleThreadExecutor();
                this.initialized = false;
                this.holder = new PackageLauncherCallback(this);
                return;
        }
    }

    /**
     * Both the synchronized method and the inner class lock guard creation, so concurrent first
     * calls still produce a single instance.
     */
    public static synchronized ChooserWindow getInstance() {
        if (ChooserWindow.instance == null) {
            synchronized (ChooserWindow.class) {
                if (ChooserWindow.instance == null) {
                    ChooserWindow.instance = new ChooserWindow(0);
                }
            }
        }

        return ChooserWindow.instance;
    }

    /**
     * The listener is added on the executor thread through ScanTask2 mode 5, so it may not be
     * registered yet when this returns; this works only on the singleton role.
     */
    public void addPackageChangeListener2(MessageCallback messageCallback) {
        MotoDesktopLog.info("PackageChangeManager", "addPackageChangeListener()" + messageCallback);
        Object executor = this.handle;
        ScanTask2 scanTask = new ScanTask2(this, messageCallback, 5);
        ((ExecutorService) executor).execute(scanTask);
    }

    /**
     * Window calls must run on the main thread; from any other thread a warning with a stack trace
     * is logged and the add is posted to the main handler as ParamsRunnable mode 0.
     */
    public void addView2(WindowManager.LayoutParams layoutParams) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addViewInner(layoutParams);
            return;
        }
        MotoDesktopLog.warnWithThrowable("WindowViewWapper", "addView not in main thread", new Throwable());
        ((Handler) holder).post(new ParamsRunnable(this, layoutParams, 0));
    }

    public void addViewInner(WindowManager.LayoutParams layoutParams) {
        try {
            // The flag prevents adding the same view twice; it becomes true only after addView
            // returns, so a failed add leaves it false and a later call retries.
            if (!initialized) {
                ((WindowManager) owner).addView((View) handle, layoutParams);
                initialized = true;
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, never rethrown to the caller.
            MotoDesktopLog.warnWithThrowable("WindowViewWapper", "addViewInner error", e);
        }
    }

    /**
     * Registers this device once per enable cycle; repeat calls return early until
     * unregisterService clears the flag.
     */
    public void registerService(InetAddress inetAddress, int port, String fallbackFingerprint) {
        CommonUtils2.appendBooleanAndLog(new StringBuilder("registerService bEnabled:"), "MdnsMulticastManager", this.initialized);
        if (this.initialized) {
            return;
        }
        // The flag is set before creation, so if JmDNS.create or registration throws IOException
        // it stays true and later calls return without retrying.
        this.initialized = true;
        Hashtable properties = new Hashtable();
        // TXT record entries advertised with the service; every value is a string.
        properties.put("deviceName", MotoSettingsUtils.getDeviceName((Context) this.owner));
        properties.put("deviceId", Utils.getNonceDeviceId((Context) this.owner));
        properties.put("cap", String.valueOf(ReadyForCapabilityManager.getInstance((Context) this.owner).getFullCapability()));
        properties.put("type", String.valueOf(DeviceFeatures.getFormFactor((Context) this.owner)));
        properties.put("os", String.valueOf(DeviceFeatures.getArcDeviceType((Context) this.owner)));
        properties.put("timestamp", String.valueOf(System.currentTimeMillis()));
        properties.put("fp", fallbackFingerprint);
        // Service type for the mDNS record, with the instance named after the device and weight
        // and priority both 0.
        ServiceInfo serviceInfo = ServiceInfo.create(
                "_readyformdns._tcp.local.",
                MotoSettingsUtils.getDeviceName((Context) this.owner),
                port, 0, 0,
                properties
        );
        MotoDesktopLog.debug("MdnsMulticastManager", "registerService");
        // holder serializes creating the JmDNS instance and storing it in handle.
        synchronized (this.holder) {
            try {
                JmDNS jmDNSCreate = JmDNS.create(inetAddress);
                this.handle = jmDNSCreate;
                jmDNSCreate.registerService(serviceInfo);
            } catch (IOException e) {
                MotoDesktopLog.errorWithThrowable("MdnsMulticastManager", "registerService", e);
            }
        }
    }

    /**
     * Follows the same main-thread rule as addView2; calls from other threads post TaskDispatcher3
     * mode 28 to the main handler.
     */
    public void removeView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            removeViewInner();
            return;
        }
        MotoDesktopLog.warnWithThrowable("WindowViewWapper", "removeViewImmediate not in main thread", new Throwable());
        ((Handler) holder).post(new TaskDispatcher3(this, 28));
    }

    public void removeViewInner() {
        try {
            // Only a view this wrapper added is removed, and the flag is cleared after a
            // successful removal so a later addViewInner can add it again.
            if (initialized) {
                ((WindowManager) owner).removeViewImmediate((View) handle);
                initialized = false;
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("WindowViewWapper", "removeViewImmediateInner error", e);
        }
    }

    /**
     * Decodes the first length bytes strictly: malformed or unmappable input throws
     * IllegalArgumentException carrying the coder result text, and no characters are substituted.
     */
    public String decodeBytes(byte[] bytes, int length) {
        if (this.handle == null) {
            this.handle = ((Charset) this.owner).newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
        }
        // reset lets the one cached decoder be reused from call to call.
        CharsetDecoder decoder = ((CharsetDecoder) this.handle).reset();
        // Worst-case output size: for UTF-8 maxCharsPerByte is 1.0, so 5 bytes give a 5-char
        // buffer; a length of 0 returns early with an empty string.
        int maxChars = (int) (decoder.maxCharsPerByte() * length);
        char[] chars = new char[maxChars];
        if (maxChars == 0) {
            return new String(chars);
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes, 0, length);
        CharBuffer charBuffer = CharBuffer.wrap(chars);
        // endOfInput true marks these bytes as complete, and any result other than underflow,
        // overflow included, is treated as an error.
        CoderResult decodeResult = decoder.decode(byteBuffer, charBuffer, true);
        if (!decodeResult.isUnderflow()) {
            throw new IllegalArgumentException(decodeResult.toString());
        }
        // flush emits any remaining output; the string keeps only the chars written, so the 3
        // UTF-8 bytes of "aé" fill 2 of 3 slots and give a 2-char result.
        CoderResult flushResult = decoder.flush(charBuffer);
        if (flushResult.isUnderflow()) {
            return new String(chars, 0, charBuffer.position());
        }
        throw new IllegalArgumentException(flushResult.toString());
    }

    @Override
    public void onSuccess(String ip) {
        CommonUtils2.appendBooleanAndLog(
                LogFormatter2.buildMessage("onSuccess remoteIp:", ip, ", closeChannel:"),
                "R4WifiChannel",
                this.initialized
        );
        if (this.initialized) {
            ((WifiChannel) this.holder).removeClient((RemoteClient) owner);
        }

        SendCallback callback = (SendCallback) handle;
        if (callback != null) {
            callback.onResult(3, true);
        }
    }

    @Override
    public void onFailure(int reason, String ip, String message) {
        CommonUtils2.appendBooleanAndLog(
                LogFormatter2.buildMessage("onFailure remoteIp:", ip, ", closeChannel:"),
                "R4WifiChannel",
                this.initialized
        );
        if (this.initialized) {
            ((WifiChannel) this.holder).removeClient((RemoteClient) this.owner);
        }

        SendCallback callback = (SendCallback) this.handle;
        if (callback != null) {
            callback.onResult(3, false);
        }
    }

    /**
     * Does nothing unless a service is registered; the flag is cleared before teardown.
     */
    public void unregisterService() {
        CommonUtils2.appendBooleanAndLog(new StringBuilder("unregisterService bEnabled:"), "MdnsMulticastManager", this.initialized);
        if (!this.initialized) {
            return;
        }
        this.initialized = false;
        MotoDesktopLog.debug("MdnsMulticastManager", "unregisterService");
        JmDNS jmDNS = (JmDNS) this.handle;
        if (jmDNS != null) {
            // All services are unregistered before closing; an IOException from close is ignored,
            // and handle keeps the closed instance until the next registerService replaces it.
            jmDNS.unregisterAllServices();
            try {
                ((JmDNS) this.handle).close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Updates only while the view is added; unlike add and remove, it does not switch to the main
     * thread itself.
     */
    public void updateViewLayout2(WindowManager.LayoutParams params) {
        try {
            if (initialized) {
                ((WindowManager) owner).updateViewLayout((View) handle, params);
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("WindowViewWapper", "updateViewLayoutInner error", e);
        }
    }
}
