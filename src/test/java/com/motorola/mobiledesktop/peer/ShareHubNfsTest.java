package com.motorola.mobiledesktop.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The share hub mounts the stand-in PC peer's NFS share, with the peer paired from the start: the phone's
 * handshake (1001) goes to the peer, which serves its folder with the project's NFS server and answers with
 * its ports and fingerprint; the phone's NFS client mounts it, and the peer's folder and a file's bytes are
 * read through the phone's documents provider from the root the phone gives for the peer.
 */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest).
@Config(instrumentedPackages = "com.motorola.mobiledesktop.peer.ShareHubNfsTest")
public class ShareHubNfsTest {
    private static final String AUTHORITY = "com.lenovo.nfsclientlib.authorities";

    @Test
    public void thePhoneMountsThePeersShareAndReadsItsFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the peer's folder, in the storage its NFS server exports
        File folder = new File(Environment.getExternalStorageDirectory(), "PeerShare");
        StandInPeer peer = ProgramStart.startPeer(app, folder);
        Files.write(new File(folder, "agenda.txt").toPath(), "Monday: review the slides".getBytes(StandardCharsets.UTF_8));
        ShareHubChannel.of(peer).serveOverNfs(peer, app);
        ProgramStart start = new ProgramStart();
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // the root the share hub gives for the peer once its NFS client has mounted the peer's share
        Uri root = null;
        for (int i = 0; i < 600 && root == null; i++) {
            ProgramStart.idle();
            Thread.sleep(50);
            if (FileStationR4Dispatcher.getInstance().getDeviceMountStatus(peer.realDeviceId) == 4) {
                root = FileStationR4Dispatcher.getInstance().getRootUriByDevice(peer.realDeviceId);
            }
        }
        assertNotNull("the phone mounted the peer's share", root);

        // as the documents UI opens that root: its children, the peer's folder, and the file's bytes
        String folderId = child(app, DocumentsContract.getRootId(root), "PeerShare");
        assertNotNull(folderId);
        String fileId = child(app, folderId, "agenda.txt");
        assertNotNull(fileId);
        try (InputStream in = app.getContentResolver().openInputStream(DocumentsContract.buildDocumentUri(AUTHORITY, fileId))) {
            assertEquals("Monday: review the slides", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The document id of the child named name of the document parentId, through the provider; null when none. */
    private static String child(Application app, String parentId, String name) {
        List<String> names = new ArrayList<>();
        try (Cursor children = app.getContentResolver().query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, parentId), null, new Bundle(), null)) {
            children.moveToPosition(-1); // as a cursor read across processes starts (the provider also keeps a copy)
            while (children.moveToNext()) {
                String displayName = children.getString(children.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME));
                names.add(displayName);
                if (name.equals(displayName)) {
                    return children.getString(children.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID));
                }
            }
        }
        System.out.println("children of " + parentId + ": " + names);
        return null;
    }
}
