// Stand-in for the native library android-server (libandroid-server.so): the RDP server the phone runs for a PC's
// Remote Desktop client, with its protocol stack, screen renderer and H.264/audio sinks, which is not rebuilt. It is a
// plain stand-in: it speaks no RDP on the network. It keeps what the Java side hands the library (the addresses it
// serves, the server callbacks, its settings, the display, the frames and audio it is given, the client pointer and
// the clipboard listener) and plays the server's side of a session on the callbacks as the library would: listening
// once started, and for a client that connects (connectClient, standing in for the PC) the connect, and after
// onAuthorized the first desktop size, activation and the remote surface; files the PC copies (copyFilesOnPc) are
// announced on the clipboard listener and served, locked, at any offset; a disk the PC redirects (redirectDiskOnPc, a
// folder standing in for it) is announced to the EFS manager and its files listed, described and read. Robolectric
// shadows of RdpServerManager, RdpSettingsUtils, RdpInputManager, RdpClient, RdpClipboardManager and RdpEfsManager
// (src/test) forward their native methods here.
package com.motorola.mobiledesktop.rdpnative;

import com.motorola.mobiledesktop.IServerResponse;
import com.motorola.mobiledesktop.RdpResolution;
import com.motorola.mobiledesktop.efs.BasicInfo;
import com.motorola.mobiledesktop.efs.EfsFile;
import com.motorola.mobiledesktop.efs.EfsFileStandardInfo;
import com.motorola.mobiledesktop.utils.PointerIcon;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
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

    // disk redirection (RdpEfsManager's natives)
    /** The EFS manager the library calls back (its nativeInit registers it). */
    public static volatile Object efsManager;
    /** The PC's redirected disks, by device id: the folders standing in for them. */
    public static final Map<Integer, File> pcDisks = new ConcurrentHashMap<>();
    /** The PC's files the phone has open, by file id. */
    public static final Map<Integer, RandomAccessFile> openPcFiles = new ConcurrentHashMap<>();
    private static final AtomicLong nextFileId = new AtomicLong(1);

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

    // ---- RdpEfsManager ----

    /** The PC redirects a disk: the server announces it (type 8, a disk) on the manager's callback, as JNI calls it. */
    public static void redirectDiskOnPc(int deviceId, String name, File folder) {
        pcDisks.put(deviceId, folder);
        Object manager = efsManager;
        if (manager != null) {
            onServerThread(() -> {
                try {
                    java.lang.reflect.Method announce = manager.getClass().getDeclaredMethod("onDeviceAnnounced", int.class, int.class, String.class);
                    announce.setAccessible(true);
                    announce.invoke(manager, 8, deviceId, name);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** The file at an EFS path ("/dir/name", "" for the root) of a redirected disk; null for no such disk. */
    private static File pcFile(int deviceId, String path) {
        File disk = pcDisks.get(deviceId);
        return disk == null ? null : path == null || path.isEmpty() ? disk : new File(disk, path);
    }

    /** A folder's entries with their times, sizes and attributes (16 for a folder, 128 a plain file); null when absent. */
    public static EfsFile[] listPcFiles(int deviceId, String path) {
        File folder = pcFile(deviceId, path);
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return null;
        }
        String parent = path.replaceAll("^/+", "");
        EfsFile[] files = new EfsFile[children.length];
        for (int i = 0; i < children.length; i++) {
            File f = children[i];
            files[i] = new EfsFile(deviceId, parent, f.getName(), f.lastModified(), f.lastModified(), f.lastModified(),
                    f.lastModified(), f.length(), f.isDirectory() ? 16 : 128);
        }
        return files;
    }

    public static BasicInfo getPcBasicInfo(int deviceId, String path) {
        File f = pcFile(deviceId, path);
        if (f == null || !f.exists()) {
            return null;
        }
        long time = f.lastModified();
        return new BasicInfo(time, time, time, time, (f.isDirectory() ? 16 : 128) | (f.canWrite() ? 0 : 1));
    }

    public static EfsFileStandardInfo getPcStandardInfo(int deviceId, String path) {
        File f = pcFile(deviceId, path);
        return f == null || !f.exists() ? null : new EfsFileStandardInfo(f.length(), f.isDirectory());
    }

    /** Opens a file of a redirected disk for reading; its file id, or -1. */
    public static int openPcFile(int deviceId, String path) {
        File f = pcFile(deviceId, path);
        if (f == null) {
            return -1;
        }
        try {
            int fileId = (int) nextFileId.getAndIncrement();
            openPcFiles.put(fileId, new RandomAccessFile(f, "r"));
            return fileId;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Up to size bytes at offset of an open file (empty at its end); null when it isn't open. */
    public static byte[] readPcFile(int fileId, int size, long offset) {
        RandomAccessFile file = openPcFiles.get(fileId);
        if (file == null) {
            return null;
        }
        try {
            byte[] data = new byte[(int) Math.max(0, Math.min(size, file.length() - offset))];
            file.seek(offset);
            file.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean closePcFile(int fileId) {
        RandomAccessFile file = openPcFiles.remove(fileId);
        try {
            if (file != null) {
                file.close();
            }
            return file != null;
        } catch (IOException e) {
            return false;
        }
    }
}
