/*
 * Refers to one entry of an enum class by class id and entry name, and resolves it to the enum's
 * type within a given module. The same two parts form the pair passed to the superclass.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class UnresolvedEnumType extends KeyedValue2 {
   public final PackageRelativeClassId classId;
   public final Name2 name;

   public UnresolvedEnumType(PackageRelativeClassId classId, Name2 name) {
      super(new ObjectPair(classId, name));
      this.classId = classId;
      this.name = name;
   }

   @Override
   public final ResolvedType createTarget(TypeConstructorBridge module) {
      Intrinsics.checkNotNullParameter(module, "module");
      PackageRelativeClassId classId = this.classId;
      ClassInfo descriptor = FileStorageManager.findClassOrNull(module, classId);
      DefinedType type;
      if (descriptor != null) {
         // A class found under this id that is not an enum class is treated the same as a missing
         // one.
         if (!DescriptorChecks.isKind(descriptor, DescriptorKind.ENUM_CLASS)) {
            descriptor = null;
         }
         if (descriptor != null) {
            type = descriptor.getDefaultType();
            if (type != null) {
               return type;
            }
         }
      }

      // A failed lookup, a non-enum class or a null default type each yield an error type that
      // names the class id and the entry, so callers always receive a type.
      type = ErrorTypes.createErrorType(ErrorKind.ERROR_ENUM_TYPE, classId.toString(), this.name.identifier);
      return type;
   }

   @Override
   public final String toString() {
      // Joins the short class name and the entry name with a dot.
      return this.classId.getShortClassName() + '.' + this.name;
   }
}
