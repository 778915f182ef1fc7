/*
 * Groups the messages exchanged for sharing paths: a base with string ver and cmd, a mount
 * request, and a response with per-path results. Numeric versions, commands and sids are passed
 * through MiscUtils.appendInt before storage, so these fields stay strings. When Gson is
 * configured to exclude fields without @Expose, only the annotated fields are serialized.
 */
package com.motorola.mobiledesktop.service.beans;

import com.google.gson.annotations.Expose;
import com.motorola.mobiledesktop.MiscUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Sharing data exchanged with ShareHubClient.
 *
 */
public class ShareHubSharingData {
    private static final int VERSION = 1;

    public static final int CMD_MOUNT = 5001;

    public static final int CMD_DOWNLOAD = 5002;

    public static final int CMD_EDIT = 5003;

    public static final int CMD_UNMOUNT = 5004;

    public static class BaseData {

        @Expose
        private final String ver;

        @Expose
        public final String cmd;

        /**
         * Stores both strings as given, with no check. Because ver is private with no getter,
         * outside this class it can be reached only by reflection, as a Gson serializer does.
         */
        public BaseData(String ver, String cmd) {
            this.ver = ver;
            this.cmd = cmd;
        }
    }

    //------------------------------------------------------------------------------
    // Data in request for mounting
    //------------------------------------------------------------------------------

    public static class MountRequest extends AbstractMountData {
        /**
         * Adds nothing to AbstractMountData, so every request has ver "1", cmd "5001" and a null
         * extra.
         */
        public MountRequest(int sid, String[] path) {
            super(sid, path);
        }
    }

    //------------------------------------------------------------------------------
    // Data in response
    //------------------------------------------------------------------------------

    public static class Response extends BaseData {

        /**
         * ERROR_NO_ERROR is 0, and the failure codes run consecutively from 1001 to 1010.
         */
        public static final int ERROR_NO_ERROR = 0;

        public static final int ERROR_START_CREATE_DIR_FAILED = 1001;

        public static final int ERROR_SHARE_PARAM_SMP_INVALID = 1002;

        public static final int ERROR_SHARE_CREATE_DIR_FAILED = 1003;

        public static final int ERROR_SHARE_CREATE_FILE_FAILED = 1004;

        public static final int ERROR_SHARE_PARAM_SRP_INVALID = 1005;

        public static final int ERROR_UNSHARE_PARAM_SMP_INVALID = 1006;

        public static final int ERROR_UNSHARE_DELETE_DIR_FAILED = 1007;

        public static final int ERROR_UNSHARE_DELETE_FILE_FAILED = 1008;

        public static final int ERROR_UNSHARE_PARAM_SMP_NOT_EXIST = 1009;

        public static final int ERROR_STOP_DELETE_ROOT_PATH_FAILED = 1010;

        @Expose
        public final String sid;

        @Expose
        public final String[] paths;

        @Expose
        public final String[] sharePaths;

        @Expose
        public final int[] retCodes;

        @Expose
        public final String extra;

        public Response(int ver, int cmd, int sid, String[] paths, String[] sharePaths,
                int[] retCodes, String extra) {
            // ver and cmd arrive as ints but go through the same conversion as sid, so the base
            // fields are stored as strings.
            super(MiscUtils.appendInt(ver, ""), MiscUtils.appendInt(cmd, ""));
            this.sid = MiscUtils.appendInt(sid, "");
            this.paths = paths;
            this.sharePaths = sharePaths;
            this.retCodes = retCodes;
            this.extra = extra;
        }

        /**
         * SOURCE retention means the compiler discards this annotation, so it cannot be read at
         * runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ErrorCode {
        }
    }
}
