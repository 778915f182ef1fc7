package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadCallback;
import com.motorola.cn.shareunion.motowebsocket.IShareProcessCallback;
import com.motorola.cn.shareunion.motowebsocket.MotoShareFile;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share-union download's callback role of EcosystemDeviceHelper: how a download that stops early is reported. */
@RunWith(RobolectricTestRunner.class)
public class EcosystemDeviceHelperDownloadTest {
    /** The connection drops in the middle of the only file: a read error, not a full disk. */
    @Test
    public void aDroppedConnectionIsNotReportedAsAFullDisk() throws Exception {
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(tar)) {
            TarArchiveEntry entry = new TarArchiveEntry("a.txt");
            entry.setSize(1000);
            out.putArchiveEntry(entry);
            out.write(new byte[1000]);
            out.closeArchiveEntry();
        }
        // the header and 10 bytes of the file arrive, then the connection ends
        byte[] sent = Arrays.copyOf(tar.toByteArray(), 522);
        HashMap<String, Object> status = new HashMap<>();
        AtomicBoolean cancelFlag = new AtomicBoolean();
        AtomicReference<String> reason = new AtomicReference<>();
        EcosystemDeviceHelper helper = new EcosystemDeviceHelper(0);
        helper.context = new ShareFiles(false, "t1", "a.txt", "text/plain", 1, 1000, 0, 0, null, null);
        helper.devices = new HashMap<String, long[]>();
        helper.handler = new ClientFileDownloadCallback.OnClientFileDownloadCallbackListener() {
            public AtomicBoolean getCancelFlag() { return cancelFlag; }
            public AtomicBoolean getEndFlag() { return new AtomicBoolean(); }
            public HashMap<MotoShareFile, String> getFilesNameCollect() { return new HashMap<>(); }
            public HashMap<String, Object> getTaskStatusCache() { return status; }
            public AtomicReference<String> getResultReason() { return reason; }
            public void receiveFailure(String taskId, boolean success, String msg) { }
            public void updateTaskStatusCache(String id, Object obj) { status.put(id, obj); }
        };
        AtomicInteger errorCode = new AtomicInteger(Integer.MIN_VALUE);
        helper.actionMap = new IShareProcessCallback() {
            public void onShareConfirmed(String taskId, long offset) { }
            public void onShareStart(String taskId, int filesCount, long totalFileSize) { }
            public void onShareProgress(String taskId, int fileId, long transData, long pageNum) { }
            public void onShareCompleted(String taskId, ArrayList<String> shareFiles, boolean isSuccess) { }
            public void onShareFinish(String taskId, int filesCount, long totalFileSize) { }
            public void onShareCancelled(String taskId, Boolean isToAll, Integer reasonCode) { }
            public void onShareError(String taskId, int filesDone, int code) { errorCode.set(code); }
        };
        Request request = new Request.Builder().url("https://127.0.0.1/download?taskId=t1").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("Content-Type", "application/x-tar")
                .body(ResponseBody.create(sent, MediaType.get("application/x-tar"))).build();
        helper.onResponse(null, response);
        // -2: a read that failed mid-entry
        assertEquals(-2, errorCode.get());
        assertNull(reason.get());
    }
}
