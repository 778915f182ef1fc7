/*
 * ActivatableList that wraps a NodeEntryList, always reports itself as not active and returns the
 * list as given.
 */
package com.motorola.mobiledesktop;

public final class InactiveList implements ActivatableList {

    public final NodeEntryList list;

    public InactiveList(NodeEntryList list) {
        this.list = list;
    }

    @Override
    public final NodeEntryList getList() {
        return this.list;
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
