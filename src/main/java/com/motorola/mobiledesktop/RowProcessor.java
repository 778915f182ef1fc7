/*
 * Passes each row of a read session to the registered ItemCallback listeners. processRow may skip
 * an empty row. It then decides whether the row is a head row or a data row by comparing its index
 * with headRowNumber. The last head row gets extra head handling, and the row is then dispatched
 * to every listener. handleError forwards an exception to all listeners. markDone fires onItem
 * once per session, and checkState applies the same hasNext check as processRow.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public final class RowProcessor {
    public static final Logger LOG = LoggerFactory.getLogger(RowProcessor.class);

    public static void handleError(RowContext rowContext, Exception exc) {
        // Every listener gets onException in list order. A RuntimeException from a listener
        // propagates as it is, other exceptions are wrapped in MobileDesktopException, and either
        // one stops the remaining listeners.
        Iterator it = ((ArrayList) ((ExecutionContext) rowContext).handler.listeners).iterator();
        while (it.hasNext()) {
            try {
                ((ItemCallback) it.next()).onException(exc);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e2) {
                throw new MobileDesktopException(e2.getMessage(), e2);
            }
        }
    }

    public final void processRow(RowContext rowContext) {
        boolean z;
        ExecutionContext executionContext = (ExecutionContext) rowContext;
        // Rows of this type are logged at debug level. They are dropped only when ignoreEmptyRow
        // is set; otherwise they continue like any other row.
        if (StringUtils4.matches(2, executionContext.rowState.rowType)) {
            Logger logger2 = LOG;
            if (logger2.isDebugEnabled()) {
                logger2.debug("Empty row!");
            }
            if (executionContext.options.ignoreEmptyRow) {
                return;
            }
        }
        RowState rowState = executionContext.rowState;
        LinkedHashMap hashMap = (LinkedHashMap) rowState.cells;
        rowState.currentCells = hashMap;
        int intValue = ((Integer) rowState.rowIndex).intValue();
        int i = executionContext.session.headRowNumber;
        // Rows at or after headRowNumber are data rows. With headRowNumber 1, row 0 is a head row
        // and rows 1 onward are data.
        if (intValue >= i) {
            z = true;
        } else {
            z = false;
        }
        // Only the last head row, where headRowNumber equals rowIndex + 1, gets head handling.
        // With headRowNumber 3 that is row 2.
        if (!z && i == intValue + 1) {
            if (MapUtils.isNotEmpty(hashMap)) {
                hashMap.entrySet().stream().filter(new CaseFilterPredicate(13)).forEach(new ActionConsumer2(rowContext, 19));
            }
            if (ReferenceKind.CLASS.equals(executionContext.handler.headInfo.kind)) {
                DeviceFeatures.applyHead(hashMap, rowContext);
                ResultKey resultKey = executionContext.session.resultKey;
                Map map = resultKey.entries;
                // Sized at size*4/3+1 so the map holds all entries without resizing at the default
                // 0.75 load factor. For example, 6 entries give a capacity of 9, and 9*0.75 is
                // 6.75.
                HashMap hashMap2 = new HashMap((map.size() * 4) / 3 + 1);
                Iterator it = map.entrySet().iterator();
                if (it.hasNext()) {
                    ((HeadEntry) ((Map.Entry) it.next()).getValue()).getClass();
                    throw null;
                }
                resultKey.entries = hashMap2;
            }
        }
        for (ItemCallback itemCallback : (ArrayList<ItemCallback>) executionContext.handler.listeners) {
            try {
                // Data rows go to onBatch with currentCells, which is the same map set above. Head
                // rows go to onItemWithMap.
                if (z) {
                    itemCallback.onBatch((LinkedHashMap) rowState.currentCells, rowContext);
                } else {
                    itemCallback.onItemWithMap(hashMap, rowContext);
                }
            } catch (Exception e) {
                // A listener failure is sent to every listener through handleError, and the
                // remaining listeners are skipped for this row.
                handleError(rowContext, e);
                return;
            }
            // After each listener that returns normally, hasNext being false aborts the row by
            // throwing MessageException5.
            if (!itemCallback.hasNext()) {
                throw new MessageException5();
            }
        }
    }

    public final void markDone(RowContext rowContext) {
        ExecutionContext executionContext = (ExecutionContext) rowContext;
        AbstractSessionConfig abstractSessionConfig = executionContext.session;
        Boolean bool = abstractSessionConfig.enabled;
        Boolean bool2 = Boolean.TRUE;
        // A null or FALSE flag lets this run, and it then sets the flag to TRUE. Later calls in
        // the same session return at once, so onItem fires only once.
        if (bool2.equals(bool)) {
            return;
        }
        abstractSessionConfig.enabled = bool2;
        Iterator it = ((ArrayList) executionContext.handler.listeners).iterator();
        while (it.hasNext()) {
            ((ItemCallback) it.next()).onItem(rowContext);
        }
    }

    public final void checkState(RowContext rowContext) {
        Iterator it = ((ArrayList) ((ExecutionContext) rowContext).handler.listeners).iterator();
        while (it.hasNext()) {
            ItemCallback itemCallback = (ItemCallback) it.next();
            try {
                RowExtra extra = ((ExecutionContext) rowContext).session.extra;
                itemCallback.getClass();
            } catch (Exception e) {
                handleError(rowContext, e);
                return;
            }
            // Uses the same rule as processRow: a listener reporting no next item aborts with
            // MessageException5.
            if (!itemCallback.hasNext()) {
                throw new MessageException5();
            }
        }
    }
}
