/*
 * Computes one of several member or class collections for a `KClassData`, choosing which one by
 * `caseId`. Cases 0 to 3 join two collections the data already provides, and in each join the
 * first named collection comes first in the list. Case 4 returns the companion object looked up
 * from the descriptor. Case 5 collects the nested class declarations of the unsubstituted member
 * scope that are not hidden, and every other id collects the sealed subclasses. Cases 5 and up
 * wrap each Java class in `ReflectedClass` and silently skip declarations that have no Java class.
 */
package com.motorola.mobiledesktop

class SealedSubclassesSupplier(val this_cached: KClassData, val caseId: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val cached = this_cached
                val declared = cached.declaredNonStaticMembers.invoke() as Collection<Any?>
                // Inherited members come first, then declared ones, and `+` builds a new list
                // without removing duplicates.
                return (cached.inheritedNonStaticMembers.invoke() as Collection<Any?>) + declared
            }
            1 -> {
                val cached = this_cached
                val declared = cached.declaredStaticMembers.invoke() as Collection<Any?>
                return (cached.inheritedStaticMembers.invoke() as Collection<Any?>) + declared
            }
            2 -> {
                val cached = this_cached
                val nonStatic = cached.declaredNonStaticMembers.invoke() as Collection<Any?>
                // Case 2 joins only declared members, static first, with no inherited ones.
                return (cached.declaredStaticMembers.invoke() as Collection<Any?>) + nonStatic
            }
            3 -> {
                val cached = this_cached
                val declared = cached.declaredNestedClasses.invoke() as Collection<Any?>
                return (cached.inheritedNestedClasses.invoke() as Collection<Any?>) + declared
            }
            4 -> return DescriptorReflection.companionObjectOf(this_cached.getDescriptor())
            5 -> {
                val contributedDescriptors = ScopeDefaults.contributedDescriptors(
                    this_cached.getDescriptor().getUnsubstitutedMemberScope(), null, 3
                )
                val visible = ArrayList<Any?>()
                for (item in contributedDescriptors) {
                    // Hidden declarations are dropped before any class lookup.
                    if (!DescriptorChecks.isHidden(item as Declaration)) {
                        visible.add(item)
                    }
                }
                val classes = ArrayList<ReflectedClass>()
                for (declaration in visible) {
                    // Declarations that are not classes are dropped here, along with classes that
                    // have no Java class.
                    val classDeclaration = (declaration as Declaration?) as? ClassDeclaration
                    val javaClass = if (classDeclaration != null) DescriptorReflection.javaClass(classDeclaration) else null
                    val reflectedClass = if (javaClass != null) ReflectedClass(javaClass) else null
                    if (reflectedClass != null) {
                        classes.add(reflectedClass)
                    }
                }
                return classes
            }
            else -> {
                val sealedSubclasses = this_cached.getDescriptor().getSealedSubclasses()
                val subclasses = ArrayList<ReflectedClass>()
                for (subclass in sealedSubclasses) {
                    // Each sealed subclass is cast to `ClassDeclaration` without a check, so a
                    // different descriptor type would throw a cast exception.
                    val javaClass = DescriptorReflection.javaClass(subclass as ClassDeclaration)
                    val reflectedClass = if (javaClass != null) ReflectedClass(javaClass) else null
                    if (reflectedClass != null) {
                        subclasses.add(reflectedClass)
                    }
                }
                return subclasses
            }
        }
    }
}
