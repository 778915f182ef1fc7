package com.lenovo.nfsserver.prog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Pair;

import com.emc.ecs.nfsclient.nfs.NfsReadWithPathResponse;
import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.google.gson.Gson;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper;
import com.lenovo.hec.lenovoextend.nfsclientlib.NfsClientMountsNfsServerTest;
import com.lenovo.nfsserver.IServerCallback;
import com.lenovo.nfsserver.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The PC's calls of the phone NFS server's vendor procedures by path (22 READTHUMBNAIL, 24 GETATTRPATH, 25 READPATH,
 * 26 CREATEPATH, 27 REMOVEBATCH), sent with the tree's own NFS client requests over the mount of
 * NfsClientMountsNfsServerTest (the project's server and client on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NFS3ProgVendorProceduresTest {

    @Test
    public void thePcReadsCreatesRemovesAndThumbnailsFilesByPath() throws Exception {
        Robolectric.setupContentProvider(NfsClientMountsNfsServerTest.EmptyMediaStore.class, "media");
        File shared = NfsClientMountsNfsServerTest.sharedFolder();
        Bitmap picture = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(shared, "photos/p.jpg"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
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
        Nfs3File pc = new Nfs3File(NFSHelper.nfsInstanceMap.values().iterator().next(), "/");

        assertEquals(10L, pc.getAttributes("/sdcard/nfs_run/a.txt").getAttributes().getSize());
        NfsReadWithPathResponse read = pc.readWithPath(5, 64, "/nfs_run/b.txt");
        assertEquals("b.txt", new String(read.getBytes(), 0, read.getBytesRead(), StandardCharsets.UTF_8));

        assertEquals("c.txt", pc.createWithPath("/nfs_run/c.txt").getName());
        assertTrue(new File(shared, "c.txt").isFile());
        String removed = pc.removeFiles(new Gson().toJson(List.of("/nfs_run/b.txt", "/sdcard/nfs_run/c.txt",
                "/nfs_run/none.txt"))).getResJson();
        assertEquals("[1,1,0]", removed);
        assertFalse(new File(shared, "b.txt").exists() || new File(shared, "c.txt").exists());

        byte[] thumbnail = pc.readThumbnail(0, "/nfs_run/photos/p.jpg").getBytes();
        Bitmap decoded = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
        assertEquals(500, decoded.getWidth());
        assertEquals(375, decoded.getHeight());
        int pixel = decoded.getPixel(250, 180);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }
}
