/*
 * Deferred computation used as a Kotlin Function0. The constructor chosen, told apart only by
 * argument order, fixes kind: kind 0 loads a facade class and kind 1 resolves declared members.
 * Any throwable, checked or not, leaves invoke unchanged through rethrow.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class LazyClassProvider implements Function0 {
   // 0: loads the multifile facade class, 1: resolves the declared members
   public final int kind;
   public final ClassHolder holder;
   public final Resolver resolver;

   public LazyClassProvider(ClassHolder holder, Resolver resolver) {
      this.kind = 0;
      this.holder = holder;
      this.resolver = resolver;
   }

   public LazyClassProvider(Resolver resolver, ClassHolder holder) {
      this.kind = 1;
      this.resolver = resolver;
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      try {
         switch(this.kind) {
            case 0: {
               PartInfo part = (PartInfo)this.holder.classIdProvider.invoke();
               // Only a part whose info kind is MULTIFILE_CLASS_PART supplies a name. A missing
               // part, any other kind, or an empty name makes invoke return null without loading
               // anything.
               String className = null;
               if (part != null) {
                  BezoutState info = part.info;
                  if ((ClassKind)info.kind == ClassKind.MULTIFILE_CLASS_PART) {
                     className = (String)info.value;
                  }
               }

               // Slashes become dots before loading, so "a/b/C" is loaded as "a.b.C" through the
               // container's class loader.
               return className != null && className.length() > 0 ? this.resolver.container.getClassLoader().loadClass(TextFunctions.replace(className, '/', '.')) : null;
            }
            default: {
               Object scope = this.holder.scopeProvider.invoke();
               return this.resolver.resolveMembers((DescriptorScope)scope, LookupMode.DECLARED);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
