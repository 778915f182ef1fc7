package com.motorola.mobiledesktop.pkb;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the personal knowledge base app (com.motorola.ai.pkb, the on-device AI knowledge base: another
 * program), the IPkbService binder the phone binds (action com.motorola.ai.pkb.IPkbService, package
 * com.motorola.ai.pkb). Transaction 1 embeds documents (a typed list of Uris, read through the content
 * resolver with the read grant the phone gave), 2 asks a question (a key), both answering an id; 3 and 4
 * register and unregister the phone's callback, which gets each question's answer as onQueryResult (IPkbCallback
 * transaction 1: the id and the answer). In place of the app's model it answers plainly: the lines of the
 * embedded documents that hold the key (case ignored), one a line; empty when none does.
 */
public final class PkbServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "com.motorola.ai.pkb.IPkbService";
    public static final String CALLBACK = "com.motorola.ai.pkb.IPkbCallback";
    public static final ComponentName COMPONENT = new ComponentName("com.motorola.ai.pkb", "com.motorola.ai.pkb.PkbService");

    private final Context context;
    private final List<String> documents = new CopyOnWriteArrayList<>();
    private final Set<IBinder> callbacks = new CopyOnWriteArraySet<>();
    private final AtomicLong ids = new AtomicLong();

    public PkbServiceStandIn(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The intent the phone binds the service with. */
    public static Intent intent() {
        return new Intent(DESCRIPTOR).setPackage(COMPONENT.getPackageName());
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        long id;
        switch (code) {
            case 1:
                for (Uri uri : data.createTypedArrayList(Uri.CREATOR)) {
                    documents.add(read(uri));
                }
                id = ids.incrementAndGet();
                break;
            case 2:
                id = ids.incrementAndGet();
                String key = data.readString();
                // the answer comes later, from the service's own thread
                new Thread(() -> answer(id, key), "PkbServiceStandIn").start();
                break;
            case 3:
                callbacks.add(data.readStrongBinder());
                reply.writeNoException();
                return true;
            default:
                callbacks.remove(data.readStrongBinder());
                reply.writeNoException();
                return true;
        }
        reply.writeNoException();
        reply.writeLong(id);
        return true;
    }

    private String read(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException | SecurityException e) {
            return "";
        }
    }

    private void answer(long id, String key) {
        StringBuilder text = new StringBuilder();
        String wanted = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        for (String document : documents) {
            for (String line : document.split("\\r?\\n")) {
                if (!wanted.isEmpty() && line.toLowerCase(Locale.ROOT).contains(wanted)) {
                    text.append(text.length() > 0 ? "\n" : "").append(line.trim());
                }
            }
        }
        for (IBinder callback : callbacks) {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK);
                data.writeLong(id);
                data.writeString(text.toString());
                callback.transact(1, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                callbacks.remove(callback);
            } finally {
                data.recycle();
            }
        }
    }
}
