/*
 * Holds shared static values: a version number, a capability flag, a disconnect error message, and
 * three negative error codes for default and canceled cases.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.utils;

public class Constants {

    public static int IOS_ALIVE_PHOTO_NFS_VERSION = 7;
    public static long CAPABILITY_PHOTO_LIST_JSON = 0x08;

    // error of connection
    public static String ERROR_MSG_DISCONNECT = "DISCONNECT-READ_FAILED";
    // error of canceling caching program
    public static int ERROR_CODE_CANCEL_USER_MANUAL = -1001;
    public static int ERROR_CODE_CANCEL_CACHE_PROGRAM_AUTO = -1002;
    public static int ERROR_CODE_DEFAULT = -1000;
}
