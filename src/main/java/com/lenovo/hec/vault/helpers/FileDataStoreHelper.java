/*
 * Persists file records and a few app flags in SharedPreferences, through one process-wide
 * instance reached by getInstance. Each file record is a Gson JSON string stored under its file
 * id; device serial-to-id pairs, a comma-terminated root URI list, and the toggle and prompt
 * booleans each live in their own preference files. Reads and read-modify-writes run under the
 * instance monitor, either as synchronized methods or synchronized(this) blocks, so nested calls
 * such as updateDownloadState into queryFileData and modifyFileData re-enter the same lock.
 * queryAllFileData repairs records whose sharedDeviceIds field was stored as a JSON object instead
 * of an array, via handleJsonSyntaxException.
 */
package com.lenovo.hec.vault.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.lenovo.hec.vault.DragDropApplication;
import com.lenovo.hec.vault.data.FileData;
import com.lenovo.hec.vault.data.FileDownloadState;
import com.lenovo.hec.vault.data.FileItemType;
import com.lenovo.hec.vault.data.ShareState;
import com.lenovo.hec.vault.data.ShareStateClass;
import com.syteza.continuity.board.util.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * mobile shareHub 持久化fileData
 */
public class FileDataStoreHelper {

    /**
     * preference名称
     */
    public static final String PREFERENCE_NAME_MOBILE_DESKTOP = "mobile_desktop";
    /**
     * Key in the mobile_desktop preferences for the auto-sync flag; turnOnSyncToggle writes it,
     * and listeners added with registerSyncToggleListener observe that file.
     */
    public static final String PREFERENCE_KEY_AUTO_SYNC_FILE = "auto_sync_file";
    /**
     * Prompt flags read as true when absent, so a prompt stays showable until
     * setCanShowPromptSpKeyToFalse writes false for it.
     */
    public static final String PREFERENCE_KEY_CAN_SHOW_SYNC_PROMPT = "can_show_sync_prompt";
    public static final String PREFERENCE_KEY_CAN_SHOW_MOBILE_DATA_PROMPT = "can_show_mobile_data_prompt";
    /**
     * No FileItemType maps to this key in getSpKeyForPromptType; in this class only
     * resetCanShowUpdateToPrompt writes it.
     */
    public static final String PREFERENCE_KEY_CAN_SHOW_UPDATE_TO_PROMPT = "can_show_update_to_prompt";
    private static final String TAG = "FileDataStoreHelper";
    /**
     * Preference file holding one JSON-encoded FileData per entry, keyed by that record's file id.
     */
    public static final String SP_FILE_DATA = "FileData";

    /**
     * Preference file mapping a device serial number to a device id.
     */
    public static final String SP_DEVICE_DATA = "DeviceData";

    /**
     * Preference file holding the single comma-terminated root URI list under
     * PREFERENCE_KEY_ROOT_URI_DATA.
     */
    public static final String SP_ROOT_URI_DATA = "RootUriData";
    /**
     * key值
     */
    public static final String PREFERENCE_KEY_ROOT_URI_DATA = "root_uri_data";

    /**
     * Private so the only instance is the one held by InstanceHolder.
     */
    private FileDataStoreHelper() {

    }

    public static FileDataStoreHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder's static field is created when the holder class is first initialized, which the
     * JVM does once under its own lock, so getInstance needs no synchronization.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final FileDataStoreHelper instance = new FileDataStoreHelper();

        private InstanceHolder() {
        }

