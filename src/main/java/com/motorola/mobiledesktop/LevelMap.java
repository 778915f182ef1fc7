package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeMap;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Maps a level number (Integer key, 0 upward) to the TreeNode2 kept for that level.
 */
public final class LevelMap implements Serializable {
  public final TreeMap nodes = new TreeMap();
  /**
   * Transient, so it is not serialized; a deserialized instance reads it as 0.
   */
  public final transient long length;
  
  public LevelMap(long actualLeafNodeCount) {
    this.length = actualLeafNodeCount;
  }
  
  /**
   * The copy gets its own TreeMap, with each entry passed through the TreeNode2 copy constructor;
   * length comes from the argument, not from levelMap.
   */
  public LevelMap(LevelMap levelMap, long actualLeafNodeCount) {
    TreeMap nodes = levelMap.nodes;
    for (Integer i: (Set<Integer>) nodes.keySet()) {
      this.nodes.put(i, new TreeNode2((TreeNode2)nodes.get(i)));
    }
    length = actualLeafNodeCount;
  }
  
  public LevelMap(TreeSpec treeSpec, long leafNodeCount, byte[] specialB, byte[] zerob) {
    // Depends only on treeSpec.height, not on leafNodeCount: height 4 gives 15.
    length = (1L << treeSpec.height) - 1L;
    // Worked case with layerSpec.height 2, so 4 leaves per tree: leaf 9 has treeIndex 2 and
    // leafIndex 1, and at level 1 it sits at position 2 of tree 0.
    for (long i = 0L; i < leafNodeCount; i++) {
      // index of the tree holding this leaf
      long treeIndex = i >> treeSpec.layerSpec.height;
      // mask for a position within one tree
      long leafMask = (1L << treeSpec.layerSpec.height) - 1L;
      // position of the leaf within its tree
      int leafIndex = (int)(i & leafMask);
      // The level-0 header leaves layer unset, unlike the headers built for higher levels.
      NodeIndex parentNodeIndex = new NodeIndex(1);
      parentNodeIndex.treeIndex = treeIndex;
      parentNodeIndex.leafIndex = leafIndex;
      SizedHeaderBytes header = new SizedHeaderBytes(parentNodeIndex);
      // leaves per tree
      int chunkSize = (1 << treeSpec.layerSpec.height);
      // last leaf position in a tree
      int lastLeaf = chunkSize - 1;
      // level 0
      if (leafIndex < lastLeaf) {
        // start a new node when none exists or at the first leaf of a tree
        if
          ((TreeNode2)nodes.get(0) == null || leafIndex == 0) {
          TreeNode2 value = new TreeNode2(treeSpec.layerSpec,
              specialB,
              zerob,
              header);
          nodes.put(0, value);
        }
        // Only leaves before the last position of their tree reach here; the last leaf leaves
        // level 0 untouched.
        Integer level = 0;
        // the current level-0 node
        TreeNode2 value =
            (TreeNode2) nodes.get(level);
        Integer integer = 0;
        nodes.put(
            integer,
            new TreeNode2(value,
            specialB,
            zerob,
            header));
      }
      // higher levels
      for (int n = 1; n < treeSpec.layers; n++) {
        long mask = (1L << treeSpec.layerSpec.height) - 1L;
        // position within the tree at this level
        int levelLeafIndex = (int)(treeIndex & mask);
        // After this shift treeIndex is the tree index one level up, which the next iteration
        // uses.
        treeIndex >>= treeSpec.layerSpec.height;
        NodeIndex parentLevelNodeIndex = new NodeIndex(1);
        parentLevelNodeIndex.layer = n;
        parentLevelNodeIndex.treeIndex = treeIndex;
        parentLevelNodeIndex.leafIndex = levelLeafIndex;
        SizedHeaderBytes parentLevelHeader = new SizedHeaderBytes(parentLevelNodeIndex);
        // replace the node when missing or at the start of a new chunk
        if (nodes.get(n) == null || (i != 0L && i % (long) Math.pow(chunkSize, n+1) == 0L)) {
          // update the node value at the level N with the new header
          nodes.put(n, new TreeNode2(treeSpec.layerSpec,
              specialB,
              zerob,
              parentLevelHeader));
        }
        // Fires when leaf i closes a block of chunkSize^n leaves: with chunkSize 4 and n 1, that
        // is at i = 3, 7, 11.
        if (levelLeafIndex < lastLeaf && i != 0L && ((i + 1L) % (long) Math.pow(chunkSize, n) == 0L)) {
          Integer integer1 = n,
          integer2 = n;
          TreeNode2 node2 =
              (TreeNode2) nodes.get(integer2);
          nodes.put(
              integer1,
              new TreeNode2(node2,
              specialB,
              zerob,
              parentLevelHeader));
        }
      }
    }
  }
  
  /**
   * Keeps the same length and rebuilds every node with x; this map's nodes are only read.
   */
  public final LevelMap copyWith(ASN1ObjectIdentifier x) {
    LevelMap map = new LevelMap(length);
    TreeMap nodes = this.nodes;
    for (Integer i: (Set<Integer>) nodes.keySet()) {
      TreeNode2 n = (TreeNode2) nodes.get(i);
      map.nodes.put(i, new TreeNode2(n, x));
    }
    return map;
  }
}
