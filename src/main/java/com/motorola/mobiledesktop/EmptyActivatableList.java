/*
 * An ActivatableList with no backing list, so getList returns null; its only state is an active
 * flag fixed at construction.
 */
package com.motorola.mobiledesktop;

public final class EmptyActivatableList implements ActivatableList {
    public final boolean active;

    public EmptyActivatableList(boolean z) {
        this.active = z;
    }

    @Override // com.motorola.mobiledesktop.ActivatableList
    public final EntryList getList() {
        return null;
    }

    @Override // com.motorola.mobiledesktop.ActivatableList
    public final boolean isActive() {
        return this.active;
    }

    /**
     * Prints Empty{Active} when active and Empty{New} otherwise.
     */
    public final String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
