package com.motorola.mobiledesktop;

/**
 * The process-wide PC-to-phone file transfer state cache, shared by ReadyForAssistService,
 * FileSendManager and FileExServiceHelper.
 */
public abstract class Pc2PhoneFileStateCacheHolder {
    public static final Pc2PhoneFileStateCache INSTANCE = new Pc2PhoneFileStateCache();
}
