/*
 * Declares a result provider that tests a query name and adds matching items to a list.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public interface ItemSink extends ResultProvider {
   void collectInto(FqName query, ArrayList results);

   boolean matches(FqName query);
}
