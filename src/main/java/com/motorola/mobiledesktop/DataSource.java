/*
 * Query contract that returns sets of active ids, keys and tags, and finds items, observes them as
 * a flow, or observes their state for an ElementSource.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.Set;

public interface DataSource {
    Set getActiveIds();

    Collection findItems(ElementSource elementSource);

    Set getKeys();

    Set getTags();

    ItemFlow observeItems(ElementSource elementSource);

    ItemState observeState(ElementSource elementSource);
}
