package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AI search screen's view model (log tag "SearchFileViewModel"): the search keyword and UI status,
 * the AI file-search results per device, the recent files per device and the recent apps.
 * Results of an older search are told apart by searchId (file search) and caseId (recent files).
 */
public class FileViewModel extends ViewModel {
    public final Context context = MobileDesktopApplication.instance;

    /** Main-thread handler: result lists are rebuilt and published here. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Background handler: the (delayed) keyword searches are dispatched from here. */
    public final HandlerThread searchThread = new HandlerThread("SearchFileViewModel");
    public final Handler searchHandler;

    public final MutableLiveData<SearchUiStatus> uiStatus = new MutableLiveData<>(SearchUiStatus.DEFAULT);
    public final MutableLiveData<String> searchString = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> searching = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> hideSoftInputLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshRecentAppsLiveData = new MutableLiveData<>();
    public final MutableLiveData<List> recentFilesLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> searchFinishResultLiveData = new MutableLiveData<>();
    public final MutableLiveData fileImageDataLiveData = new MutableLiveData();
    public final MutableLiveData<List> resultLiveData = new MutableLiveData<>(new ArrayList());
    /** The same LiveData: FileImageAiResultListener posts the devices' error rows as resultLiveData, AIRootFragment observes them under this name. */
    public final MutableLiveData<List> deviceErrorCodesLiveData = resultLiveData;
    public final MutableLiveData<SessionBuffer> stateLiveData = new MutableLiveData<>(new SessionBuffer());

    /** AI plugin outputs of the current file search, by device id ("" = this device). */
    public final ConcurrentHashMap<String, List<AIPluginOutputBean>> results = new ConcurrentHashMap<>();
    /** Recent files by device id ("" = this device). */
    public final ConcurrentHashMap<String, List> deviceFiles = new ConcurrentHashMap<>();
    /** Request state per device: 1 while the device's answer is awaited, 0 once it came. */
    public final ConcurrentHashMap<String, Integer> fileRequestStateMap = new ConcurrentHashMap<>();
    public final List resultGroups = new CopyOnWriteArrayList();
    public final List errorList = new CopyOnWriteArrayList();
    public final List recentApps = new CopyOnWriteArrayList();

    public volatile long searchId;
    public volatile long caseId;
    public volatile int pendingCount;
    public int searchMode;

    /** The dispatcher's listeners for this view model's recent-files (caseId) and file-search (searchId) answers. */
    public final SearchResultListener recentAIResultListener = new SearchResultListener(this);
    public final FileImageAiResultListener fileImageAIResultListener = new FileImageAiResultListener(this);

    /** The list helper's listener set by this view model. */
    private final CallbackDispatcher3 recentAppsListener;

    public FileViewModel() {
        searchThread.start();
        searchHandler = new Handler(searchThread.getLooper());
        AIDispatcher.getInstance().listeners.add(recentAIResultListener);
        AIDispatcher.getInstance().listeners.add(fileImageAIResultListener);
        // the list helper posts refreshRecentAppsLiveData on this view model when a peer's recent apps come or go
        recentAppsListener = new CallbackDispatcher3(this, 30);
        RfaListServiceHelper.getInstance(context).listener = recentAppsListener;
    }

    /** Device ids and message ids are keyed alike; a missing id stands for this device. */
    public static String normalizeDeviceId(String id) {
        return id == null ? "" : id;
    }

    /** Recent apps of every connected device, unfiltered. */
    public final void loadAll() {
        recentApps.clear();
        recentApps.addAll(allRecentApps());
    }

    /**
     * The apps of each connected device's app list whose name contains the current search string, one group a
     * device (TypedConsumer kind 12).
     */
    public final void search() {
        resultGroups.clear();
        new ArrayList(RemoteClientManager.getInstance().deviceList).forEach(new TypedConsumer(this, 12));
        recentApps.clear();
        recentApps.addAll(resultGroups);
    }

    /** Starts the file search for the keyword (the current search string when null) in the given mode. */
    public final void search(int mode, String keyword) {
        searchMode = mode;
        String key = keyword != null ? keyword : searchString.getValue();
        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.post(new TaskRunnable3(this, null, key == null ? "" : key.trim()));
    }

    /**
     * A device group's "show all" in AIFileImageFragment: the search result's FileImageData carries the
     * tapped device, which the show-more page (SearchShowMoreFragment, on FileImageDataLiveData) hands to
     * reloadCategories as the device it opens on. position is the caller's list position of the row (0 there).
     */
    public final void selectItem(int position, com.motorola.mobiledesktop.connectivity.bean.RemoteClient client) {
        ((FileImageData) fileImageDataLiveData.getValue()).remoteClient = client;
        // the row's "show all": the search screen opens its show-more page (AIRootFragment navigates on this status)
        uiStatus.setValue(SearchUiStatus.SHOW_MORE_DEFAULT);
    }

    /**
     * One AppGroup per paired device with recent apps, titled with its name, its apps as RecentAppModel items (as
     * TypedConsumer kind 12 groups a device's app list).
     */
    private ArrayList allRecentApps() {
        ArrayList groups = new ArrayList();
        ConcurrentHashMap cache = RfaListServiceHelper.getInstance(context).recentAppsCache;
        for (Object each : new ArrayList(RemoteClientManager.getInstance().deviceList)) {
            PairedDeviceConnectStateModel device = (PairedDeviceConnectStateModel) each;
            List list = device.realDeviceId == null ? null : (List) cache.get(device.realDeviceId);
            ArrayList apps = list == null ? new ArrayList() : new ArrayList(list);
            if (!apps.isEmpty()) {
                AppGroup group = new AppGroup();
                group.title = device.deviceName;
                apps.forEach(new ActionConsumer(device, group.apps, 25));
                groups.add(group);
            }
        }
        return groups;
    }

    @Override
    protected void onCleared() {
        AIDispatcher.getInstance().listeners.remove(recentAIResultListener);
        AIDispatcher.getInstance().listeners.remove(fileImageAIResultListener);
        RfaListServiceHelper helper = RfaListServiceHelper.getInstance(context);
        if (helper.listener == recentAppsListener) {
            helper.listener = null;
        }
        searchHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        searchThread.quitSafely();
    }
}
