/*
 * Callback over jsoup nodes: notifyChanged must be implemented, and onDisconnect does nothing by
 * default.
 */
package com.motorola.mobiledesktop;

import org.jsoup.nodes.Node;

public interface MemberVisitor {
    void notifyChanged(Node treeNode, int i);

    default void onDisconnect(Node treeNode, int i) {
    }
}
