/*
 * Lookup contract that finds items for a package name, checks whether a name can be placed, and
 * creates providers from class IDs.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;

public interface WidgetQueryService {
   Collection findItems(FqName packageName);

   boolean canPlace(FqName packageName, Name2 name);

   ClassModel createProvider(PackageRelativeClassId classId);
}
