/*
 * Builds a directory FileNode for one category of a ChainedSignatureHelper, named by the helper's
 * category name at the given index. The children list and both lookup maps start empty, and
 * parentEntry starts null.
 */
package com.motorola.mobiledesktop;

import com.motorola.clouddrive.server.data.FileNode;

import java.util.ArrayList;
import java.util.HashMap;

public final class FileNodeEntry {
    public final ChainedSignatureHelper owner;
    public final ArrayList children;
    public final HashMap childrenByName;

    public SettingsChangeObserver parentEntry;
    public final int index;
    public final HashMap entriesById;
    public final FileNode node;
    public final String name;

    public FileNodeEntry(ChainedSignatureHelper chainedSignatureHelper, int i) {
        this.owner = chainedSignatureHelper;
        this.children = new ArrayList<>();
        this.childrenByName = new HashMap<>();
        this.entriesById = new HashMap<>();
        this.parentEntry = null;

        this.index = i;
        FileNode fileNode = new FileNode();
        this.node = fileNode;
        // The node is marked as a directory and given extended attribute 1 before it is named.
        fileNode.setIsDirectory(true);
        this.node.addExtAttributes(1);
        // The category name fetched for this helper and index becomes both name and the node's
        // file name.
        String targetPublicPath = ChainedSignatureHelper.getCategoryName(chainedSignatureHelper, i);

        name = targetPublicPath;
        FileNode fileNode2 = this.node;

        String targetPublicPath2 = ChainedSignatureHelper.getCategoryName(chainedSignatureHelper, i);

        fileNode2.setFileName(targetPublicPath2);
    }
}
