package com.motorola.luceneandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.filesearch.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The Lucene search screens: documents written to the shared storage (and listed by the media store) show as new on
 * the document list, its index button has the app's Lucene indexer index their content, and a word typed into the
 * search screen lists the documents whose text holds it.
 */
@RunWith(FreshSandboxRunner.class)
@Config(instrumentedPackages = "com.motorola.luceneandroid.LuceneSearchTest")
public class LuceneSearchTest {
    @Test
    public void documentsIndexedThenFoundByTheirText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        folder.mkdirs();
        MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        media.scan(write(folder, "notes.txt", "Repairs to the lighthouse lamp are due in spring."));
        media.scan(write(folder, "recipe.txt", "Flour, sugar and two eggs."));
        media.scan(write(folder, "todo.txt", "Call the lighthouse keeper about the lamp."));

        ProgramStart start = new ProgramStart();
        Activity search = start.startActivity(ProgramStart.intent(MainActivity.class.getName()));
        Activity list = start.runSteps(search, "click:load_file");
        assertTrue(list instanceof DocumentListActivity);
        RecyclerView documents = list.findViewById(R.id.documentRecyclerView);
        await(() -> documents.getAdapter() != null && documents.getChildCount() == 3);
        assertEquals("[new notes.txt, new recipe.txt, new todo.txt]", rows(documents, R.id.stateTextView, R.id.documentNameTextView));

        start.runSteps(list, "click:index_file");
        await(list::isFinishing);
        assertEquals("index finished", ShadowToast.getTextOfLatestToast());

        start.runSteps(search, "type:searchText=lamp,click:search");
        RecyclerView files = search.findViewById(R.id.fileRecyclerView);
        await(() -> files.getVisibility() == View.VISIBLE && files.getChildCount() > 0);
        assertEquals("[notes.txt, todo.txt]", rows(files, R.id.fileNameTextView));
    }

    static File write(File folder, String name, String text) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ProgramStart.idle();
            // the frames the screens draw on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static String rows(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        java.util.Collections.sort(rows);
        return rows.toString();
    }

    /** Host: the device's media store, its files table as the media scanner fills it for the shared storage's documents. */
    public static class MediaStoreHost extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, _size INTEGER,"
                    + " date_modified INTEGER, mime_type TEXT, media_type INTEGER, relative_path TEXT)");
            return true;
        }

        public void scan(File file) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
            // a .jpg is a picture, anything else a text document
            boolean picture = file.getName().endsWith(".jpg");
            row.put(MediaStore.MediaColumns.MIME_TYPE, picture ? "image/jpeg" : "text/plain");
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, picture ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT);
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, (picture ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOCUMENTS) + "/");
            db.insert("files", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // the images collection (external/images/media) holds the pictures only
            if (uri.getPathSegments().contains("images")) {
                selection = (selection == null ? "" : "(" + selection + ") AND ") + "media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            }
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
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
