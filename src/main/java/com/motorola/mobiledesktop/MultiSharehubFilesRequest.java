package com.motorola.mobiledesktop;

import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Fans one uri and node query out to several single requests and merges their loaded files into
 * one list.
 */
public final class MultiSharehubFilesRequest extends FilesRequestBase {

    /** Every child's session: a child's page arrival merges again (ConnectEventHandler kind 14 -> deliverResults). */
    public ConnectEventHandler callback;
    public Handler handler;
    public List files;
    public List requests;
    /** All devices at once (no device chosen); the children get it as their async flag. */
    public boolean multiDevice;
    /** Receives the merged list once every child has finished (the view model). */
    public ListCallback owner;
    /** The folder (breadcrumb) name of the current query; null for the top level. */
    public String nodeName;

    /**
     * Drops the results on this request and on every child, then releases callback and handler.
     */
    public final void clear2() {
        session = null;
        executor = null;
        MotoDesktopLog.info("MultSharehubFilesRequest", "clear()");
        for (SingleSharehubFilesRequest request : (List<SingleSharehubFilesRequest>) requests) {
            request.session = null;
            request.executor = null;
        }
        callback = null;
        handler = null;
    }

    public final void request2(Uri uri, String nodeName) {
        this.uri = uri;
        this.nodeName = nodeName;
        MotoDesktopLog.info("MultSharehubFilesRequest", "request() uri " + uri
                + ", nodeName " + nodeName);
        // Each child restarts at offset 0 with no loaded files and count 0, so files from an
        // earlier query never mix in.
        files.clear();
        for (SingleSharehubFilesRequest request : (List<SingleSharehubFilesRequest>) requests) {
            request.uri = uri;
            request.nodeName = nodeName;
            MotoDesktopLog.debug("SingleSharehubFilesRequest", "request()");
            request.loadedFiles.clear();
            request.searching = true;
            request.count = 0;
            // Fast children get a 300 timeout and the others get 500.
            int timeout = request.async ? 300 : 500;
            request.searchFiles2(0, timeout, nodeName);
        }
    }

    public final void deliverResults() {
        // The list is rebuilt from every child on each call, so repeated calls never duplicate
        // entries.
        files.clear();
        boolean finished = true;
        int count = 0;
        for (SingleSharehubFilesRequest request : (List<SingleSharehubFilesRequest>) requests) {
            files.addAll(new ArrayList(request.loadedFiles));
            if (request.loading) {
                finished = false;
            }
            if (count < request.count) {
                count = request.count;
            }
        }
        // count is the largest count any child reports, capped at the merged size so the subList
        // below stays in range. For example, counts 8 and 12 with 10 files give 10.
        if (count > files.size()) {
            count = files.size();
        }
        if (finished) {
            Handler utilsHandler = SharehubFilesUtils.mainHandler;
            files.sort(new IndexedComparator(27));
            for (SingleSharehubFilesRequest request : (List<SingleSharehubFilesRequest>) requests) {
                if (request.searching) {
                    // Truncated in place, so files stays the synchronized list the fragment made.
                    files.subList(count, files.size()).clear();
                    break;
                }
            }
            handler.post(new DelayedRemoteTask(this, 21));
        }
    }

    public MultiSharehubFilesRequest(int requestCode, ExecutorService executor, boolean sync) {
        super(requestCode, executor, sync);
    }
}
