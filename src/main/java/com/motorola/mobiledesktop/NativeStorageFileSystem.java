/*
 * Presents a set of mount points as one virtual drive for the cloud-drive protocol. Incoming paths
 * use backslashes. Each path is normalized and handed to the WifiDirectStorageManager, which
 * splits it into a path inside a mount point plus the CloudFileProtocol that owns it; the call is
 * then forwarded there. Listing the root returns the mount points themselves, while any other
 * operation aimed directly at a mount point is refused. start builds the worker and manager
 * handler threads and registers the mount points, stop tears them down, and scheduleRefresh only
 * works between the two.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Pair;

import com.motorola.clouddrive.server.data.FileNode;
import com.motorola.clouddrive.server.data.SocketPacket;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NativeStorageFileSystem implements CloudFileProtocol {
    public final Context context;
    public final WifiDirectStorageManager mountManager;
    /**
     * Both are null while stopped; start sets them and stop clears them, so start can run again
     * after stop.
     */
    public HandlerThread workerThread = null;
    public ScanEventHandler fileHandler = null;

    public NativeStorageFileSystem(Context context) {
        this.context = context;
        this.mountManager = new WifiDirectStorageManager(context, 1);
    }

    /**
     * Only backslashes are converted, so on Android "\DCIM\a.jpg" becomes "/DCIM/a.jpg"; all other
     * characters are kept.
     */
    public static String normalizePath(String path) {
        return path.replace('\\', File.separatorChar);
    }

    @Override
    public final byte[] readChunk(String path, long offset, long mtime, long chunkSize, FileNode node) {
        String normalizedPath = normalizePath(path);
        // A parent equal to the separator means the path names a mount point itself, such as "/X",
        // which has no bytes to read. The root "/" has a null parent and passes this test.
        if (File.separator.equals(new File(normalizedPath).getParent())) {
            return null;
        }
        // The pair holds the path relative to the mount point first and the delegate protocol
        // second; here the pair and both halves are checked for null before forwarding.
        Pair resolveMountPath = this.mountManager.resolveMountPoint(normalizedPath);
        if (resolveMountPath == null) {
            return null;
        }
        String mountPath = (String) resolveMountPath.first;
        CloudFileProtocol cloudFileProtocol = (CloudFileProtocol) resolveMountPath.second;
        if (mountPath == null || cloudFileProtocol == null) {
            return null;
        }
        return cloudFileProtocol.readChunk(mountPath, offset, mtime, chunkSize, node);
    }

    @Override
    public final List listFiles(String path) {
        // The root is recognized only as the raw single backslash, before normalization.
        boolean isRoot = "\\".equals(path);
        WifiDirectStorageManager wifiDirectStorageManager = this.mountManager;
        if (isRoot) {
            ArrayList arrayList = new ArrayList();
            wifiDirectStorageManager.getClass();
            ArrayList<FileEntry3> mountPoints;
            // The list is copied under the manager's lock and iterated afterwards, so writers
            // holding the same lock cannot change it during the loop.
            synchronized (wifiDirectStorageManager.lock) {
                mountPoints = new ArrayList<FileEntry3>((ArrayList) wifiDirectStorageManager.mountPointList);
            }
            for (FileEntry3 mountPoint : mountPoints) {
                FileNode fileNode = new FileNode(mountPoint.name, mountPoint.file);
                // Every mount point is reported as a directory with extended attribute 1 added.
                fileNode.setIsDirectory(true);
                fileNode.addExtAttributes(1);
                arrayList.add(fileNode);
            }
            return arrayList;
        }
        Pair resolveMountPath = wifiDirectStorageManager.resolveMountPoint(NativeStorageFileSystem.normalizePath(path));
        // An unresolved path yields an empty list rather than null.
        return resolveMountPath != null ? ((CloudFileProtocol) resolveMountPath.second).listFiles((String) resolveMountPath.first) : new ArrayList();
    }

    @Override
    public final SocketPacket.Type truncateFile(String path, FileNode fileNode, long size) {
        String normalizedPath = normalizePath(path);
        if (File.separator.equals(new File(normalizedPath).getParent())) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        Pair resolveMountPath = this.mountManager.resolveMountPoint(normalizedPath);
        // A null relative path means no mount point matched, and that is reported as access
        // denied, as in the other write operations.
        String mountPath = (String) resolveMountPath.first;
        return mountPath != null ? ((CloudFileProtocol) resolveMountPath.second).truncateFile(mountPath, fileNode, size) : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
    }

    // Debounces refreshes per path: a pending message for the same path is replaced by a new one.
    public final void scheduleRefresh(String path) {
        ScanEventHandler fileHandler = this.fileHandler;
        // Does nothing before start or after stop.
        if (fileHandler == null) {
            return;
        }
        String previous;
        // For each path, the map holds the String instance carried by its pending message.
        // Handler.removeMessages matches the object by identity, so the stored instance, not the
        // new argument, is needed to cancel that message. Refreshes for "a" at 0 ms and 300 ms
        // leave a single message, delivered at 800 ms.
        synchronized ((HashMap) fileHandler.payload) {
            previous = (String) ((HashMap) fileHandler.payload).remove(path);
            ((HashMap) fileHandler.payload).put(path, path);
        }
        if (previous != null) {
            fileHandler.removeMessages(1, previous);
        }
        fileHandler.sendMessageDelayed(fileHandler.obtainMessage(1, path), 500L);
    }

    public final void start() {
        // If already started, a second call returns without creating threads.
        if (this.fileHandler != null) {
            return;
        }
        HandlerThread handlerThread = new HandlerThread("NativeStorageFileSystem");
        this.workerThread = handlerThread;
        handlerThread.start();
        this.fileHandler = new ScanEventHandler(this, this.workerThread.getLooper());
        WifiDirectStorageManager wifiDirectStorageManager = this.mountManager;
        // The manager's thread, handler and executor are created only when it has none yet.
        if ((Handler) wifiDirectStorageManager.p2pChannel == null) {
            HandlerThread managerThread = new HandlerThread("MountPointManager");
            wifiDirectStorageManager.p2pManager = managerThread;
            managerThread.start();
            wifiDirectStorageManager.p2pChannel = new Handler(((HandlerThread) wifiDirectStorageManager.p2pManager).getLooper());
            wifiDirectStorageManager.connectionListener = new HandlerExecutor(wifiDirectStorageManager.p2pChannel, 0);
            // Mount points are registered only when no StorageManager is held, so they are not
            // added twice.
            if ((StorageManager) wifiDirectStorageManager.cardView == null) {
                // The categories entry is registered before the storage volumes.
                String categories = ((Context) wifiDirectStorageManager.context).getString(R.string.categories);
                FileEntry3 categoriesMount = new FileEntry3(categories, null, new LocalFileSystem((Context) wifiDirectStorageManager.context));
                categoriesMount.options.mount();
                synchronized (wifiDirectStorageManager.lock) {
                    ((HashMap) wifiDirectStorageManager.mountPointsByName).put(categories, categoriesMount);
                    ((ArrayList) wifiDirectStorageManager.mountPointList).add(categoriesMount);
                }
                StorageManager storageManager = ((Context) wifiDirectStorageManager.context).getSystemService(StorageManager.class);
                wifiDirectStorageManager.cardView = storageManager;
                List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                if (storageVolumes != null) {
                    // At start, only volumes whose state is mounted or mounted_ro, compared
                    // without regard to case, are added. Later changes arrive through the callback
                    // registered right after this loop, on the manager's executor.
                    for (StorageVolume volume : storageVolumes) {
                        if (!volume.getState().equalsIgnoreCase("mounted")
                                && !volume.getState().equalsIgnoreCase("mounted_ro")) {
                            continue;
                        }
                        wifiDirectStorageManager.onVolumeMounted(volume);
                    }
                }
                ((StorageManager) wifiDirectStorageManager.cardView).registerStorageVolumeCallback((HandlerExecutor) wifiDirectStorageManager.connectionListener, (MountPointCallback) wifiDirectStorageManager.stateReceiver);
            }
        }
    }

    public final void stop() {
        WifiDirectStorageManager wifiDirectStorageManager = this.mountManager;
        Handler handler = (Handler) wifiDirectStorageManager.p2pChannel;
        if (handler != null) {
            // Pending messages on the manager handler are dropped before its thread quits, so
            // nothing queued runs after teardown.
            handler.removeCallbacksAndMessages(null);
            ((HandlerThread) wifiDirectStorageManager.p2pManager).quitSafely();
            wifiDirectStorageManager.p2pChannel = null;
            wifiDirectStorageManager.p2pManager = null;
            wifiDirectStorageManager.connectionListener = null;
            StorageManager storageManager = (StorageManager) wifiDirectStorageManager.cardView;
            if (storageManager != null) {
                // The callback is unregistered first. Then every mount point is unmounted, and the
                // volume, name and list collections are emptied together under the lock.
                storageManager.unregisterStorageVolumeCallback((MountPointCallback) wifiDirectStorageManager.stateReceiver);
                wifiDirectStorageManager.cardView = null;
                synchronized (wifiDirectStorageManager.lock) {
                    for (FileEntry3 mountPoint : (ArrayList<FileEntry3>) wifiDirectStorageManager.mountPointList) {
                        mountPoint.options.unmount();
                    }
                    ((HashMap) wifiDirectStorageManager.mountPointsByVolume).clear();
                    ((HashMap) wifiDirectStorageManager.mountPointsByName).clear();
                    ((ArrayList) wifiDirectStorageManager.mountPointList).clear();
                }
            }
        }
        Handler workerHandler = this.fileHandler;
        if (workerHandler != null) {
            // The worker handler is stopped last, discarding any pending refresh messages.
            workerHandler.removeCallbacksAndMessages(null);
            this.workerThread.quitSafely();
            this.fileHandler = null;
            this.workerThread = null;
        }
    }

    @Override
    public final SocketPacket.Type deleteNode(String path, FileNode fileNode) {
        String normalizedPath = normalizePath(path);
        // Mount points themselves cannot be deleted.
        if (File.separator.equals(new File(normalizedPath).getParent())) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        Pair resolveMountPath = this.mountManager.resolveMountPoint(normalizedPath);
        String mountPath = (String) resolveMountPath.first;
        return mountPath != null ? ((CloudFileProtocol) resolveMountPath.second).deleteNode(mountPath, fileNode) : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
    }

    @Override
    public final SocketPacket.Type getStatus(String path) {
        String normalizedPath = normalizePath(path);
        if (File.separator.equals(new File(normalizedPath).getParent())) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        Pair resolveMountPath = this.mountManager.resolveMountPoint(normalizedPath);
        String mountPath = (String) resolveMountPath.first;
        return mountPath != null ? ((CloudFileProtocol) resolveMountPath.second).getStatus(mountPath) : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
    }

    @Override
    public final SocketPacket.Type renameNode(String path, FileNode fileNode) {
        String normalizedPath = normalizePath(path);
        if (File.separator.equals(new File(normalizedPath).getParent())) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        Pair resolveMountPath = this.mountManager.resolveMountPoint(normalizedPath);
        String mountPath = (String) resolveMountPath.first;
        return mountPath != null ? ((CloudFileProtocol) resolveMountPath.second).renameNode(mountPath, fileNode) : SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
    }

    @Override
    public final SocketPacket.Type uploadChunk(String path, FileNode fileNode, long offset, byte[] data) {
        String normalizedPath = normalizePath(path);
        if (File.separator.equals(new File(normalizedPath).getParent())) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        Pair resolveMountPath = this.mountManager.resolveMountPoint(normalizedPath);
        String mountPath = (String) resolveMountPath.first;
        if (mountPath == null) {
            return SocketPacket.Type.CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED;
        }
        return ((CloudFileProtocol) resolveMountPath.second).uploadChunk(mountPath, fileNode, offset, data);
    }
}
