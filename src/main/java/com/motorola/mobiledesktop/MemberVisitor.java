package com.motorola.mobiledesktop;

/**
 * Callback for changes to tree nodes; implementing onDisconnect is optional.
 */
public interface MemberVisitor {
    void notifyChanged(TreeNode3 treeNode, int i);

    default void onDisconnect(TreeNode3 treeNode, int i) {
    }
}
