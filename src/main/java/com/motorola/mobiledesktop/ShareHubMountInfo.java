package com.motorola.mobiledesktop;

import android.net.Uri;

/**
 * One path the peer was asked to share through the share hub (ShareHubSharing.mountRemotePaths):
 * the peer's path, and the NFS document and tree uris it is reachable under here (both null when
 * the peer gave no server address or share path).
 */
public final class ShareHubMountInfo {
    public final String path;
    public final Uri uri;
    public final Uri treeUri;

    public ShareHubMountInfo(String path, Uri uri, Uri treeUri) {
        this.path = path;
        this.uri = uri;
        this.treeUri = treeUri;
    }

    @Override
    public String toString() {
        return "ShareHubMountInfo{path=" + path + ", uri=" + uri + ", treeUri=" + treeUri + "}";
    }
}
