package com.lenovo.hec.lenovoextend.nfsclientlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.Message;
import com.lenovo.nfsserver.NfsServer;
import com.lenovo.nfsserver.ServerInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The project's NFS client mounts the project's NFS server on 127.0.0.1 (DT2 socket type, which the dt2socket
 * stand-in carries over TLS with the CertJni stand-in's certificates), lists a folder made for the test (and the
 * documents provider SelectFileProvider lists the same files), reads one file's bytes back, and creates and deletes a
 * file there; through the provider, as the documents UI does, it makes a folder, renames it and reads a file's row
 * (mkdir, rename and attributes).
 */
@RunWith(FreshSandboxRunner.class)
@Config(shadows = {
        com.emc.ecs.nfsclient.network.ShadowDt2SocketJni.class,
        com.emc.ecs.nfsclient.network.ShadowCertJni.class,
        com.lenovo.nfsserver.socket.ShadowDt2SocketJni.class,
        com.lenovo.nfsserver.socket.ShadowCertJni.class},
        instrumentedPackages = {"com.emc.ecs.nfsclient.network", "com.lenovo.nfsserver.socket"})
public class NfsClientMountsNfsServerTest {

    private static final String SERVER_DEVICE = "phone-under-test";
    private static final String CLIENT_DEVICE = "peer-under-test";
    private static final int SOCKET_DT2 = 3;

