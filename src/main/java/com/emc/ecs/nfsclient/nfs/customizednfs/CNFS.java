package com.emc.ecs.nfsclient.nfs.customizednfs;

/**
 * Holds the one version shared by every request and response here.
 */
public class CNFS
{
    /**
     * Version passed to the customized NFS requests and responses.
     */
    public static final int VERSION = 3;
}
