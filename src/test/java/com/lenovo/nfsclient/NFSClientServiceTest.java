package com.lenovo.nfsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.util.Pair;

import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSFileOperator;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper;
import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClientMountsNfsServerTest;
import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Another app binds the exported NFSClientService and, through its binder interface, connects the NFS server of the PC
 * the phone is linked to (the project's server on 127.0.0.1, mounted as in NfsClientMountsNfsServerTest), then asks a
 * document's uri, opens it, and unmounts. The connected server is in the client's map when the result reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NFSClientServiceTest {

    @Test
    public void anOutsideAppConnectsThePeersServerThroughTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(NfsClientMountsNfsServerTest.EmptyMediaStore.class, "media");
        NfsClientMountsNfsServerTest.sharedFolder();
        NfsClientMountsNfsServerTest.serveAndMount(new IServerCallback() {
            public void onNotify(Map<String, Pair<Integer, String>> changes) {
            }

            public void onReceiveMessage(Message message) {
            }

            public void onResponse(String requestId, int requestType, int status, String responseData) {
            }

            public String getSelfDeviceId() {
                return "phone-under-test";
            }
        });
        Nfs3 linked = NFSHelper.nfsInstanceMap.values().iterator().next();
        // the phone browses its mount of the peer: the link to the peer's server is open
        NFSFileOperator.INSTANCE.getFileListingWithTimeout(new Nfs3File(linked, "/nfs_run"), 10000);

        AtomicReference<IBinder> bound = new AtomicReference<>();
        app.bindService(new Intent().setComponent(new ComponentName(app, NFSClientService.class)), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound.set(service);
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        INFSClientApi api = new INFSClientApi.Stub.Proxy(bound.get()); // as from another process

        String path = "127.0.0.1:/sdcard";
        AtomicReference<Map<String, ResultStatus>> result = new AtomicReference<>();
        AtomicReference<Set<String>> seen = new AtomicReference<>();
        // while a reader holds the map, its update waits; the result waits for the update
        synchronized (NFSHelper.nfsInstanceMap) {
            api.startNfsClient(Map.of(path, String.valueOf(linked.getPort())), new INFSClientCallback.Stub() {
                public void onConnectResult(Map<String, ResultStatus> resultMap) {
                    seen.set(Set.copyOf(NFSHelper.nfsInstanceMap.keySet()));
                    result.set(resultMap);
                }
            });
            for (int i = 0; i < 30 && result.get() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Map.of(path, ResultStatus.SUCCESS), result.get());
        assertEquals(Set.of(path), NFSHelper.nfsInstanceMap.keySet());
        assertEquals(Set.of(path), seen.get());

        String document = path + "/nfs_run/a.txt";
        Uri uri = api.getDocumentUri(document);
        assertEquals("content://com.lenovo.nfsclientlib.authorities/document/" + Uri.encode(document), uri.toString());
        api.viewDocumentByID(document);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("text/plain", view.getType());

        assertTrue(api.umount(List.of(path)));
        assertTrue(NFSHelper.nfsInstanceMap.isEmpty());
    }
}
