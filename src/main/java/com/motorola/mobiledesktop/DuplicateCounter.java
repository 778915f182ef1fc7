/*
 * Sorts a content entry by which of three lists already holds an entry with the same key, and
 * tallies the hits per list in an int array that the caller supplies and reads afterwards. As a
 * Predicate it answers true for an entry found in any list and false otherwise.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Matches an entry against three lists by key. The first list holding an entry with an equal key
 * has its counter in {@code counts} (index 0, 1 or 2) incremented and the test passes.
 */
public final class DuplicateCounter implements Predicate<ContentEntry> {

    /**
     * The lists are untyped, but every element is cast to ContentEntry, so any other element type
     * fails with ClassCastException during a scan.
     */
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final int[] counts;
    public final ArrayList thirdList;

    /**
     * Argument order differs from field order: the int array comes second and must hold at least
     * three slots.
     */
    public DuplicateCounter(ArrayList arrayList, int[] iArr, ArrayList arrayList2, ArrayList arrayList3) {
        this.firstList = arrayList;
        this.counts = iArr;
        this.secondList = arrayList2;
        this.thirdList = arrayList3;
    }

    @Override // java.util.function.Predicate
    public boolean test(ContentEntry entry) {
        Iterator it = this.firstList.iterator();
        while (true) {
            if (!it.hasNext()) {
                Iterator it2 = this.secondList.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        Iterator it3 = this.thirdList.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                return false;
                            }
                            // Keys are compared with Objects.equals, so a null key matches another
                            // null key. Example: a key found in the second and third lists raises
                            // counts[1] only; a key found in none changes nothing and returns
                            // false.
                            if (Objects.equals(((ContentEntry) it3.next()).key, entry.key)) {
                                this.counts[2] = this.counts[2] + 1;
                                return true;
                            }
                        }
                    } else if (Objects.equals(((ContentEntry) it2.next()).key, entry.key)) {
                        this.counts[1] = this.counts[1] + 1;
                        return true;
                    }
                }
            } else if (Objects.equals(((ContentEntry) it.next()).key, entry.key)) {
                this.counts[0] = this.counts[0] + 1;
                return true;
            }
        }
    }
}