        public static FileDataStoreHelper getInstance() {
            return instance;
        }
    }


    /**
     * 所有的增删改查都需要加上同步锁
     */
    public synchronized void addFileData(FileData fileData) {
        // apply updates the in-memory map at once and writes to disk in the background, so no
        // success result is available; a record with the same file id is replaced.
        Context context = DragDropApplication.INSTANCE.getContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(fileData.getFileId(), new Gson().toJson(fileData));
        editor.apply();
    }


    /**
     * Returns null when the stored text is not valid JSON for FileData; updateDownloadState and
     * getDownloadState both check for null before using the result.
     */
    public synchronized FileData queryFileData(String fileId) {
        SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
        try {
            return new Gson().fromJson(sp.getString(fileId, ""), FileData.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Ids are read in order, and a malformed entry throws out of the loop, so the list keeps only
     * the records read before it: ids [a, b, c] with b malformed yield just a's record.
     */
    public synchronized List<FileData> queryFileData(List<String> fileIds) {
        SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
        ArrayList<FileData> fileDatas = new ArrayList<>();
        try {
            for (String fileId : fileIds) {
                fileDatas.add(new Gson().fromJson(sp.getString(fileId, ""), FileData.class));
            }
        } catch (JsonSyntaxException e) {
            LogUtils.e(TAG, "queryFileData error", e);
        }
        return fileDatas;
    }

    /**
     * The record is stored under fileData.getFileId(); commit writes synchronously and its boolean
     * says whether the write reached disk.
     */
    public synchronized boolean modifyFileData(String fileId, FileData fileData) {
        Context context = DragDropApplication.INSTANCE.getContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(fileData.getFileId(), new Gson().toJson(fileData));
        return editor.commit();
    }

    /**
     * Uses commit, so the result reports whether the removal was persisted; removing an absent id
     * still commits.
     */
    public synchronized boolean deleteFileData(String fileId) {
        SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(fileId);
        return editor.commit();
    }

    /**
     * All removals share one editor and one apply, so the whole batch lands as a single edit.
     */
    public synchronized void deleteFilesData(List<String> fileIds) {
        Context context = DragDropApplication.INSTANCE.getContext();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String fileId : fileIds) {
            editor.remove(fileId);
        }
        editor.apply();
    }

    /**
     * A later call with the same serial overwrites the stored id.
     */
    public synchronized void setDeviceSnAndId(String deviceSn, String deviceId) {
        SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_DEVICE_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(deviceSn, deviceId);
        editor.apply();
    }

    /**
     * Returns an empty string when the serial has never been stored.
     */
    public synchronized String getDeviceIdBySn(String deviceSn) {
        SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_DEVICE_DATA, Context.MODE_PRIVATE);
        return sp.getString(deviceSn, "");
    }

    /**
     * Keeps a comma-terminated list. With "a," stored, data "b" gives "a,b,", data "a" returns
     * early because "a," is already present, and empty or null data clears the list. The read
     * through getRootUriData and the write happen under the same lock, so two callers cannot both
     * append to the same old value.
     */
    public synchronized void setRootUriData(String data) {
        final String rootUriData = getRootUriData();
        LogUtils.i("FileDataStoreHelper", "setRootUriData data=" + rootUriData + ",uriString=" + data);
        String newData;
        if (TextUtils.isEmpty(data)) {
            newData = "";
        } else {
            if (rootUriData.contains(data + ",")) {
                return;
            }
            newData = rootUriData + data + ",";
        }
        SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_ROOT_URI_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREFERENCE_KEY_ROOT_URI_DATA, newData);
        editor.apply();
    }

    /**
     * Returns an empty string when no list has been stored.
     */
    public synchronized String getRootUriData() {
        final SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_ROOT_URI_DATA, Context.MODE_PRIVATE);
        return sp.getString(PREFERENCE_KEY_ROOT_URI_DATA, "");

    }

    /**
     * Read-modify-write under one lock: the state's code is stored as text in the record's extra
     * map (a code of 2 becomes "2" under fileDownloadState), and the record is rewritten with a
     * synchronous commit. A missing or unparsable record leaves the store unchanged.
     */
    public synchronized void updateDownloadState(String fileId, FileDownloadState state) {
        FileData fileData = queryFileData(fileId);
        if (fileData == null) {
            LogUtils.i(TAG, "query file data is null, return.");
            return;
        }
        Map<String, String> extra = fileData.getExtra();
        if (extra == null) {
            // A record saved without an extra map gets a fresh one so the state can be added.
            extra = new HashMap<>();
        }
        extra.put("fileDownloadState", "" + state.getCode());
        fileData.setExtra(extra);
        modifyFileData(fileId, fileData);
    }

    /**
     * Returns 0 when the record, its extra map or the fileDownloadState entry is missing; a stored
     * value that is not an integer makes parseInt throw NumberFormatException.
     */
    public synchronized int getDownloadState(String fileId) {
        FileData fileData = queryFileData(fileId);
        if (fileData == null) {
            return 0;
        }
        Map<String, String> extra = fileData.getExtra();
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                if (entry.getKey().equals("fileDownloadState")) {
                    return Integer.parseInt(entry.getValue());
                }
            }
        }
        return 0;
    }

    /**
     * Returns null when the preference file has no entries, but an empty list when entries exist
     * and none parse, so callers must handle both results.
     */
    public List<FileData> queryAllFileData() {
        synchronized (this) {
            Context context = DragDropApplication.INSTANCE.getContext();
            SharedPreferences sp = context.getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
            Map<String, ?> fileDataSp = sp.getAll();
            LogUtils.d(TAG, "queryAllFileData, fileDataSp: " + fileDataSp);
            if (fileDataSp.size() == 0) {
                return null;
            }
            ArrayList<FileData> fileDatas = new ArrayList<>();
            Set<? extends Map.Entry<String, ?>> entries = fileDataSp.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                try {
                    LogUtils.d(TAG, "queryAllFileData, fileId: " + entry.getKey());
                    // The cast assumes each value in this file is a string, which holds for
                    // entries written by this class's putString calls.
                    FileData fileData = new Gson().fromJson((String) entry.getValue(), FileData.class);
                    // Each id in sharedDeviceIds is then marked SHARED with the current time,
                    // replacing any state already held for that id; this change stays in memory
                    // and is not written back.
                    if (fileData.getSharedDeviceIdStates() == null) {
                        fileData.setSharedDeviceIdStates(new HashMap<>());
                    }
                    if (fileData.getSharedDeviceIds() != null) {
                        for (String sharedDeviceId : fileData.getSharedDeviceIds()) {
                            fileData.getSharedDeviceIdStates().put(sharedDeviceId, new ShareStateClass(ShareState.SHARED, System.currentTimeMillis()));
                        }
                    }
                    fileDatas.add(fileData);
                } catch (JsonSyntaxException jse) {
                    handleJsonSyntaxException(entry, fileDatas, jse);
                } catch (Throwable t) {
                    LogUtils.e(TAG, "queryAllFileData error", t);
                }
            }
            //收件箱以接收数据的时间降序排
            fileDatas.sort(new Comparator<FileData>() {
                @Override
                public int compare(FileData o1, FileData o2) {
                    return Long.compare(o2.getUpdateTime(), o1.getUpdateTime());
                }
            });
            return fileDatas;
        }
    }

    /**
     * Repairs only errors whose message mentions sharedDeviceIds and where that field is a JSON
     * object: the field becomes an empty array, sharedDeviceIdStates becomes an empty object, and
     * the re-parsed record is saved and added to the result. In every other case the entry stays
     * out of the list.
     */
    private void handleJsonSyntaxException(Map.Entry<String, ?> entry, ArrayList<FileData> fileDatas, JsonSyntaxException jse) {
        String key = entry.getKey();
        String errMsg = jse.getMessage();
        if (Objects.requireNonNull(errMsg).contains("sharedDeviceIds")) {
            final JsonObject jsonObject = new Gson().fromJson((String) entry.getValue(), JsonObject.class);
            if (jsonObject.has("sharedDeviceIds")) {
                final JsonElement element = jsonObject.get("sharedDeviceIds");
                if (element.isJsonObject()) {
                    jsonObject.add("sharedDeviceIds", new JsonArray());
                    jsonObject.add("sharedDeviceIdStates", new JsonObject());
                    FileData fileData = new Gson().fromJson(jsonObject, FileData.class);
                    LogUtils.d(TAG, "handleJsonSyntaxException, fileData: " + fileData);
                    // modifyFileData is synchronized, but the caller already holds this monitor,
                    // and Java monitors are re-entrant, so the call does not block.
                    modifyFileData(key, fileData);//解决问题之后，通过fileId的形式，直接去修改存储的sp
                    fileDatas.add(fileData);
                }
            }
        } else {
            LogUtils.e(TAG, "handleJsonSyntaxException error", jse);
        }
    }

    /**
     * Returns true once a parsed record is rewritten, even when it has no sharedDeviceIdStates map
     * and nothing was added; it returns false for a malformed or missing record. The write uses
     * apply, so it reaches disk asynchronously.
     */
    public boolean addSharedDevice(String fileId, String deviceId) {
        synchronized (this) {
            SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
            try {
                FileData fileData = new Gson().fromJson(sp.getString(fileId, ""), FileData.class);
                if (fileData != null) {
                    final Map<String, ShareStateClass> sharedDeviceIdStates = fileData.getSharedDeviceIdStates();
                    if (sharedDeviceIdStates != null) {
                        sharedDeviceIdStates.put(deviceId, new ShareStateClass(ShareState.SHARED, System.currentTimeMillis()));
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(fileData.getFileId(), new Gson().toJson(fileData));
                    editor.apply();
                    return true;
                }
            } catch (JsonSyntaxException e) {
                return false;
            }
            return false;
        }
    }

    public boolean removeSharedDevice(String fileId, String deviceId) {
        synchronized (this) {
            SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
            try {
                FileData fileData = new Gson().fromJson(sp.getString(fileId, ""), FileData.class);
                if (fileData != null) {
                    final Map<String, ShareStateClass> sharedDeviceIdStates = fileData.getSharedDeviceIdStates();
                    if (sharedDeviceIdStates != null) {
                        // An empty or null deviceId clears every device state for the file, not
                        // just one entry.
                        if (TextUtils.isEmpty(deviceId)) {
                            sharedDeviceIdStates.clear();
                        } else {
                            sharedDeviceIdStates.remove(deviceId);
                        }
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(fileData.getFileId(), new Gson().toJson(fileData));
                    // The commit result is not checked; the method returns true whenever a record
                    // was found.
                    editor.commit();
                    return true;
                }
            } catch (JsonSyntaxException e) {
                return false;
            }
            return false;
        }
    }

    /**
     * Same flow as addSharedDevice but records SHARING, so a later addSharedDevice for the same
     * device replaces that state with SHARED.
     */
    public boolean addSharingDevice(String fileId, String deviceId) {
        synchronized (this) {
            SharedPreferences sp = DragDropApplication.INSTANCE.getContext().getSharedPreferences(SP_FILE_DATA, Context.MODE_PRIVATE);
            try {
                FileData fileData = new Gson().fromJson(sp.getString(fileId, ""), FileData.class);
                if (fileData != null) {
                    final Map<String, ShareStateClass> sharedDeviceIdStates = fileData.getSharedDeviceIdStates();
                    if (sharedDeviceIdStates != null) {
                        sharedDeviceIdStates.put(deviceId, new ShareStateClass(ShareState.SHARING, System.currentTimeMillis()));
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(fileData.getFileId(), new Gson().toJson(fileData));
                    editor.apply();
                    return true;
                }
            } catch (JsonSyntaxException e) {
                return false;
            }
        }
        return false;
    }

    public void turnOnSyncToggle() {
        synchronized (this) {
            Context context = DragDropApplication.INSTANCE.getContext();
            SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME_MOBILE_DESKTOP, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(PREFERENCE_KEY_AUTO_SYNC_FILE, true);
            editor.apply();
        }
    }

    /**
     * Returns true without reading PREFERENCE_KEY_AUTO_SYNC_FILE.
     */
    public boolean getSyncToggle() {
        synchronized (this) {
            return true;
        }
    }

    /**
     * Does nothing for item types that have no prompt key.
     */
    public synchronized void setCanShowPromptSpKeyToFalse(FileItemType fileItemType) {
        final String key = getSpKeyForPromptType(fileItemType);
        if (key == null) {
            return;
        }
        final Context context = DragDropApplication.INSTANCE.getContext();
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME_MOBILE_DESKTOP, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, false).apply();
    }

    /**
     * Types without a prompt key always report true, and so does any prompt whose flag was never
     * written.
     */
    public synchronized Boolean getCanShowPromptKeyFromSp(FileItemType fileItemType) {
        final String key = getSpKeyForPromptType(fileItemType);
        if (key == null) {
            return true;
        }
        final Context context = DragDropApplication.INSTANCE.getContext();
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME_MOBILE_DESKTOP, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, true);
    }

    /**
     * 重置可显示update-to提示的标记
     */
    public synchronized void resetCanShowUpdateToPrompt() {
        final Context context = DragDropApplication.INSTANCE.getContext();
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME_MOBILE_DESKTOP, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(PREFERENCE_KEY_CAN_SHOW_UPDATE_TO_PROMPT, true);
        edit.apply();
    }

    /**
     * Listens to the whole mobile_desktop file, so the listener also fires for the prompt flags,
     * not only the sync toggle; SharedPreferences holds listeners weakly, so the caller must keep
     * a strong reference.
     */
    public synchronized void registerSyncToggleListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        final Context context = DragDropApplication.INSTANCE.getContext();
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME_MOBILE_DESKTOP, Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public synchronized void unRegisterSyncToggleListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        final Context context = DragDropApplication.INSTANCE.getContext();
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME_MOBILE_DESKTOP, Context.MODE_PRIVATE);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Matches by getValue() rather than by identity; only PROMPT_SYNC and PROMPT_MOBILE_DATA map
     * to keys, and every other type gives null.
     */
    private String getSpKeyForPromptType(FileItemType fileItemType) {
        String key;
        if (fileItemType.getValue() == FileItemType.PROMPT_SYNC.getValue()) {
            key = PREFERENCE_KEY_CAN_SHOW_SYNC_PROMPT;
        } else if (fileItemType.getValue() == FileItemType.PROMPT_MOBILE_DATA.getValue()) {
            key = PREFERENCE_KEY_CAN_SHOW_MOBILE_DATA_PROMPT;
        } else {
            key = null;
        }
        return key;
    }
}
