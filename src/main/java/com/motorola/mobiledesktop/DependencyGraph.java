/*
 * Keeps a map from each node to its dependencies and orders nodes by depth-first search, so each
 * node is output after everything it depends on.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.HashSet;

public final class DependencyGraph {
    public final ChangeStore cache;
    public final HolderSparseMap dependencies;
    public final ArrayList sortedNodes;
    public final HashSet markedNodes;

    public DependencyGraph() {
        cache = new ChangeStore(10);
        dependencies = new HolderSparseMap(0);
        sortedNodes = new ArrayList<>();
        markedNodes = new HashSet<>();
    }

    public final void visit(Object node, ArrayList output, HashSet visited) {
        // A node already in the output is skipped, so shared dependencies appear only once.
        if (output.contains(node)) {
            return;
        }
        // visited holds only the current recursion path, so seeing a node on it again means a
        // cycle.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList<Object> children = (ArrayList<Object>) dependencies.get(node);
        if (children != null) {
            int count = children.size();
            for (int i = 0; i < count; i++) {
                visit(children.get(i), output, visited);
            }
        }
        // Taking the node off the path lets another branch reach it without a false cycle; e.g.
        // A→B, A→C, C→B outputs B, C, A.
        visited.remove(node);
        output.add(node);
    }
}
