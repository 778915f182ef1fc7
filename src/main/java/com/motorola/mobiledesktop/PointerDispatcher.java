package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The "SourceHce" pointer session of a Wi-Fi display (WfdSessionMonitor.hceSession): while the
 * desktop pointer is on the Wi-Fi display, the phone (the source) hands the sink the pointer's
 * icon and position over the UDP HCE channel (ChooserWindow(InetAddress), port 19150 of the peer),
 * so the sink draws the cursor itself; when the pointer leaves that display, the screen goes off
 * or the session is released, the sink is told to hide it.
 * <p>
 * Events come from the core service (PointerListenerBinder kind 1: icon type, pointer display,
 * position reset; ContentObserverStub kind 1: the desktop pointer size setting), the local
 * settings (SettingsChangeObserver kind 24), broadcasts (MultiActionReceiver kind 8: user switch,
 * screen off) and the display manager (DisplayEventDispatcher2 kind 13). Everything but the
 * position reset runs on the "SourceHce" handler thread.
 * <p>
 * Packets (big-endian, one per datagram; the layout is this class's own, nothing else in the tree
 * defines it): 1 icon [1][type int][hotspotX int][hotspotY int][png length int][png bytes],
 * 2 position [2][x int][y int], 3 visibility [3][0 hidden / 1 shown].
 */
public final class PointerDispatcher {
    private static final String TAG = "SourceHce";
    /** Shared session; WfdSessionMonitor creates it, release clears it. */
    public static volatile PointerDispatcher instance;

    public static final int MSG_ICON_TYPE = 0;
    public static final int MSG_POINTER_DISPLAY = 1;
    public static final int MSG_POINTER_SIZE = 2;
    public static final int MSG_REFRESH = 3;
    public static final int MSG_SCREEN_OFF = 4;

    public static final byte PACKET_ICON = 1;
    public static final byte PACKET_POSITION = 2;
    public static final byte PACKET_VISIBILITY = 3;

    public final Context context;
    /** The Wi-Fi display this session serves. */
    public final int watchedDisplayId;
    /** The display the pointer is on now, as the core service last reported it; -1 unknown. */
    public volatile int pointerDisplayId = -1;
    public volatile boolean destroyed = false;
    public final String peerIp;
    public final HandlerThread handlerThread;
    public final Handler handler;
    /** The UDP HCE channel to the sink. */
    public final ChooserWindow channel;
    public final DisplayManager displayManager;
    public final MotoDesktopCoreManager coreManager;

    public final PointerListenerBinder pointerListener = new PointerListenerBinder(this, 1);
    public final ContentObserverStub pointerSizeObserver = new ContentObserverStub(this, 1);
    public final SettingsChangeObserver settingsObserver;
    public final MultiActionReceiver receiver = new MultiActionReceiver(this, 8);
    public final DisplayEventDispatcher2 displayListener = new DisplayEventDispatcher2(this, 13);

    /** Last pointer type the core service reported (android.view.PointerIcon TYPE_*; 1000 arrow). */
    public int pointerType = 1000;
    public int pointerSize;
    /** Icons loaded at the current pointerSize, by pointer type. */
    public final HashMap<Integer, PointerIconData> iconCache = new HashMap<>();
    /** Whether the sink was last told to show the cursor. */
    public boolean cursorShown = false;

