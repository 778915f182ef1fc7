/*
 * Declares a single lookup that returns the collection of matches for a query.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;

public interface MatchSource {
   Collection getMatches(MatchQuery query);
}
