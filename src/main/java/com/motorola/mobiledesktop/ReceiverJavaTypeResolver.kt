/*
 * Resolves the java.lang.reflect.Type of the parameter at parent.index for the callable in parent.
 * When kind is 0, the receiver converts itself. In every other case, the type comes from one of
 * three sources: the containing Java class (for a matching ExtensionReceiver), the member's
 * parameter-type slices, or the member's class lists. Several types are wrapped in a TypeArray, a
 * single type is returned as is, and an empty result throws IllegalTypeException.
 */
package com.motorola.mobiledesktop

import java.lang.reflect.Type

class ReceiverJavaTypeResolver(
        val parent: CallableContext,
        val kind: Int
) : TableCollection {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> parent.receiver().toJavaType()
            else -> {
                val receiver = parent.receiver()
                val callable = parent.descriptor
                // This branch needs all three conditions to hold: the receiver is an
                // ExtensionReceiver, the callable's container is that same receiver, and the
                // callable's kind is 2. The type then comes from the containing Java class, and a
                // null type there throws instead of falling through to the member.
                val receiverTypeDescriptor: Type = if (receiver is ExtensionReceiver && callable.callableDescriptor.containerOf() == receiver && callable.callableDescriptor.kind == 2) {
                    val descriptor = callable.callableDescriptor.containingDeclaration as JavaClassDescriptor
                    descriptor.receiverJavaType() ?: throw IllegalTypeException("Cannot determine receiver Java type of inherited declaration: $receiver")
                } else when (val bindingContext = callable.member) {
                    is ParameterizedTypeSource -> {
                        // When this flag is set, the slice for index+1 is shifted left by the end
                        // of slice 0 plus one. For example, slice 0 = 0..1 gives offset 2, so
                        // slice 3..4 maps to parameterTypes 1..2.
                        val typeArray = if (callable.initFirstExpressionOpt()) {
                            val slice = bindingContext.parameterSlice(parent.index + 1)
                            val offset = bindingContext.parameterSlice(0).last + 1
                            CollectionUtils2.slice(bindingContext.member.parameterTypes, (slice.first - offset)..(slice.last - offset)) as Collection<Type>
                        } else {
                            CollectionUtils2.slice(bindingContext.member.parameterTypes, bindingContext.parameterSlice(parent.index)) as Collection<Type>
                        }.toTypedArray()
                        // An empty slice throws, one type is used directly, and more than one type
                        // becomes a TypeArray.
                        when (typeArray.size) {
                            0 -> throw IllegalTypeException("Expected at least 1 type for compound type", 0)
                            1 -> typeArray[0]
                            else -> TypeArray(typeArray)
                        }
                    }
                    is ClassArraySource -> {
                        // The class list at parent.index is copied into an Array<Type> and then
                        // goes through the same size check.
                        val typeArray2: Array<Type> = arrayOf(*(bindingContext.classLists[parent.index] as Collection<Class<*>>).toTypedArray())
                        when (typeArray2.size) {
                            0 -> throw IllegalTypeException("Expected at least 1 type for compound type", 0)
                            1 -> typeArray2[0]
                            else -> TypeArray(typeArray2)
                        }
                    }
                    else -> bindingContext.parameterTypes[parent.index]
                }
                receiverTypeDescriptor
            }
        }
    }
}
