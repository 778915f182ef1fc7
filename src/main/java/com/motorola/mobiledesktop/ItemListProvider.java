/*
 * Contract for any source that returns its items as a raw ArrayList.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public interface ItemListProvider {
    ArrayList getItems();
}