    /**
     * Throws IllegalStateException when the peer address cannot be used; WfdSessionMonitor then
     * keeps no session.
     */
    public PointerDispatcher(Context ctx, int displayId, String peerIp) {
        this.context = ctx.getApplicationContext();
        this.watchedDisplayId = displayId;
        this.peerIp = peerIp;
        InetAddress address;
        try {
            address = InetAddress.getByName(peerIp);
        } catch (Exception e) {
            throw new IllegalStateException("invalid peer ip: " + peerIp, e);
        }
        this.channel = new ChooserWindow(address);
        if (this.channel.holder == null) {
            closeChannel();
            throw new IllegalStateException("no HCE channel to " + peerIp);
        }
        MotoDesktopLog.info(TAG, "create session displayId:" + displayId + " peer:" + peerIp);
        this.handlerThread = new HandlerThread(TAG);
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper(), this::handleMessage);
        this.settingsObserver = new SettingsChangeObserver(this, this.handler, 24);
        this.displayManager = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);
        this.coreManager = MotoDesktopCoreManager.getInstance(this.context);
        this.pointerSize = this.coreManager.getCurrentUserPointerSize();

        Uri sizeUri = MotorolaSettingsCompat.getGlobalUriFor("desktop_pointer_icon_size");
        this.coreManager.registerPointerStateListener(displayId, this.pointerListener);
        // Null when the Motorola settings provider is absent: no setting to follow then.
        if (sizeUri != null) {
            this.coreManager.registerContentObserver(sizeUri, this.pointerSizeObserver);
            this.context.getContentResolver().registerContentObserver(sizeUri, false, this.settingsObserver);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.USER_FOREGROUND");
        filter.addAction("android.intent.action.USER_BACKGROUND");
        filter.addAction("android.intent.action.SCREEN_OFF");
        ReceiverCompat.registerReceiver(this.context, this.receiver, filter, Context.RECEIVER_EXPORTED);
        if (this.displayManager != null) {
            this.displayManager.registerDisplayListener(this.displayListener, this.handler);
        }
    }

    /** The desktop pointer size setting changed in the core service (ContentObserverStub). */
    public void onChange() {
        MotoDesktopLog.info(TAG, "pointer size setting changed");
        post(MSG_POINTER_SIZE);
    }

    /** The same setting changed in this process's settings provider (SettingsChangeObserver 24). */
    public void onSettingChanged() {
        MotoDesktopLog.info(TAG, "onSettingChanged");
        post(MSG_POINTER_SIZE);
    }

    /** The watched display changed (mode or rotation): the sink gets the cursor state again. */
    public void refresh() {
        post(MSG_REFRESH);
    }

    public void onScreenOff() {
        post(MSG_SCREEN_OFF);
    }

    /** Pointer size is per user, so a user switch reloads it. */
    public void onUserChanged() {
        MotoDesktopLog.info(TAG, "onUserChanged");
        post(MSG_POINTER_SIZE);
    }

    private void post(int what) {
        if (!this.destroyed) {
            this.handler.sendEmptyMessage(what);
        }
    }

    /**
     * The core service reset the pointer to x, y (onPointerPositionReset); runs on the caller's
     * thread. Sent only while the pointer is on the watched display.
     */
    public static void updatePointerPosition(PointerDispatcher dispatcher, int x, int y) {
        MotoDesktopLog.debug(TAG, "updatePointerPosition: " + x + ", " + y);
        if (dispatcher.destroyed || dispatcher.pointerDisplayId != dispatcher.watchedDisplayId) {
            return;
        }
        dispatcher.send(ByteBuffer.allocate(9).put(PACKET_POSITION).putInt(x).putInt(y).array());
    }

    public boolean handleMessage(Message msg) {
        if (this.destroyed) {
            return true;
        }
        switch (msg.what) {
            case MSG_ICON_TYPE:
                this.pointerType = msg.arg1;
                if (this.pointerDisplayId == this.watchedDisplayId) {
                    sendIcon();
                }
                return true;
            case MSG_POINTER_DISPLAY:
                MotoDesktopLog.info(TAG, "pointer display: " + msg.arg1 + " watched: " + this.watchedDisplayId);
                this.pointerDisplayId = msg.arg1;
                updateVisibility(true);
                return true;
            case MSG_POINTER_SIZE: {
                int size = this.coreManager.getCurrentUserPointerSize();
                if (size != this.pointerSize) {
                    this.pointerSize = size;
                    this.iconCache.clear();
                    if (this.pointerDisplayId == this.watchedDisplayId) {
                        sendIcon();
                    }
                }
                return true;
            }
            case MSG_REFRESH:
                updateVisibility(true);
                return true;
            case MSG_SCREEN_OFF:
                this.cursorShown = false;
                sendVisibility(false);
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows the cursor (icon first) while the pointer is on the watched display, else hides it;
     * force resends the state even when it did not change.
     */
    private void updateVisibility(boolean force) {
        boolean show = this.pointerDisplayId == this.watchedDisplayId;
        if (show == this.cursorShown && !force) {
            return;
        }
        this.cursorShown = show;
        if (show) {
            sendIcon();
        }
        sendVisibility(show);
    }

    private void sendIcon() {
        PointerIconData icon = this.iconCache.get(this.pointerType);
        if (icon == null) {
            try {
                icon = PointerIconData.load(this.context, this.context.getResources(), this.pointerType, this.pointerSize);
            } catch (RuntimeException e) {
                MotoDesktopLog.warnWithThrowable(TAG, "load pointer icon failed: " + this.pointerType, e);
                return;
            }
            if (icon == null) {
                return;
            }
            this.iconCache.put(this.pointerType, icon);
        }
        byte[] png = icon.bitmap != null ? icon.bitmap : new byte[0];
        send(ByteBuffer.allocate(17 + png.length).put(PACKET_ICON).putInt(icon.id)
                .putInt((int) icon.hotspotX).putInt((int) icon.hotspotY).putInt(png.length).put(png).array());
    }

    private void sendVisibility(boolean show) {
        send(new byte[]{PACKET_VISIBILITY, (byte) (show ? 1 : 0)});
    }

    /** Queues one datagram for the channel's sender thread (TaskRunnable kind 5). */
    @SuppressWarnings("unchecked")
    public void send(byte[] packet) {
        if (!this.channel.initialized) {
            ((LinkedBlockingQueue<Object>) this.channel.owner).offer(packet);
        }
    }

    /**
     * Ends the session: the sink hides the cursor, every listener is removed, the channel closes
     * and the shared instance is cleared so the next Wi-Fi display session makes a new one.
     */
    public void release() {
        synchronized (PointerDispatcher.class) {
            if (instance == this) {
                instance = null;
            }
        }
        if (this.destroyed) {
            return;
        }
        MotoDesktopLog.info(TAG, "release");
        sendVisibility(false);
        this.destroyed = true;
        this.coreManager.unregisterPointerStateListener(this.pointerListener);
        this.coreManager.unregisterContentObserver(this.pointerSizeObserver);
        this.context.getContentResolver().unregisterContentObserver(this.settingsObserver);
        try {
            this.context.unregisterReceiver(this.receiver);
        } catch (IllegalArgumentException e) {
            MotoDesktopLog.warn(TAG, "receiver not registered");
        }
        if (this.displayManager != null) {
            this.displayManager.unregisterDisplayListener(this.displayListener);
        }
        this.handler.removeCallbacksAndMessages(null);
        closeChannel();
        this.handlerThread.quitSafely();
    }

    /**
     * Marks the channel finished (the sender loop stops after the packets already queued) and
     * closes its socket once the queue has drained.
     */
    @SuppressWarnings("unchecked")
    private void closeChannel() {
        final ChooserWindow ch = this.channel;
        final LinkedBlockingQueue<Object> queue = (LinkedBlockingQueue<Object>) ch.owner;
        new Thread(() -> {
            long deadline = System.currentTimeMillis() + 500L;
            while (!queue.isEmpty() && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    break;
                }
            }
            ch.initialized = true;
            // An empty packet wakes the sender's take(); it is dropped and the loop ends.
            queue.offer(new byte[0]);
            DatagramSocket socket = (DatagramSocket) ch.holder;
            if (socket != null) {
                socket.close();
            }
        }, "HceChannelClose").start();
    }
}