    /** MediaStore of the host: no indexed files (the server then lists the folder itself). */
    public static class EmptyMediaStore extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return new MatrixCursor(projection == null ? new String[]{"_data"} : projection);
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void clientMountsServerOnLoopbackAndListsTheSharedFolder() throws Exception {
        Robolectric.setupContentProvider(EmptyMediaStore.class, "media");
        File shared = sharedFolder();
        NfsClient client = serveAndMount(new IServerCallback() {
            public void onNotify(Map<String, Pair<Integer, String>> changes) {
            }

            public void onReceiveMessage(Message message) {
            }

            public void onResponse(String requestId, int requestType, int status, String responseData) {
            }

            public String getSelfDeviceId() {
                return SERVER_DEVICE;
            }
        });

        Nfs3File folder = new Nfs3File(NFSHelper.nfsInstanceMap.values().iterator().next(), "/nfs_run");
        List<String> names = new ArrayList<>();
        for (Nfs3File f : NFSFileOperator.INSTANCE.getFileListingWithTimeout(folder, 10000)) {
            names.add(f.getName());
        }
        Collections.sort(names);
        assertEquals(List.of("a.txt", "b.txt", "photos"), names);

        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = "com.lenovo.nfsclientlib.authorities";
        providerInfo.exported = true;
        providerInfo.grantUriPermissions = true;
        providerInfo.readPermission = providerInfo.writePermission = "android.permission.MANAGE_DOCUMENTS";
        SelectFileProvider provider = Robolectric.buildContentProvider(SelectFileProvider.class).create(providerInfo).get();
        String serverUri = NFSHelper.Companion.getInstance().getServerUriBy(NFSHelper.nfsInstanceMap.keySet().iterator().next());
        String folderId = null;
        try (Cursor roots = provider.queryChildDocuments(serverUri, null, (String) null)) {
            roots.moveToPosition(-1); // as a cursor read across processes starts (the provider also keeps a copy)
            while (roots.moveToNext()) {
                if ("nfs_run".equals(roots.getString(roots.getColumnIndexOrThrow("_display_name")))) {
                    folderId = roots.getString(roots.getColumnIndexOrThrow("document_id"));
                }
            }
        }
        List<String> listed = new ArrayList<>();
        try (Cursor children = provider.queryChildDocuments(folderId, null, (String) null)) {
            children.moveToPosition(-1);
            while (children.moveToNext()) {
                listed.add(children.getString(children.getColumnIndexOrThrow("_display_name")));
            }
        }
        Collections.sort(listed);
        assertEquals(names, listed);

        byte[] bytes = new byte[64];
        int read = folder.getChildFile("a.txt").read(0, bytes.length, bytes, 0).getBytesRead();
        assertEquals("file a.txt", new String(bytes, 0, read, StandardCharsets.UTF_8));

        Nfs3File created = folder.getChildFile("c.txt");
        created.createNewFile();
        assertTrue(new File(shared, "c.txt").isFile());
        created.delete();
        assertTrue(!new File(shared, "c.txt").exists());

        // as the documents UI makes a folder, renames it and reads a file's row: mkdir, rename and attributes over NFS
        String madeId = provider.createDocument(folderId, DocumentsContract.Document.MIME_TYPE_DIR, "made");
        assertTrue(new File(shared, "made").isDirectory());
        String renamedId = provider.renameDocument(madeId, "renamed");
        assertTrue(new File(shared, "renamed").isDirectory() && !new File(shared, "made").exists());
        try (Cursor row = provider.queryDocument(renamedId, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("renamed", row.getString(row.getColumnIndexOrThrow("_display_name")));
            assertEquals(DocumentsContract.Document.MIME_TYPE_DIR, row.getString(row.getColumnIndexOrThrow("mime_type")));
        }
        try (Cursor row = provider.queryDocument(folderId + "/a.txt", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("a.txt", row.getString(row.getColumnIndexOrThrow("_display_name")));
            assertEquals(10, row.getLong(row.getColumnIndexOrThrow("_size")));
            assertEquals("text/plain", row.getString(row.getColumnIndexOrThrow("mime_type")));
        }
        client.umount();
    }

    /**
     * A document is added to the phone's storage while the peer looks at its "all files" category (the category list
     * over NFS): the phone's files observer (FilesObserverManager, on the media store's insert notice) sends the peer
     * the category change notice, and the change notice over its own NFS mount of the peer (FILECHANGENOTIFY).
     */
    @Test
    // its own sandbox: the files observer keeps the first context it is given
    @Config(instrumentedPackages = "com.lenovo.hec.lenovoextend.nfsclientlib.NfsClientMountsNfsServerTest")
    public void aNewDocumentIsNoticedToThePeerLookingAtItsCategory() throws Exception {
        MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        File shared = sharedFolder();
        AtomicReference<Map<String, Pair<Integer, String>>> notice = new AtomicReference<>();
        CountDownLatch noticed = new CountDownLatch(1);
        serveAndMount(new IServerCallback() {
            public void onNotify(Map<String, Pair<Integer, String>> changes) {
                notice.set(changes);
                noticed.countDown();
            }

            public void onReceiveMessage(Message message) {
            }

            public void onResponse(String requestId, int requestType, int status, String responseData) {
            }

            public String getSelfDeviceId() {
                return SERVER_DEVICE;
            }
        });
        Nfs3File root = new Nfs3File(NFSHelper.nfsInstanceMap.values().iterator().next(), "/");
        assertEquals(List.of(), NFSFileOperator.INSTANCE.getFileCategoryListWithTimeout(root, 0, 50, 0, 10000));
        NFSFileOperator.INSTANCE.getFileListingWithTimeout(root.getChildFile("nfs_run"), 10000);

        File document = new File(shared, "d.txt");
        try (FileOutputStream out = new FileOutputStream(document)) {
            out.write("new".getBytes(StandardCharsets.UTF_8));
        }
        Uri item = media.scan(document);
        // as the device's media store notifies an insert (Robolectric's resolver drops the flags)
        for (ContentObserver observer : shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(MediaStore.Files.getContentUri("external"))) {
            observer.dispatchChange(false, List.of(item), ContentResolver.NOTIFY_INSERT);
        }
        assertTrue(noticed.await(20, TimeUnit.SECONDS));
        String message = notice.get().get(CLIENT_DEVICE).second;
        assertTrue(message, message.contains("recent") && message.contains("d.txt"));
        // the change notice over the mount of the peer (whose NFS server here only records it)
        String received = "procedureFILECHANGENOTIFY received: path=/nfs_run/d.txt, changeType=1 (ADDED)";
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("NFSServer").stream().noneMatch(l -> l.msg.contains(received)); i++) {
            Thread.sleep(100);
        }
        assertTrue(ShadowLog.getLogsForTag("NFSServer").stream().anyMatch(l -> l.msg.contains(received)));
    }

    /** The media store of the host, with the files the test scans; a folder's listing from it is empty. */
    public static class MediaStoreHost extends EmptyMediaStore {
        private final List<File> files = new ArrayList<>();

        Uri scan(File file) {
            files.add(file);
            return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size());
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, args, sort);
            String id = uri.getLastPathSegment();
            if (projection != null && id.matches("\\d+") && Integer.parseInt(id) <= files.size()) {
                File file = files.get(Integer.parseInt(id) - 1);
                Map<String, Object> row = Map.of("_id", id, "_display_name", file.getName(), "_size", file.length(),
                        "date_modified", file.lastModified() / 1000, "_data", file.getPath(), "mime_type", "text/plain",
                        "media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT);
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    builder.add(row.get(column));
                }
            }
            return cursor;
        }
    }

    /** The folder the phone shares, made for the run: two files and a folder. */
    public static File sharedFolder() throws Exception {
        File shared = new File(Environment.getExternalStorageDirectory(), "nfs_run");
        assertTrue(shared.mkdirs() || shared.isDirectory());
        for (String name : new String[]{"a.txt", "b.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(shared, name))) {
                out.write(("file " + name).getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(new File(shared, "photos").mkdirs() || new File(shared, "photos").isDirectory());
        return shared;
    }

    /**
     * The phone's NFS server serves its storage to the peer, and the project's NFS client mounts it as the peer's share
     * (the peer both mounts the phone and is mounted by it, under its one device id).
     */
    public static NfsClient serveAndMount(IServerCallback callback) throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        NfsServer server = new NfsServer(RuntimeEnvironment.getApplication(), callback);
        server.addClientFp(CLIENT_DEVICE, com.emc.ecs.nfsclient.network.CertJni.getCertificateFp(CLIENT_DEVICE));
        CountDownLatch started = new CountDownLatch(1);
        server.startNfsServer(CLIENT_DEVICE, "127.0.0.1", new NfsServer.INFSStartListener() {
            public void onSuccess() {
                started.countDown();
            }

            public void onFailure() {
            }

            public int getServicePort(String deviceId, String protocol) {
                try {
                    return freePort();
                } catch (Exception e) {
                    return 0;
                }
            }
        }, SOCKET_DT2, Nfs3File.fileChangeNotifyVersion, 0);
        assertTrue(started.await(20, TimeUnit.SECONDS));
        ServerInfo info = server.getNfsServerInfo(CLIENT_DEVICE);

        NfsClient client = new NfsClient(CLIENT_DEVICE, "127.0.0.1", new Handler(Looper.getMainLooper()));
        // The fields of the server's handshake reply (ProtocolMsgHandler sends the path "/sdcard").
        client.setServerInfo(CLIENT_DEVICE, "/sdcard", info.mPortMapPort, info.serverFp, info.mNfsPort,
                info.mNfsDataPort, SOCKET_DT2, Nfs3File.fileChangeNotifyVersion, 0);
        CountDownLatch mounted = new CountDownLatch(1);
        AtomicReference<String> failure = new AtomicReference<>();
        client.mount(true, new NfsClient.MountCallBack() {
            public void onSuccess() {
                mounted.countDown();
            }

            public void onFailed(String res) {
                failure.set(String.valueOf(res));
                mounted.countDown();
            }

            public void onCertCheckError() {
                failure.set("certificate check failed");
                mounted.countDown();
            }
        });
        assertTrue(mounted.await(30, TimeUnit.SECONDS));
        assertEquals(null, failure.get());
        assertEquals(NfsClient.STATUS.MOUNT_SUCCESS, client.getMountStatus());
        return client;
    }
}
