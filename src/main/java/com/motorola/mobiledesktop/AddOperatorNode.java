/*
 * Matches an element when its nearest earlier sibling that is a FilterInput passes the NodeFilter
 * held in termTree, checked through memoMatches. The cost is that filter's cost plus 2, and
 * toString prints the filter followed by " + ".
 */
package com.motorola.mobiledesktop;

public final class AddOperatorNode extends StructuralFilter {
    @Override
    public final int cost() {
        return ((NodeFilter) this.termTree).cost() + 2;
    }

    @Override
    public final boolean matches(FilterInput root, FilterInput element) {
        // The root element never matches, because it has no siblings inside the tree being
        // searched.
        if (root == element) {
            return false;
        }
        // nearest preceding sibling that is a FilterInput
        FilterInput previous = null;
        // Earlier siblings that are not FilterInput nodes are skipped; if none are found, the
        // element does not match.
        for (TreeNode3 node = element.previousSibling(); node != null; node = node.previousSibling()) {
            if (node instanceof FilterInput) {
                previous = (FilterInput) node;
                break;
            }
        }
        return previous != null && memoMatches(root, previous);
    }

    @Override
    public final String toString() {
        return String.format("%s + ", (NodeFilter) this.termTree);
    }

    public AddOperatorNode(NodeFilter filter) {
        super(filter);
    }
}
