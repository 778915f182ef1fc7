/*
 * DFS node handler with three behaviours chosen by kind, each keeping its state in holder. For
 * every kind, beforeChildren returning false tells DFS not to enter that node's children. Kind 0
 * stops descending once the predicate in argument has matched any node and reports that as a
 * Boolean. Kind 1 stores the first node, in post-order, that the predicate accepts. Any other kind
 * looks up a class's internal signature in MethodFilterLists and returns the stored visibility, or
 * NOT_CONSIDERED.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class VisibilityVisitor extends DFS.AbstractNodeHandler {
    // Selects which traversal behaviour this visitor implements
    public final int kind;
    public final Serializable holder;
    public final Object argument;

    /**
     * holder must match kind: a boolean[] for 0 and an ObjectBox otherwise. argument is a
     * Function1 for kinds 0 and 1 and a String for the default kind.
     */
    public VisibilityVisitor(Object argument, Serializable holder, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.holder = holder;
    }

    /**
     * Shortcut that fixes kind to 1.
     */
    public VisibilityVisitor(ObjectBox holder, Function1 argument) {
        this.kind = 1;
        this.holder = holder;
        this.argument = argument;
    }

    @Override
    public final boolean beforeChildren(Object obj) {
        switch (this.kind) {
            case 0: {
                // The predicate runs on every node reached, but once flags[0] is set no further
                // node's children are entered.
                boolean booleanValue = ((Boolean) ((Function1) this.argument).invoke(obj)).booleanValue();
                boolean[] flags = (boolean[]) this.holder;
                if (booleanValue) {
                    flags[0] = true;
                }
                return !flags[0];
            }
            case 1:
                Intrinsics.checkNotNullParameter((KindedCollectionHolder) obj, "current");
                // Descends only while no node has been stored.
                return ((ObjectBox) this.holder).value == null;
            default: {
                ClassConstructorDescriptor classConstructorDescriptor = (ClassConstructorDescriptor) obj;
                Intrinsics.checkNotNullParameter(classConstructorDescriptor, "javaClassDescriptor");
                String internalName = DescriptorNames.getInternalName(classConstructorDescriptor, (String) this.argument);
                // Lists are checked in the order hidden, visible, deprecated-list, drop, so a
                // signature in several lists gets the first of these. A matching node overwrites
                // any earlier value; a non-matching node leaves it unchanged.
                boolean hidden = MethodFilterLists.hiddenSignatures.contains(internalName);
                ObjectBox objectBox = (ObjectBox) this.holder;
                if (hidden) {
                    objectBox.value = MethodVisibility.HIDDEN;
                } else if (MethodFilterLists.visibleSignatures.contains(internalName)) {
                    objectBox.value = MethodVisibility.VISIBLE;
                } else if (MethodFilterLists.deprecatedListSignatures.contains(internalName)) {
                    objectBox.value = MethodVisibility.DEPRECATED_LIST_METHODS;
                } else if (MethodFilterLists.dropSignatures.contains(internalName)) {
                    objectBox.value = MethodVisibility.DROP;
                }
                return objectBox.value == null;
            }
        }
    }

    @Override
    public final void afterChildren(Object obj) {
        switch (this.kind) {
            case 1:
                KindedCollectionHolder kindedCollectionHolder = (KindedCollectionHolder) obj;
                Intrinsics.checkNotNullParameter(kindedCollectionHolder, "current");
                ObjectBox objectBox = (ObjectBox) this.holder;
                // Checking after the children means a descendant accepted earlier wins: if a child
                // matches, its parent is not stored.
                if (objectBox.value == null && ((Boolean) ((Function1) this.argument).invoke(kindedCollectionHolder)).booleanValue()) {
                    objectBox.value = kindedCollectionHolder;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final Object result() {
        switch (this.kind) {
            case 0:
                return ((boolean[]) this.holder)[0];
            case 1:
                return (KindedCollectionHolder) ((ObjectBox) this.holder).value;
            default:
                MethodVisibility methodVisibility = (MethodVisibility) ((ObjectBox) this.holder).value;
                // null means no list matched any visited node.
                return methodVisibility == null ? MethodVisibility.NOT_CONSIDERED : methodVisibility;
        }
    }
}
