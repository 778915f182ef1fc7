package com.motorola.luceneandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.filesearch.R;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.MediaStoreHost;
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

    @Test
    public void emptySearchSaysNoFilesMatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");

        ProgramStart start = new ProgramStart();
        Activity search = start.runSteps(start.startActivity(ProgramStart.intent(MainActivity.class.getName())), "click:search");
        TextView message = search.findViewById(R.id.message);
        assertEquals("No matching files", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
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
}
