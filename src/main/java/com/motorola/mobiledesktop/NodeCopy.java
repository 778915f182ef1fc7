/*
 * Holds a value, its children and a label. When the label is non-null, the constructor builds in
 * copy a second node from EntryMap.copy() of the value and of each child. That copy has a null
 * label, so nesting stops after one level.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class NodeCopy {
    public final EntryMap value;
    public final ArrayList children;
    public final String label;
    public final NodeCopy copy;

    public NodeCopy(EntryMap value, ArrayList children, String label) {
        this.value = value;
        this.children = children;
        this.label = label;
        NodeCopy tmpCopy = null;
        // A labelled node also keeps an unlabelled copy of its value and children.
        if (label != null) {
            EntryMap castedValue = null;
            if (value != null) {
                castedValue = value.copy();
            }
            ArrayList mappedChildren = new ArrayList(CollectionSizes.sizeOrDefault(children, 10));
            for (EntryMap child : (ArrayList<EntryMap>) children) {
                // A null child stays null at the same position in the copy.
                mappedChildren.add(child != null ? child.copy() : null);
            }
            tmpCopy = new NodeCopy(castedValue, mappedChildren, null);
        }
        this.copy = tmpCopy;
    }
}
