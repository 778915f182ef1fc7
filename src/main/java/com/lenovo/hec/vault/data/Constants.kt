/*
 * Shared constants for the file-sync protocol: string keys for message fields, integer command
 * codes, capability bit flags, error codes, provider authorities, and default paths and limits.
 * Each capability value is a single bit, meant to be combined with OR and tested with AND.
 * Acknowledgement commands are made from their request codes by adding 100000.
 */
package com.lenovo.hec.vault.data

object Constants {
    /**
     * Holds the same string as PATH, so either constant names the same key.
     */
    const val FILE_PATH="path"
    const val DELETE = "DELETE"
    const val MODIFY = "MODIFY"
    const val CREATE = "CREATE"
    const val PATH_SPLIT = ":"

    //file access port
    const val PORT = "port"

    //file access ip
    const val IP = "ip"

    //file access time stamp
    const val TIME_STAMP = "timestamp"

    //device id
    const val DEVICE_ID = "deviceId"

    /**
     * Differs from DEVICE_ID only in letter case; string keys are case-sensitive, so the two are
     * distinct keys.
     */
    const val DEVICEID = "deviceID"
    //device id type
    const val TYPE = "type"

    const val TYPE_CLIENT = 0

    const val TYPE_SERVER = 1

    //path
    const val PATH = "path"

    //nfs port
    const val NFS_PORT = "nfsport"

    //nfs data port
    const val NFS_DATA_PORT = "nfsDataPort"


    //capability
    const val CAPABILITY = "capability"
    const val CAPABILITY_VALUE = 1

    const val EVENT = "event"

    //Nfs version
    const val NFS_VERSION_KEY = "nfs_version"
    const val NFS_VERSION = 8

    //Nfs capacity info
    const val NFS_SERVER_CAPABILITY_KEY = "nfs_capability"
    const val NFS_CLIENT_DEPENDENCY_KEY = "nfs_dependency"
    /**
     * 25 is 0x10 + 0x08 + 0x01, the same bits as CAPABILITY_NFS_DATA_CHANNEL,
     * CAPABILITY_PHOTO_LIST_JSON and CAPABILITY_REMOVE_BATCH.
     */
    const val NFS_SERVER_CAPABILITY = 25L; //0000-0001-1001
    /**
     * 24 is 0x10 + 0x08, the bits of CAPABILITY_NFS_DATA_CHANNEL and CAPABILITY_PHOTO_LIST_JSON,
     * so it lacks CAPABILITY_REMOVE_BATCH.
     */
    const val NFS_CLIENT_DEPENDENCY = 24L; //0000-0001-1000

    const val CAPABILITY_REMOVE_BATCH=0x01L;//0000-0001; 0x01 server support remove all files in batch
    const val CAPABILITY_HEIC_TO_JPEG=0x02L;//0000-0010; 0x02 means server can convert heic file to jpeg
    const val CAPABILITY_PHOTO_LIST_JSON=0x08L;//0000-1000; support json list of photos
    const val CAPABILITY_DNG_TO_JPEG=0x04L;//0000-0100; 0x04 means server can convert dng file to jpeg
    /**
     * This is the fifth bit, 0001-0000; each flag must stay a distinct power of two so that masks
     * combined with OR decode without ambiguity.
     */
    const val CAPABILITY_NFS_DATA_CHANNEL=0x10L

    const val CMD_HANDSHAKE = 1001
    const val CMD_SYNC = 2001
    /**
     * An ack code is its request code plus 100000: 2001 gives 102001 and 2002 gives 102002, well
     * outside the 1001 to 2013 command range.
     */
    const val CMD_SYNC_ACK = CMD_SYNC + 100000
    const val CMD_DELETE = 2002
    const val CMD_DELETE_ACK = CMD_DELETE + 100000
    const val CMD_UNMOUNT = 2003
    const val CMD_NOTIFY_STATES = 2004
    const val CMD_REQUEST_STATES = 2005

    const val CMD_NETWORK_REQUEST=2006
    const val CMD_NETWORK_RESPONSE=2007
    const val CMD_SCREEN_STATE_CHANGED=2008
    const val CMD_EXT_STORAGE = 2010
    const val CMD_CONTENT_CHANGED_NOTIFY = 2011
    const val CMD_NOTIFY_MOBILE_FILE_SYNC_STATUS = 2012
    const val CMD_QUERY_MOBILE_FILE_SYNC_STATUS = 2013

    const val CMD_SMART_SHARE_FILES=103
    const val CMD_SMART_SHARE_GALLERY=104
    const val CMD_SMART_SHARE_IMAGE = 106
    const val CMD_SMART_SHARE_VIDEO = 107
    const val CMD_SMART_SHARE_DOCUMENT = 108
    const val CMD_SMART_SHARE_AUDIO = 109
    const val CMD_SMART_SHARE_DOWNLOAD=110
    const val CMD_SMART_SHARE_NOTIFY=111
    const val CMD_SMART_SHARE_DATA_READY= 112

    /**
     * Fills the gap between the gallery (104) and image (106) share codes, so the share commands
     * run from 103 to 112.
     */
    const val CMD_SMART_SHARE_RECENT = 105

    const val NFS_AUTHORITY = "com.lenovo.hec.vault.nfsfileprovider"
    const val VAULT_AUTHORITY = "com.lenovo.hec.vault.fileprovider2"

    const val FP="fp"
    const val FP2="fp2"

    const val EXTRA_START_FROM = "extra_start_from"
    const val EXTRA_START_CMD = "extra_start_cmd"

    const val DEV_NOT_MOUNTED_ERR_CODE = 100
    const val DEV_NOT_ONLINE_ERR_CODE = 101
    const val IO_ERR_CODE = 104
    const val SYNC_FAILED_ERR_CODE = 103
    /**
     * Error codes 100 to 104 are each distinct; this one is 102, between the not-online and
     * sync-failed codes.
     */
    const val FILE_ONT_EXIST_ERR_CODE = 102
    const val CACHE_MOBILE_DATA_RESTRICTION_ERR_MSG = "Cache disabled over mobile data"
    const val MAX_TRY = 3

    const val DEFAULT_PAD_PATH:String="/sdcard"

    const val DEFAULT_DESKTOP_PATH = "/C/nfs_demo"

    const val DEFAULT_DESKTOP_PORT = 111

    const val DEFAULT_EXPORT_PATH=""

    const val NETWORK_TYPE_CB_MOBILE= 9
    const val NETWORK_TYPE_CB_WIFI= 8

    const val NETWORK_REMOTE_IP = "127.0.0.1"

    const val COMPLETE_ICON_DELAY = 5000L

    const val RF_REMOVED_LOCATION="RF_REMOVED_LOCATION"

    const val ID_SPLIT="."

    const val DT2TYPE="dt2type"
    const val SOCKET_DT2 = 3
    const val SOCKET_SSL = 2
    const val SCREEN_STATE="screen_state"
    const val EXTERNAL_STORAGE_PATH_STRING = "/sdcard"

    const val DIALOG_TYPE_OPEN_SHARE_HUB="dialog_type_open_share_hub"
    const val SHARING_TIME_LIMIT = 10000L
    const val TIMEOUT = 2000L

    const val ITEM_LIMITATIONS = 30

    const val MAX_SHARED_COUNT = 45

    /// for mobile data sync
    const val MOBILE_FILE_SYNC_STATUS = "MobileFileSyncStatus"
}
