package com.motorola.mobiledesktop;

/**
 * Gives the nodes reachable in one step from a node of a graph walk (for a class symbol: its
 * supertypes' classes), in the role of kotlin-reflect's DFS.Neighbors.
 */
public interface NeighborSource {
    Iterable mapSupertypes(Object node);
}
