/*
 * Pairs a directory name with its own ArrayList copy of the child FileNode list, so later adds to
 * or removals from the caller's list do not affect it.
 */
package com.motorola.clouddrive.server.data;

import java.util.ArrayList;
import java.util.List;

public class FileNodes {
    private String fileName;
    private List<FileNode> nodes;

    public FileNodes(String dirName, List<FileNode> fileNodes) {
        fileName = new String(dirName);
        nodes = new ArrayList<>(fileNodes);
    }

    public List<FileNode> getNodes() {
        return nodes;
    }
}
