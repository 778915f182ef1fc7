package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function2;

public final class PairEqualityPredicate implements Function2 {
    public final ExpectedDescriptor first;
    public final ExpectedDescriptor second;

    public PairEqualityPredicate(ExpectedDescriptor expectedDescriptor, ExpectedDescriptor expectedDescriptor2) {
        this.first = expectedDescriptor;
        this.second = expectedDescriptor2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TypeDescriptor typeDescriptor = (TypeDescriptor) obj;
        TypeDescriptor typeDescriptor2 = (TypeDescriptor) obj2;
        boolean areEqual1 = Checks.areEqual(typeDescriptor, this.first);
        boolean areEqual2;
        if (areEqual1) {
            areEqual2 = Checks.areEqual(typeDescriptor2, this.second);
            if (areEqual2) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
