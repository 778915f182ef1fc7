/*
 * Walks a node subtree depth-first from a given start node and yields only nodes that are
 * instances of a given class. advance looks ahead and caches one match in next, which hasNext and
 * next both use, while previous and tail let the walk resume after the current node is detached.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TypedNodeIterator implements Iterator {
    public final Class type;
    public TreeNode3 current;
    public TreeNode3 next;
    public TreeNode3 previous;
    public TreeNode3 first;
    public TreeNode3 tail;

    /**
     * The start node itself is returned first when it matches the type; tail records its parent
     * for the detach check in advance.
     */
    public TypedNodeIterator(TreeNode3 start, Class type) {
        this.type = type;
        NameUtils.notNull(start);
        if (type.isInstance(start)) {
            this.next = start;
        }
        this.previous = start;
        this.current = start;
        this.first = start;
        this.tail = start.parent();
    }

    // Finds the next node of the wanted type in depth-first order below the first node.
    public final void advance() {
        // A cached match makes repeated hasNext calls idempotent.
        if (next != null) {
            return;
        }
        // A current node with no parentNode although tail was set is treated as detached, and the
        // walk resumes from the node returned before it.
        if (tail != null && current.parentNode == null) {
            current = previous;
        }
        TreeNode3 node = current;
        while (true) {
            if (node.childNodeSize() > 0) {
                node = (TreeNode3) node.childNodes().get(0);
            } else if (first.equals(node)) {
                node = null;
            } else if (node.nextSibling() == null) {
                // Climbs until an ancestor has a next sibling; reaching the start node or the root
                // ends iteration, keeping the walk inside the start's subtree.
                while (true) {
                    node = node.parent();
                    if (node == null || first.equals(node)) {
                        next = null;
                        return;
                    } else if (node.nextSibling() != null) {
                        node = node.nextSibling();
                        break;
                    }
                }
            } else {
                node = node.nextSibling();
            }

            if (node == null) {
                break;
            }

            if (type.isInstance(node)) {
                next = node;
                return;
            }
        }
        next = null;
    }

    @Override
    public final boolean hasNext() {
        advance();
        return next != null;
    }

    @Override
    public final Object next() {
        advance();
        if (next != null) {
            previous = current;
            TreeNode3 node = next;
            current = node;
            tail = node.parent();
            next = null;
            return node;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        current.remove();
    }
}
