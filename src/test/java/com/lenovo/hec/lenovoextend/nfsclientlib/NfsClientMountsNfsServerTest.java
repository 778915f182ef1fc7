package com.lenovo.hec.lenovoextend.nfsclientlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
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
import java.security.KeyManagementException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The project's NFS client mounts the project's NFS server on 127.0.0.1 (DT2 socket type, which the dt2socket
 * stand-in carries over TLS with the CertJni stand-in's certificates), lists a folder made for the test (and the
 * documents provider SelectFileProvider lists the same files), reads one file's bytes back, and creates and deletes a
 * file there; through the provider, as the documents UI does, it makes a folder, renames it and reads a file's row
 * (mkdir, rename and attributes).
 */
@RunWith(RobolectricTestRunner.class)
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

    /** Android's TLS provider (Conscrypt, named AndroidOpenSSL there), stood in for by the JDK's TLS. */
    public static class AndroidOpenSslStandIn extends Provider {
        public AndroidOpenSslStandIn() {
            super("AndroidOpenSSL", "1.0", "JDK TLS under Android's provider name");
            putService(new Service(this, "SSLContext", "TLS", JdkTlsContext.class.getName(), null, null) {
                public Object newInstance(Object param) {
                    return new JdkTlsContext();
                }
            });
        }
    }

    public static class JdkTlsContext extends SSLContextSpi {
        private final SSLContext delegate;

        public JdkTlsContext() {
            try {
                delegate = SSLContext.getInstance("TLS", "SunJSSE");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) throws KeyManagementException {
            delegate.init(km, tm, sr);
        }

        protected SSLSocketFactory engineGetSocketFactory() {
            return delegate.getSocketFactory();
        }

        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            return delegate.getServerSocketFactory();
        }

        protected SSLEngine engineCreateSSLEngine() {
            return delegate.createSSLEngine();
        }

        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            return delegate.createSSLEngine(host, port);
        }

        protected SSLSessionContext engineGetServerSessionContext() {
            return delegate.getServerSessionContext();
        }

        protected SSLSessionContext engineGetClientSessionContext() {
            return delegate.getClientSessionContext();
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void clientMountsServerOnLoopbackAndListsTheSharedFolder() throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        if (Security.getProvider("AndroidOpenSSL") == null) {
            Security.addProvider(new AndroidOpenSslStandIn());
        }
        Robolectric.setupContentProvider(EmptyMediaStore.class, "media");
        Context context = RuntimeEnvironment.getApplication();

        File shared = new File(Environment.getExternalStorageDirectory(), "nfs_run");
        assertTrue(shared.mkdirs() || shared.isDirectory());
        for (String name : new String[]{"a.txt", "b.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(shared, name))) {
                out.write(("file " + name).getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(new File(shared, "photos").mkdirs());

        NfsServer server = new NfsServer(context, new IServerCallback() {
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
        String clientFp = com.emc.ecs.nfsclient.network.CertJni.getCertificateFp(SERVER_DEVICE);
        server.addClientFp(CLIENT_DEVICE, clientFp);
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

        NfsClient client = new NfsClient(SERVER_DEVICE, "127.0.0.1", new Handler(Looper.getMainLooper()));
        // The fields of the server's handshake reply (ProtocolMsgHandler sends the path "/sdcard").
        client.setServerInfo(SERVER_DEVICE, "/sdcard", info.mPortMapPort, info.serverFp, info.mNfsPort,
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
}
