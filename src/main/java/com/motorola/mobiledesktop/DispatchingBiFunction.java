/*
 * One BiFunction class serves many call sites: the kind fixed at construction selects what to do
 * with the captured target and the two arguments. Kinds 0 to 5 pass them to static cache helpers,
 * kinds 7 and 8 to commons-lang failable bi-function helpers, and kind 9 and the fallback to POI
 * formula operand evaluation. Kinds 6 and 10 run their logic inline.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.api.components.CacheStateTracker;
import com.lenovo.hec.vault.views.api.AutoCacheManager;

import java.util.function.BiFunction;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.poi.ss.formula.eval.RelationalOperationEval;
import org.apache.poi.ss.formula.eval.TwoOperandNumericOperation;
import org.apache.poi.ss.formula.eval.ValueEval;

public final class DispatchingBiFunction implements BiFunction {
    public final int kind;
    public final Object target;

    public DispatchingBiFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object first, Object second) {
        int currentKind = this.kind;
        Object captured = this.target;
        // Each numbered case returns, so only a kind outside 0 to 10 reaches the final return.
        switch (currentKind) {
            case 0:
                return AutoCacheManager.invokeCompute((CacheOperation) captured, first, second);
            case 1:
                return CacheStateTracker.applyPausedFunction((CacheOperation) captured, first, second);
            case 2:
                return CacheStateTracker.applyProgressFunction((CacheInfoMapper) captured, first, second);
            case 3:
                return CacheStateTracker.applyCachedFunction((CacheKey) captured, first, second);
            case 4:
                return CacheStateTracker.applyNotCachedFunction((CacheOperation) captured, first, second);
            case 5:
                return CacheStateTracker.applyFailedFunction((CacheStateFunction) captured, first, second);
            case 6:
                // Forwards the pair to the wrapper's subscriber only when the second argument and
                // the subscriber are both non-null, and returns null in every case.
                Identifiable identifiable = (Identifiable) second;
                ProxyWrapper proxyWrapper = (ProxyWrapper) captured;
                if (identifiable != null) {
                    ActionAdapter actionAdapter = proxyWrapper.subscriber;
                    if (actionAdapter != null) {
                        actionAdapter.handle(first, identifiable);
                    }
                } else {
                    // When the second argument is null, the only effect is a null check on the
                    // wrapper, because getClass throws if the captured target is null.
                    proxyWrapper.getClass();
                }
                return null;
            case 7:
                return Failable.apply((FailableBiFunction) captured, first, second);
            case 8:
                return Functions.apply((Functions.FailableBiFunction) captured, first, second);
            case 9:
                return RelationalOperationEval.a((RelationalOperationEval) captured, (ValueEval) first, (ValueEval) second);
            case 10:
                CacheEntry3 entry = (CacheEntry3) second;
                // Keeps the given entry unless it is null or has count 0, in which case the
                // captured default entry is returned; for example, an entry with count 3 is
                // returned as is.
                if (entry == null || entry.count == 0) {
                    return (CacheEntry3) captured;
                }
                return entry;
        }
        // Any kind below 0 or above 10 falls through to two-operand numeric evaluation of the two
        // ValueEval arguments.
        return TwoOperandNumericOperation.a((TwoOperandNumericOperation) captured, (ValueEval) first, (ValueEval) second);
    }
}
