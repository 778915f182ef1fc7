/*
 * Interface extending the raw java.util.List without adding any members.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public interface NarrowedList extends List {
}
