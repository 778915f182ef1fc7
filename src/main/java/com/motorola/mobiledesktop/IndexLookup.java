package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * A key-to-value index read both ways: getCount gives the value stored for a key, getIndexes the
 * keys that map to a value (FileTransferCallback2's no-arg role builds one).
 */
public interface IndexLookup {
  /** The keys whose value is value, sorted, or null when there are none. */
  ArrayList getIndexes(int value);

  /** The value stored for key, or 0 when key is absent. */
  int getCount(int key);
}
