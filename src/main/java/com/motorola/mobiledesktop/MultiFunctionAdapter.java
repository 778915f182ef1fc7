package com.motorola.mobiledesktop;

import api.Api;

import com.google.android.gms.tasks.OnFailureListener;
import com.lenovo.hec.vault.utils.FSLog;
import com.syteza.continuity.board.impl.IShareHubOpManager;

import org.ehcache.config.EvictionAdvisor;

import java.util.List;

/**
 * One class implementing many unrelated callback interfaces. Each method forwards to a fixed
 * helper; none reads kind (the app builds kind 7 as a failure listener and 8 as a send callback).
 */
final public class MultiFunctionAdapter implements Dispatcher, IShareHubOpManager.ShareHubUpdateCallback, OnFailureListener, SendFilesCallback2, EvictionAdvisor {
    final public int kind;

    /**
     * kind only tells the instances apart.
     */
    public MultiFunctionAdapter(int i) {
        this.kind = i;
    }

    /**
     * The argument is ignored and kind is fixed at 6.
     */
    public MultiFunctionAdapter(EventDispatcher3 eventDispatcher3) {
        this.kind = 6;
    }

    @Override
    public void cancelDownload(String taskId) {
        // The task id is passed through unchanged.
        Api.fileTransfer_CancelCloudTransfer(taskId);
    }

    /**
     * The body of ApiInitializer's share hub callback lambda: only the list size is logged.
     */
    @Override
    public void onShareHubListUpdated(List list) {
        FSLog.INSTANCE.d("ApiInitializer", "onShareHubListUpdated, dataList size: " + (list != null ? Integer.valueOf(list.size()) : null), (Throwable) null);
    }

    /**
     * The failure is only logged under the Camera2Source tag and is not rethrown.
     */
    @Override
    public void onFailure(Exception error) {
        MotoDesktopLog.errorWithThrowable("Camera2Source", "onImageAvailable", error);
    }

    @Override
    public void dispatch(Object obj, Identifiable identifiable) {
    }

    /**
     * Always false, so no pair of objects ever satisfies this predicate (Ehcache's no-advice
     * eviction advisor).
     */
    @Override
    public boolean adviseAgainstEviction(Object obj, Object obj2) {
        return false;
    }
}
