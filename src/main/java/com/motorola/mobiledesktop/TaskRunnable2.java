/*
 * Runnable whose behaviour is picked by the constructor used. Kind 1 passes one lifecycle event to
 * a LifecycleRegistry and, through flag, does so at most once however often run is called. Kind 2
 * shares a list of FileItem objects through a system chooser and builds a send intent whose
 * ClipData holds every document URI. It also records the URI list in Analytics2.tempModes under
 * mode "1" when flag is true or "3" when false.
 */
package com.motorola.mobiledesktop;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public boolean flag;

    public TaskRunnable2(androidx.lifecycle.LifecycleRegistry registry, androidx.lifecycle.Lifecycle.Event event) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(event, "event");
        this.first = registry;
        this.second = event;
    }


    public TaskRunnable2(Context context, List files, boolean flag) {
        this.kind = 2;
        // The list is stored in first and the context in second, the reverse of the parameter
        // order; run relies on this.
        this.first = files;
        this.second = context;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;

        switch (this.kind) {
            case 1:
                if (!this.flag) {
                    ((androidx.lifecycle.LifecycleRegistry) first).handleLifecycleEvent((androidx.lifecycle.Lifecycle.Event) second);
                    this.flag = true;
                }
                break;

            case 2:
                List files = (List) first;
                MotoDesktopLog.debug("SharehubFilesUtils", "shareFiles: files: " + files);
                Intent intent = new Intent();
                // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which with the ClipData
                // lets the chosen app read the content URIs.
                intent.setFlags(1);
                String type;
                ClipData clipData;

                // Exactly one file uses SEND with its own MIME type; any other count, zero
                // included, uses SEND_MULTIPLE, and with zero files the ClipData stays null and no
                // mode is recorded.
                if (files.size() == 1) {
                    FileItem payload = (FileItem) files.get(0);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", payload.documentUri);
                    clipData = ClipData.newUri(((Context) second).getContentResolver(), "", payload.documentUri);
                    Analytics2 analytics = Analytics2.getInstance();
                    List uris = List.of(payload.documentUri);
                    type = this.flag ? "1" : "3";
                    if (uris != null && !uris.isEmpty()) {
                        analytics.tempModes.put(uris, type);
                    }
                    type = SharehubFilesUtils.getMimeType(payload.name);
                    if (!TextUtils.isEmpty(type)) {
                        intent.setType(type);
                    } else {
                        intent.setType("*/*");
                    }
                } else {
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    String type2;
                    Iterator iterator;
                    clipData = null;
                    ArrayList uris = new ArrayList();
                    iterator = files.iterator();

                    while (iterator.hasNext()) {
                        FileItem payload = (FileItem) iterator.next();
                        uris.add(payload.documentUri);
                        if (clipData == null) {
                            // The first URI creates the ClipData with an empty label and each
                            // later one is appended, keeping the list order.
                            clipData = ClipData.newUri(((Context) second).getContentResolver(), "", payload.documentUri);
                        } else {
                            clipData.addItem(new ClipData.Item(payload.documentUri));
                        }
                    }

                    Analytics2 analytics = Analytics2.getInstance();
                    type2 = this.flag ? "1" : "3";
                    if (!uris.isEmpty()) {
                        analytics.tempModes.put(uris, type2);
                    }
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    intent.setType("*/*");
                }

                intent.setClipData(clipData);

                try {
                    ((Context) second).startActivity(Intent.createChooser(intent, (CharSequence) null));
                } catch (ActivityNotFoundException e) {
                    MotoDesktopLog.debug("SharehubFilesUtils", "shareFiles: start activity failed: " + e.getMessage());
                }
        }

    }
}
