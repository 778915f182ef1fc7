// Stand-in for the native library android-server (libandroid-server.so): the RDP server the phone runs for a PC's
// Remote Desktop client, with its protocol stack, screen renderer and H.264/audio sinks, which is not rebuilt. It is a
// plain stand-in: it speaks no RDP on the network. It keeps what the Java side hands the library (the addresses it
// serves, the server callbacks, its settings, the display, the frames and audio it is given, the client pointer and
// the clipboard listener) and plays the server's side of a session on the callbacks as the library would: listening
// once started, and for a client that connects (connectClient, standing in for the PC) the connect, and after
// onAuthorized the first desktop size, activation and the remote surface; files the PC copies (copyFilesOnPc) are
// announced on the clipboard listener and served, locked, at any offset. Robolectric shadows of RdpServerManager,
// RdpSettingsUtils, RdpInputManager, RdpClient and RdpClipboardManager (src/test) forward their native methods here.
package com.motorola.mobiledesktop.rdpnative;

import com.motorola.mobiledesktop.IServerResponse;
import com.motorola.mobiledesktop.RdpResolution;
import com.motorola.mobiledesktop.utils.PointerIcon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class AndroidServerStandIn {
    /** Setting 1000: the server encodes H.264 (the only encoding the host uses). */
    public static final int SETTING_H264 = 1000;

    /** A client of the server, as the PC would present itself. */
    public static final class Client {
        public final String pcName;
        public final String ip;
        public final String userName;
        public final String password;
        public final boolean reconnect;
        public final int width;
        public final int height;

        public Client(String pcName, String ip, String userName, String password, boolean reconnect, int width, int height) {
            this.pcName = pcName;
            this.ip = ip;
            this.userName = userName;
            this.password = password;
            this.reconnect = reconnect;
            this.width = width;
            this.height = height;
        }
    }

    public static volatile IServerResponse response;
    public static volatile String[] listeningIps;
    public static volatile boolean running;
    public static volatile boolean authorized;
    public static volatile boolean displaySuspended;
    public static volatile int displayId = -1;
    public static volatile RdpResolution initialResolution;
    public static volatile int desktopWidth;
    public static volatile int desktopHeight;
    public static volatile long currentClient;
    public static final AtomicLong frames = new AtomicLong();
    public static final AtomicLong frameBytes = new AtomicLong();
    public static final AtomicLong audioBytes = new AtomicLong();
    public static final Map<Long, Client> clients = new ConcurrentHashMap<>();
    public static final Map<Integer, Integer> settings = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);
    /** The server's own thread, on which it calls back as the native one does. */
    private static final ExecutorService serverThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "android-server");
        t.setDaemon(true);
        return t;
    });

    // pointer (RdpInputManager's natives)
    public static volatile boolean inputReady;
    public static volatile boolean inputSuspended;
    public static volatile int pointerX;
    public static volatile int pointerY;
    public static volatile int pointerDisplay = -1;
    public static volatile int remotePointerType = -1;
    public static final Map<Integer, PointerIcon> pointerIcons = new ConcurrentHashMap<>();

    // clipboard channel (RdpClipboardManager's natives)
    public static volatile Object clipboardListener;
    public static volatile String localClipboardText;
    private static final AtomicLong nextRequestId = new AtomicLong(1);
    /** The files the PC copied, by clip data id, in list order (their bytes, as the PC serves them on request). */
    public static final Map<Integer, byte[][]> pcClipFiles = new ConcurrentHashMap<>();
    /** The clip data a lock holds, by lock id. */
    public static final Map<Integer, Integer> clipLocks = new ConcurrentHashMap<>();
    private static final AtomicLong nextLockId = new AtomicLong(1);

    static {
        settings.put(SETTING_H264, 1);
    }

    private AndroidServerStandIn() {
    }

    private static void onServerThread(Runnable task) {
        serverThread.execute(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                System.out.println("android-server stand-in: callback failed: " + e);
            }
        });
    }

    // ---- RdpServerManager ----

    public static void runServer(String[] phoneIps) {
        listeningIps = phoneIps;
        running = true;
        IServerResponse r = response;
        if (r != null) {
            onServerThread(() -> r.onServerListening(phoneIps));
        }
    }

    public static void stopServer() {
        running = false;
        authorized = false;
        long client = currentClient;
        if (client != 0) {
            disconnectClient();
        }
        listeningIps = null;
    }

    /** The PC connects: the server names it to the host by a handle. */
    public static long connectClient(Client client) {
        long handle = nextHandle.getAndIncrement();
        clients.put(handle, client);
        currentClient = handle;
        IServerResponse r = response;
        if (r != null) {
            onServerThread(() -> r.onClientConnected(handle));
        }
        return handle;
    }

    /** The host let the client in: the session's desktop is sized, activated and its surface made ready. */
    public static void onAuthorized() {
        authorized = true;
        Client client = clients.get(currentClient);
        IServerResponse r = response;
        if (client == null || r == null) {
            return;
        }
        onServerThread(() -> {
            initialResolution = r.getInitialResolution(client.width, client.height);
            desktopWidth = initialResolution.getWidth();
            desktopHeight = initialResolution.getHeight();
            r.onClientActivated();
            r.onRemoteSurfaceReady();
        });
    }

    public static void disconnectClient() {
        long handle = currentClient;
        currentClient = 0;
        authorized = false;
        if (handle != 0 && clients.remove(handle) != null) {
            IServerResponse r = response;
            if (r != null) {
                onServerThread(() -> r.onClientDisconnected(handle));
            }
        }
    }

    public static String getClientIp() {
        Client client = clients.get(currentClient);
        return client != null ? client.ip : null;
    }

    public static void updateClientByByteViaH264(byte[] frame) {
        frames.incrementAndGet();
        frameBytes.addAndGet(frame.length);
    }

    public static void updateAudioData(byte[] data, int size) {
        audioBytes.addAndGet(size);
    }

    public static void resizeClientDesktop(int width, int height, float scale, int offsetX, int offsetY) {
        desktopWidth = width;
        desktopHeight = height;
    }

    public static void suspendClientDisplay() {
        displaySuspended = true;
    }

    public static void setDisplayId(int id) {
        displayId = id;
        displaySuspended = false;
    }

    // ---- RdpSettingsUtils ----

    public static int getInt(int id) {
        Integer value = settings.get(id);
        return value != null ? value : 0;
    }

    public static boolean setInt(int id, int value) {
        settings.put(id, value);
        return true;
    }

    // ---- RdpClient ----

    public static Client client(long handle) {
        return clients.get(handle);
    }

    // ---- RdpInputManager ----

    public static void pointerReset(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public static void resetPointer() {
        pointerIcons.clear();
    }

    public static void addPointerIcons(PointerIcon[] icons) {
        for (PointerIcon icon : icons) {
            pointerIcons.put(icon.type, icon);
        }
    }

    /** The largest pointer the client's renderer draws, in pixels. */
    public static int supportedMaxPointerSize() {
        return 128;
    }

    // ---- RdpClipboardManager ----

    public static int generateRequestId() {
        return (int) nextRequestId.getAndIncrement();
    }

    /** The PC copies files on its clipboard: the server announces the list (names, sizes, attributes 0 = files). */
    public static void copyFilesOnPc(int clipDataId, String[] names, byte[][] contents) {
        pcClipFiles.put(clipDataId, contents);
        long[] sizes = new long[contents.length];
        for (int i = 0; i < contents.length; i++) {
            sizes[i] = contents[i].length;
        }
        Object listener = clipboardListener;
        if (listener instanceof com.motorola.mobiledesktop.clipboard.IRemoteClipboardListener) {
            onServerThread(() -> ((com.motorola.mobiledesktop.clipboard.IRemoteClipboardListener) listener)
                    .onFileListUpdated(clipDataId, names, sizes, new int[contents.length]));
        }
    }

    /** Locks the PC's clip data for reading; 0 when the PC holds no such clip data. */
    public static int lockClipData(int clipDataId) {
        if (!pcClipFiles.containsKey(clipDataId)) {
            return 0;
        }
        int lockId = (int) nextLockId.getAndIncrement();
        clipLocks.put(lockId, clipDataId);
        return lockId;
    }

    public static boolean unlockClipData(int lockId, int clipDataId) {
        return clipLocks.remove(lockId, clipDataId);
    }

    /** Up to size bytes of a copied file at offset (empty at its end); null when the clip data isn't locked. */
    public static byte[] readClipFile(int clipDataId, int fileIndex, long offset, int size) {
        byte[][] files = pcClipFiles.get(clipDataId);
        if (files == null || !clipLocks.containsValue(clipDataId) || fileIndex < 0 || fileIndex >= files.length) {
            return null;
        }
        byte[] file = files[fileIndex];
        int from = (int) Math.min(offset, file.length);
        return java.util.Arrays.copyOfRange(file, from, (int) Math.min(file.length, from + (long) size));
    }
}
