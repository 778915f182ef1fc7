/*
 * Supplies a list of items through its single getItems call.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public interface ItemsProvider {
   List getItems();
}
