package com.motorola.mobiledesktop;

import android.widget.PopupWindow;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.function.Function;
import java.util.function.LongBinaryOperator;

import org.apache.commons.collections4.bloomfilter.LongBiPredicate;
import org.apache.commons.collections4.bloomfilter.SetOperations;
import org.apache.commons.io.filefilter.SizeFileFilter;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.lang3.function.TriConsumer;
import org.apache.commons.lang3.function.TriFunction;

/**
 * One class stands in for several callbacks. kind matters only in execute and onResult. target and
 * argument must have the types that the called method casts them to, or a ClassCastException
 * follows.
 */
public final class DelegatingCallback implements LongBiPredicate, ResultListener2, IOSupplier, TriConsumer, TriFunction, SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingCallback(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object first, Object second, Object third) {
        org.apache.commons.lang3.function.TriConsumer.a((org.apache.commons.lang3.function.TriConsumer) target, (org.apache.commons.lang3.function.TriConsumer) argument, first, second, third);
    }

    @Override
    public Object apply(Object first, Object second, Object third) {
        return org.apache.commons.lang3.function.TriFunction.b((TriFunction) target, (Function) argument, first, second, third);
    }

    @Override
    public Object execute() {
        Object result;
        switch (this.kind) {
            // Every kind except 7 runs Uploader.h with a HashMap argument.
            default:
                result = Uploader.h((Uploader) target, (HashMap) argument);
                break;
            case 7:
                result = Uploader.e((Uploader) target, (Iterable) argument);
                break;
        }

        return result;
    }

    @Override
    public Object get() {
        return SizeFileFilter.a((SizeFileFilter) target, (Path) argument);
    }

    @Override
    public void onResult(Object result) {

        switch (this.kind) {
            // Kinds other than 1 and 2 go to the clipboard detail fragment. result is the chosen
            // MenuEntry, passed with the popup.
            default:
                SmartClipBoardDetailFragment.onThreeDotsMenuItemClick((SmartClipBoardDetailFragment) target, (PopupWindow) argument, (IntTriple) result);
                break;
            case 1:
                ((SharehubDetailFragment) target).onThreeDotsMenuItemClicked((PopupWindow) argument, (IntTriple) result);
                break;
            case 2:
                SharehubFilesUIListFragment.invokeOnThreeDotsMenuItemClicked((SharehubFilesUIListFragment) target, (PopupWindow) argument, (IntTriple) result);

        }

    }

    @Override
    public boolean test(long first, long second) {
        // target must be an int[] and argument a LongBinaryOperator.
        return SetOperations.d((int[]) target, (LongBinaryOperator) argument, first, second);
    }
}
