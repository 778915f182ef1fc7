package com.motorola.mobiledesktop.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.peer.StandInPeer;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * A file shared to the app (the share sheet's "send to PC" target) and sent to the stand-in PC peer paired from the
 * start: the phone's file engine (gojni's stand-in) offers it, the phone invites the peer over the link (file-exchange
 * service), the peer takes it into its folder with the same bytes, the sheet shows the share of bytes sent while the
 * send runs and then reports it done, and the send's size and duration are counted.
 */
@RunWith(FreshSandboxRunner.class)
// Each test its own sandbox: the app's singletons keep the first Application made in a sandbox (see PeerLinkTest); set
// per method, as Robolectric drops a method's package that starts with the class's.
public class FileSendTest {
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.files.FileSendTest.one")
    public void aFileSharedToThePeerArrivesInItsFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));

        // a file in the phone's shared storage, which the user lets the app read in full (all-files access)
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[16 << 20];
        new Random(7).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        Robolectric.setupContentProvider(MediaStoreHost.class, "media").files.put(7L, file);

        // shared from another app to the "send to PC" target, then the peer picked in its device row
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/7"))
                .setComponent(new ComponentName(app, Phone2PcFilesTransferActivity.class));
        Activity sheet = start.startActivity(share);
        RecyclerView devices = sheet.findViewById(R.id.allDevicesRv);
        for (long end = System.currentTimeMillis() + 10000; devices.getChildCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertTrue("the peer is offered in the device row", devices.getChildCount() > 0);
        devices.getChildAt(0).performClick();

        // the sheet shows the share sent while the send runs, and tells it done once the peer has taken all its bytes
        TextView state = sheet.findViewById(R.id.transferStateTv);
        String done = app.getString(R.string.file_send_one_success);
        Set<String> shown = new TreeSet<>();
        state.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                shown.add(text.toString());
            }

            public void afterTextChanged(Editable text) {
            }
        });
        for (long end = System.currentTimeMillis() + 30000; !done.contentEquals(state.getText()) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertEquals(done, state.getText().toString());
        assertTrue("a share between 0% and 100% shown: " + shown, shown.stream().anyMatch(text -> text.matches("[1-9][0-9]?%")));
        assertArrayEquals(bytes, Files.readAllBytes(new File(peer.folder, "report.pdf").toPath()));

        // the telemetry thread counts the send's size and then its duration (in the telemetry manager's store)
        SharedPreferences telemetry = Analytics2.getInstance().context.getSharedPreferences("telemetry", Context.MODE_PRIVATE);
        for (long end = System.currentTimeMillis() + 5000; !telemetry.contains("params#fl_tran_dur") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ProgramStart.idle();
        }
        assertTrue(telemetry.getString("params#f_trns", "").contains("size"));
        assertTrue(telemetry.getString("params#fl_tran_dur", "").contains("dur"));
    }

    /** Two files shared at once (SEND_MULTIPLE, several streams) both arrive in the peer's folder. */
    @Test
    @Config(instrumentedPackages = "com.motorola.mobiledesktop.files.FileSendTest.multiple")
    public void twoFilesSharedAtOnceBothArriveInItsFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart start = new ProgramStart();
        StandInPeer peer = ProgramStart.startPeer(app, new File(app.getFilesDir(), "peer"));
        start.toDashboard();
        assertTrue(ProgramStart.awaitPeerLink(30000));
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        ArrayList<Uri> uris = new ArrayList<>();
        byte[][] bytes = {new byte[3 << 20], new byte[1 << 20]};
        for (int i = 0; i < 2; i++) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "part" + i + ".pdf");
            file.getParentFile().mkdirs();
            new Random(i).nextBytes(bytes[i]);
            Files.write(file.toPath(), bytes[i]);
            media.files.put(7L + i, file);
            uris.add(Uri.parse("content://media/external/file/" + (7 + i)));
        }

        Activity sheet = start.startActivity(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).setComponent(new ComponentName(app, Phone2PcFilesTransferActivity.class)));
        RecyclerView devices = sheet.findViewById(R.id.allDevicesRv);
        for (long end = System.currentTimeMillis() + 10000; devices.getChildCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        devices.getChildAt(0).performClick();
        TextView state = sheet.findViewById(R.id.transferStateTv);
        String done = app.getString(R.string.file_send_more_success);
        for (long end = System.currentTimeMillis() + 30000; !done.contentEquals(state.getText()) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
        }
        assertEquals(done, state.getText().toString());
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(bytes[i], Files.readAllBytes(new File(peer.folder, "part" + i + ".pdf").toPath()));
        }
    }

    /**
     * Host: the device's media store, as a file manager shares a file of the shared storage (its _data path, name,
     * size and content); a collection is asked for one item by "_id=?".
     */
    public static class MediaStoreHost extends ContentProvider {
        public final Map<Long, File> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            long id = selectionArgs != null && selectionArgs.length > 0 ? Long.parseLong(selectionArgs[0]) : ContentUris.parseId(uri);
            File file = files.get(id);
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name", "_size"};
            MatrixCursor cursor = new MatrixCursor(columns);
            if (file != null) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals("_data") ? file.getPath() : columns[i].equals("_display_name") ? file.getName()
                            : columns[i].equals("_size") ? (Object) file.length() : columns[i].equals("_id") ? (Object) id : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return files.containsKey(ContentUris.parseId(uri)) ? "application/pdf" : null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
