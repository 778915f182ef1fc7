/*
 * Function1 that, given a MethodDescriptorBuilder, records a fixed method shape against the
 * signature string it was built with; the selector picks which shape. Each case checks the
 * receiver, then makes one to four calls on it, in the order written. These calls are addParameter
 * or setReturnType with the signature and a ParameterType array, or setReturnTypeFromDesc with
 * BOOLEAN. Every case returns Unit.INSTANCE, so the whole effect lies in the builder. Many
 * selectors repeat the same calls, and only the selector value tells them apart.
 */
package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SignatureDefinition implements Function1 {
    /**
     * Fixed per instance: codes 0 to 28 each choose a case, and every other value takes the
     * default case.
     */
    public final int selector;
    /**
     * Passed unchanged as the first argument of every addParameter and setReturnType call; no case
     * changes it.
     */
    public final String signature;

    public SignatureDefinition(String symbol, int selector) {
        this.selector = selector;
        this.signature = symbol;
    }

    @Override
    public final Object invoke(Object obj) {
        // A receiver of another type throws ClassCastException at the cast in each case. A null
        // one fails the check, which reports it under the Kotlin receiver name $this$function.
        switch (this.selector) {
            // One addParameter call carrying two PARAM types. Case 27 differs by making two calls
            // with one type each.
            case 0:
                MethodDescriptorBuilder methodDescriptorBuilder = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder, "$this$function");
                // A new array is built on every invocation, so no two calls are handed the same
                // array instance.
                ParameterType[] paramTypes = {ParameterTypes.PARAM, ParameterTypes.PARAM};
                methodDescriptorBuilder.addParameter(this.signature, paramTypes);
                return Unit.INSTANCE;
            // Cases 1, 2, 5, 6 and 25 all make this same single addParameter call with one PARAM
            // and set no return type.
            case 1:
                MethodDescriptorBuilder methodDescriptorBuilder2 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder2, "$this$function");
                methodDescriptorBuilder2.addParameter(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            // Identical to case 1.
            case 2:
                MethodDescriptorBuilder methodDescriptorBuilder3 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder3, "$this$function");
                methodDescriptorBuilder3.addParameter(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            // Cases 3, 4, 7, 8, 9 and 10 are identical: one setReturnType call with one PARAM and
            // no addParameter call.
            case 3:
                MethodDescriptorBuilder methodDescriptorBuilder4 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder4, "$this$function");
                methodDescriptorBuilder4.setReturnType(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            case 4:
                MethodDescriptorBuilder methodDescriptorBuilder5 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder5, "$this$function");
                methodDescriptorBuilder5.setReturnType(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            case 5:
                MethodDescriptorBuilder methodDescriptorBuilder6 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder6, "$this$function");
                methodDescriptorBuilder6.addParameter(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            case 6:
                MethodDescriptorBuilder methodDescriptorBuilder7 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder7, "$this$function");
                methodDescriptorBuilder7.addParameter(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            case 7:
                MethodDescriptorBuilder methodDescriptorBuilder8 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder8, "$this$function");
                methodDescriptorBuilder8.setReturnType(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            case 8:
                MethodDescriptorBuilder methodDescriptorBuilder9 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder9, "$this$function");
                methodDescriptorBuilder9.setReturnType(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            case 9:
                MethodDescriptorBuilder methodDescriptorBuilder10 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder10, "$this$function");
                methodDescriptorBuilder10.setReturnType(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            case 10:
                MethodDescriptorBuilder methodDescriptorBuilder11 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder11, "$this$function");
                methodDescriptorBuilder11.setReturnType(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            // Three PARAM types in one addParameter call, unlike case 14, which makes three
            // separate calls.
            case 11:
                MethodDescriptorBuilder methodDescriptorBuilder12 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder12, "$this$function");
                ParameterType[] paramTypes2 = {ParameterTypes.PARAM, ParameterTypes.PARAM, ParameterTypes.PARAM};
                methodDescriptorBuilder12.addParameter(this.signature, paramTypes2);
                return Unit.INSTANCE;
            // Cases 12, 13, 16 and 18 are identical: two single-PARAM addParameter calls, then
            // setReturnType with RETURN_TYPE passed directly rather than inside a new array.
            case 12:
                MethodDescriptorBuilder methodDescriptorBuilder13 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder13, "$this$function");
                String string = this.signature;
                methodDescriptorBuilder13.addParameter(string, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder13.addParameter(string, new ParameterType[]{ParameterTypes.PARAM});
                // The return type is set only after both parameters are added; the calls run in
                // this order on every invocation.
                methodDescriptorBuilder13.setReturnType(string, ParameterTypes.RETURN_TYPE);
                return Unit.INSTANCE;
            case 13:
                MethodDescriptorBuilder methodDescriptorBuilder14 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder14, "$this$function");
                String string2 = this.signature;
                methodDescriptorBuilder14.addParameter(string2, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder14.addParameter(string2, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder14.setReturnType(string2, ParameterTypes.RETURN_TYPE);
                return Unit.INSTANCE;
            // Three single-PARAM addParameter calls, then a BOOLEAN return through
            // setReturnTypeFromDesc, which takes no signature string.
            case 14:
                MethodDescriptorBuilder methodDescriptorBuilder15 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder15, "$this$function");
                String string3 = this.signature;
                methodDescriptorBuilder15.addParameter(string3, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder15.addParameter(string3, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder15.addParameter(string3, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder15.setReturnTypeFromDesc(TypeDescriptor.BOOLEAN);
                return Unit.INSTANCE;
            // The widest single call: four PARAM types in one addParameter call, with no return
            // type set.
            case 15:
                MethodDescriptorBuilder methodDescriptorBuilder16 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder16, "$this$function");
                ParameterType[] paramTypes3 = {ParameterTypes.PARAM, ParameterTypes.PARAM, ParameterTypes.PARAM, ParameterTypes.PARAM};
                methodDescriptorBuilder16.addParameter(this.signature, paramTypes3);
                return Unit.INSTANCE;
            case 16:
                MethodDescriptorBuilder methodDescriptorBuilder17 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder17, "$this$function");
                String string4 = this.signature;
                methodDescriptorBuilder17.addParameter(string4, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder17.addParameter(string4, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder17.setReturnType(string4, ParameterTypes.RETURN_TYPE);
                return Unit.INSTANCE;
            // Two PARAM types in one call plus a BOOLEAN return. Case 24 reaches the same types
            // through two separate calls.
            case 17:
                MethodDescriptorBuilder methodDescriptorBuilder18 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder18, "$this$function");
                methodDescriptorBuilder18.addParameter(this.signature, new ParameterType[]{ParameterTypes.PARAM, ParameterTypes.PARAM});
                methodDescriptorBuilder18.setReturnTypeFromDesc(TypeDescriptor.BOOLEAN);
                return Unit.INSTANCE;
            case 18:
                MethodDescriptorBuilder methodDescriptorBuilder19 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder19, "$this$function");
                String string5 = this.signature;
                methodDescriptorBuilder19.addParameter(string5, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder19.addParameter(string5, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder19.setReturnType(string5, ParameterTypes.RETURN_TYPE);
                return Unit.INSTANCE;
            // OTHER_PARAM appears only here and in cases 20 and 21; here it follows PARAM in a
            // setReturnType call.
            case 19:
                MethodDescriptorBuilder methodDescriptorBuilder20 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder20, "$this$function");
                methodDescriptorBuilder20.setReturnType(this.signature, new ParameterType[]{ParameterTypes.PARAM, ParameterTypes.OTHER_PARAM});
                return Unit.INSTANCE;
            // OTHER_PARAM alone, given to setReturnType.
            case 20:
                MethodDescriptorBuilder methodDescriptorBuilder21 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder21, "$this$function");
                methodDescriptorBuilder21.setReturnType(this.signature, new ParameterType[]{ParameterTypes.OTHER_PARAM});
                return Unit.INSTANCE;
            // Same pair of types as case 19, but recorded through addParameter instead of
            // setReturnType.
            case 21:
                MethodDescriptorBuilder methodDescriptorBuilder22 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder22, "$this$function");
                methodDescriptorBuilder22.addParameter(this.signature, new ParameterType[]{ParameterTypes.PARAM, ParameterTypes.OTHER_PARAM});
                return Unit.INSTANCE;
            // The only case that puts RETURN_TYPE inside the array handed to setReturnType.
            case 22:
                MethodDescriptorBuilder methodDescriptorBuilder23 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder23, "$this$function");
                methodDescriptorBuilder23.setReturnType(this.signature, new ParameterType[]{ParameterTypes.RETURN_TYPE});
                return Unit.INSTANCE;
            // One PARAM parameter, then a BOOLEAN return.
            case 23:
                MethodDescriptorBuilder methodDescriptorBuilder24 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder24, "$this$function");
                methodDescriptorBuilder24.addParameter(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder24.setReturnTypeFromDesc(TypeDescriptor.BOOLEAN);
                return Unit.INSTANCE;
            // Two single-PARAM addParameter calls, then a BOOLEAN return.
            case 24:
                MethodDescriptorBuilder methodDescriptorBuilder25 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder25, "$this$function");
                String string6 = this.signature;
                methodDescriptorBuilder25.addParameter(string6, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder25.addParameter(string6, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder25.setReturnTypeFromDesc(TypeDescriptor.BOOLEAN);
                return Unit.INSTANCE;
            // Same single call as case 1.
            case 25:
                MethodDescriptorBuilder methodDescriptorBuilder26 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder26, "$this$function");
                methodDescriptorBuilder26.addParameter(this.signature, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            // setReturnType with two PARAM types in one array, with no parameters added.
            case 26:
                MethodDescriptorBuilder methodDescriptorBuilder27 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder27, "$this$function");
                methodDescriptorBuilder27.setReturnType(this.signature, new ParameterType[]{ParameterTypes.PARAM, ParameterTypes.PARAM});
                return Unit.INSTANCE;
            // Two separate single-PARAM addParameter calls and no return type. Compare case 0,
            // which passes both types in one call.
            case 27:
                MethodDescriptorBuilder methodDescriptorBuilder28 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder28, "$this$function");
                String string7 = this.signature;
                methodDescriptorBuilder28.addParameter(string7, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder28.addParameter(string7, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            // One PARAM parameter, then a PARAM return type through setReturnType.
            case 28:
                MethodDescriptorBuilder methodDescriptorBuilder29 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder29, "$this$function");
                String string8 = this.signature;
                methodDescriptorBuilder29.addParameter(string8, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder29.setReturnType(string8, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
            // Reached by every selector outside 0 to 28, negatives included, so selectors 29 and
            // -1 both record two single-PARAM parameters and a PARAM return type.
            default:
                MethodDescriptorBuilder methodDescriptorBuilder30 = (MethodDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(methodDescriptorBuilder30, "$this$function");
                String string9 = this.signature;
                methodDescriptorBuilder30.addParameter(string9, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder30.addParameter(string9, new ParameterType[]{ParameterTypes.PARAM});
                methodDescriptorBuilder30.setReturnType(string9, new ParameterType[]{ParameterTypes.PARAM});
                return Unit.INSTANCE;
        }
    }
}
