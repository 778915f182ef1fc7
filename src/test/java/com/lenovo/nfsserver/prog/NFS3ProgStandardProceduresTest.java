package com.lenovo.nfsserver.prog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Pair;

import com.emc.ecs.nfsclient.nfs.NfsDirectoryEntry;
import com.emc.ecs.nfsclient.nfs.NfsException;
import com.emc.ecs.nfsclient.nfs.NfsFsStat;
import com.emc.ecs.nfsclient.nfs.NfsMknodResponse;
import com.emc.ecs.nfsclient.nfs.NfsPosixAttributes;
import com.emc.ecs.nfsclient.nfs.NfsRequestBase;
import com.emc.ecs.nfsclient.nfs.NfsResponseHandler;
import com.emc.ecs.nfsclient.nfs.NfsSetAttributes;
import com.emc.ecs.nfsclient.nfs.NfsStatus;
import com.emc.ecs.nfsclient.nfs.NfsType;
import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3;
import com.emc.ecs.nfsclient.portmap.GetPortRequest;
import com.emc.ecs.nfsclient.portmap.GetPortResponse;
import com.emc.ecs.nfsclient.rpc.Xdr;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper;
import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClientMountsNfsServerTest;
import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The PC's standard NFS3 calls of the phone's server that the share's other tests do not make (NULL, SETATTR, ACCESS,
 * WRITE and COMMIT, RMDIR, READDIR, FSSTAT, FSINFO, PATHCONF, and the unsupported READLINK, SYMLINK, MKNOD and LINK),
 * and the portmapper's GETPORT, sent with the tree's own NFS client over the mount of NfsClientMountsNfsServerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class NFS3ProgStandardProceduresTest {

    @Test
    public void thePcWritesRemovesAndAsksTheSharedStorage() throws Exception {
        Robolectric.setupContentProvider(NfsClientMountsNfsServerTest.EmptyMediaStore.class, "media");
        File shared = NfsClientMountsNfsServerTest.sharedFolder();
        // the phone's storage, as FSSTAT asks it: mounted, 1000 blocks of 4096 bytes, 400 of them free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 400);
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
        Nfs3 nfs = NFSHelper.nfsInstanceMap.values().iterator().next();
        Nfs3File folder = new Nfs3File(nfs, "/nfs_run");
        Nfs3File a = folder.getChildFile("a.txt");

        assertEquals(24, nfs.nullCall().getSize()); // NULL: an accepted reply with no body
        GetPortResponse port = new GetPortResponse();
        nfs.callRpcNaked(new GetPortRequest(100003, 3), port);
        assertEquals(nfs.getPort(), port.getPort());

        NfsSetAttributes size = new NfsSetAttributes();
        size.setSize(4L);
        a.setAttributes(size);
        assertEquals(4, new File(shared, "a.txt").length());
        assertEquals(0x3f, a.access(0x3f).getAccess());
        assertEquals(4, a.write(4, List.of(ByteBuffer.wrap(" new".getBytes(StandardCharsets.UTF_8))), 0).getCount());
        a.commit(0, 8);
        assertEquals("file new", new String(Files.readAllBytes(new File(shared, "a.txt").toPath()), StandardCharsets.UTF_8));

        folder.getChildFile("photos").rmdir();
        assertFalse(new File(shared, "photos").exists());
        List<NfsDirectoryEntry> entries = new ArrayList<>();
        folder.readdir(0, 0, 8192, entries);
        List<String> names = new ArrayList<>();
        for (NfsDirectoryEntry entry : entries) {
            names.add(entry.getFileName());
        }
        Collections.sort(names);
        assertEquals(List.of("a.txt", "b.txt"), names);

        NfsFsStat stat = a.fsstat().getFsStat();
        assertEquals(1000L * 4096, stat.tbytes);
        assertEquals(400L * 4096, stat.fbytes);
        assertEquals(512 * 1024, a.fsinfo().getFsInfo().rtmax); // over the DT2 socket
        NfsPosixAttributes pathconf = a.pathconf().getPosixAttributes();
        assertEquals(1023, pathconf.getLinkMaximum());
        assertEquals(255, pathconf.getNameMaximum());

        assertSame(NfsStatus.NFS3ERR_NOTSUPP, assertThrows(NfsException.class, a::readlink).getStatus());
        assertSame(NfsStatus.NFS3ERR_NOTSUPP, assertThrows(NfsException.class,
                () -> folder.getChildFile("ln").symlink("a.txt", new NfsSetAttributes())).getStatus());
        assertSame(NfsStatus.NFS3ERR_NOTSUPP, assertThrows(NfsException.class,
                () -> folder.getChildFile("hard").link(a)).getStatus());
        // MKNOD as the PC sends it (nfs-client's own NfsMknodRequest sends procedure 10, SYMLINK)
        NfsRequestBase mknod = new NfsRequestBase(100003, 3, 11, nfs.getCredential(), folder.getFileHandle()) {
            public void marshalling(Xdr xdr) {
                super.marshalling(xdr);
                xdr.putString("fifo");
                xdr.putInt(NfsType.NFS_FIFO.getValue());
                new NfsSetAttributes().marshalling(xdr);
            }
        };
        assertSame(NfsStatus.NFS3ERR_NOTSUPP, assertThrows(NfsException.class,
                () -> nfs.callRpcWrapped(mknod, new NfsResponseHandler<NfsMknodResponse>() {
                    public NfsMknodResponse makeNewResponse() {
                        return new NfsMknodResponse(3);
                    }
                })).getStatus());

        // a write the phone cannot make (its folder was removed meanwhile) fails for the PC, not acknowledged
        Nfs3File b = folder.getChildFile("b.txt");
        b.getFileHandle();
        for (File file : shared.listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(shared.delete());
        NfsException refused = assertThrows(NfsException.class,
                () -> b.write(0, List.of(ByteBuffer.wrap("lost".getBytes(StandardCharsets.UTF_8))), 0));
        assertSame(NfsStatus.NFS3ERR_IO, refused.getStatus());
        assertFalse(refused.getMessage(), refused.getMessage().startsWith("rpc error"));
    }
}
