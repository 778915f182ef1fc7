/*
 * Decodes one entry of a category listing from an XDR reply and exposes its fields through
 * getters. The constructor picks one of two wire layouts from the capability bits. When the JSON
 * listing capability bit is set, a single XDR string holding a JSON object is parsed. Otherwise
 * the fields are read in a fixed order, and two trailing ints are read only when the version is at
 * or above the alive-photo threshold. Any field the chosen layout does not set keeps its default.
 */
package com.emc.ecs.nfsclient.nfs;

import com.emc.ecs.nfsclient.rpc.Xdr;
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants;
import com.lenovo.hec.lenovoextend.nfsclientlib.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NfsCategoryDirectoryEntry {
    private String _fileId;
    private String _path;
    private long _fileSize;
    private long _fileDateModify;
    private long _fileCreatedDate;
    private String _fileName;
    private int _fileType;
    /**
     * The three flags start at 0, so an entry from an older layout reports 0 for them.
     */
    private int _isAlive = 0;
    private int _isCloud = 0;
    private int _isSnapshot = 0;

    public NfsCategoryDirectoryEntry(int nfsVersion, long capabilities, Xdr xdr) {
        // With the JSON capability the whole entry arrives as one JSON string
        if ((capabilities & Constants.CAPABILITY_PHOTO_LIST_JSON) != 0L) {
            parseData(xdr.getString());
            return;
        }
        // Each read advances the XDR cursor, so this order must match the order the server writes
        // in; swapping two reads would shift every later field.
        this._fileId = xdr.getString();
        this._path = xdr.getString();
        this._fileName = xdr.getString();
        this._fileType = xdr.getInt();
        this._fileSize = xdr.getLong();
        this._fileDateModify = xdr.getLong();
        this._fileCreatedDate = xdr.getLong();
        // Below the threshold these two ints are not read and both flags stay 0.
        if (nfsVersion >= Constants.IOS_ALIVE_PHOTO_NFS_VERSION) {
            this._isAlive = xdr.getInt();
            this._isCloud = xdr.getInt();
        }
    }

    private void parseData(String data) {
        try {
            // Only this constructor can throw here, because the opt calls below do not. On
            // malformed JSON no field is assigned: strings stay null and numbers stay 0.
            JSONObject json = new JSONObject(data);
            this._fileId = json.optString("fileId", "");
            this._path = json.optString("path", "");
            this._fileSize = json.optLong("fileSize", 0L);
            this._fileDateModify = json.optLong("modifyDate", 0L);
            this._fileCreatedDate = json.optLong("createdDate", 0L);
            this._fileName = json.optString("name", "");
            this._fileType = json.optInt("type", 0);
            // The JSON key names differ from the field names: "isLive" feeds the alive flag and
            // "iCloud" feeds the cloud flag.
            this._isAlive = json.optInt("isLive", 0);
            this._isCloud = json.optInt("iCloud", 0);
            this._isSnapshot = json.optInt("isSnapshot", 0);
            return;
        } catch (JSONException e) {
            // The exception is logged and swallowed, so the constructor still returns an entry
            // that holds only its defaults.
            LogUtils.e("NFSClient", "data: " + data + ", parseData exception", e);
        }
    }

    public long getFileCreatedDate() {
        return this._fileCreatedDate;
    }

    public final String getFileId() {
        return this._fileId;
    }

    public final long getFileModifyDate() {
        return this._fileDateModify;
    }

    public final String getFileName() {
        return this._fileName;
    }

    public final String getFilePath() {
        return this._path;
    }

    public final long getFileSize() {
        return this._fileSize;
    }

    public final int getFileType() {
        return this._fileType;
    }

    public int getIsAlive() {
        return this._isAlive;
    }

    public int getIsCloud() {
        return this._isCloud;
    }

    /**
     * Only the JSON layout sets this flag, so it is always 0 for entries read in the fixed layout.
     */
    public int getIsSnapshot() {
        return this._isSnapshot;
    }
}
