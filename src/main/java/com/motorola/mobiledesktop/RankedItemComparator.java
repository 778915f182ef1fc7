package com.motorola.mobiledesktop;

/**
 * Gives each SortItem an int rank, on top of the BaseRanker contract.
 */
public interface RankedItemComparator extends BaseRanker {
    int rank(SortItem sortItem);
}
