package com.motorola.mobiledesktop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * View model of the share-hub delete confirmation (NotShowAgainCommonDialogActivity, event 2):
 * files holds the document uris handed over by the launching screen; the delete itself runs on
 * executor (TaskRunnable kind 19), which leaves in files only the uris it deleted and then posts
 * deleteResult. deleting is true from the start of a delete, so a second tap is ignored.
 */
public final class SharehubFilesViewModel2 extends ViewModel {
    public final ArrayList files = new ArrayList();
    public final MutableLiveData deleting = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData deleteResult = new MutableLiveData();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCleared() {
        super.onCleared();
        executor.shutdown();
    }
}
