/*
 * Tree node whose searches order first by hash and then by key. findNode walks down by comparing
 * hashes; on an equal hash it checks the key, then uses Comparable order when the key's class
 * allows it, and otherwise searches the right subtree recursively before going on left. next2
 * links nodes in a separate chain beside the tree links.
 */
package com.motorola.mobiledesktop;

public final class RedBlackNode2 extends ChainedEntry2 {
    public RedBlackNode2 left;
    public RedBlackNode2 next2;
    public RedBlackNode2 parent;
    public RedBlackNode2 right;
    public boolean red;

    public RedBlackNode2(int i, Object obj, Object obj2, ChainedEntry2 chainedEntry2, RedBlackNode2 redBlackNode2) {
        super(i, obj, obj2, chainedEntry2);
        this.next2 = redBlackNode2;
    }

    @Override
    public final ChainedEntry2 find(int i, Object obj) {
        return findNode(i, obj, null);
    }

    public final RedBlackNode2 findNode(int i, Object obj, Class<?> cls) {
        // A null key is never found; the method returns null at once.
        if (obj != null) {
            RedBlackNode2 node = this;
            do {
                RedBlackNode2 leftNode = node.left;
                RedBlackNode2 rightNode = node.right;
                int hash = node.hash;
                if (hash > i) {
                    node = leftNode;
                } else if (hash < i) {
                    node = rightNode;
                } else {
                    Object key = node.key;
                    // Keys match by identity or by equals, which is called on the search key, not
                    // the stored one.
                    if (key == obj || (key != null && obj.equals(key))) {
                        return node;
                    }
                    // With one child missing, the search moves to the other child without
                    // comparing keys.
                    if (leftNode == null) {
                        node = rightNode;
                    } else if (rightNode == null) {
                        node = leftNode;
                    } else {
                        // Once comparableClassFor returns a class, it stays in cls and is passed
                        // into recursive calls, so later steps skip the lookup.
                        if (cls != null || (cls = ConcurrentMapImpl.comparableClassFor(obj)) != null) {
                            MapNodeSupport support = ConcurrentMapImpl.support;
                            // A stored key of a different class gives 0, which leads to the search
                            // of both subtrees.
                            int comparison = (key == null || key.getClass() != cls) ? 0 : ((Comparable) obj).compareTo(key);
                            if (comparison != 0) {
                                node = comparison < 0 ? leftNode : rightNode;
                                continue;
                            }
                        }
                        // keys are not ordered: search the right subtree, then continue left
                        RedBlackNode2 found = rightNode.findNode(i, obj, cls);
                        if (found != null) {
                            return found;
                        }
                        node = leftNode;
                    }
                }
            } while (node != null);
        }
        return null;
    }
}
