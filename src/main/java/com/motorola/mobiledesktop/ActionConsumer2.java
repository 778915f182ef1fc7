/*
 * Binds one target object to a case index so that a single Consumer class can stand for many
 * one-line actions. accept forwards its argument to the one call that caseIndex selects on target.
 * Most cases cast the argument to Integer and remove the element at that index from a list-backed
 * XML bean. The other cases print a string, pass a value to a setter or a Function, update a card
 * view, or notify a dashboard listener. The index and target are set together in the constructor
 * and must agree, because each case casts target to its own type.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.visio.x2012.main.impl.CellTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.ConnectsTypeImpl;
import com.motorola.mobiledesktop.XiaoTianCards.CardViewFactory;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.poi.xslf.model.CharacterPropertyFetcher;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ExtensionconfigImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemasDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableRowImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextTabStopListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl;

public final class ActionConsumer2 implements Consumer {
    /**
     * Picks the branch in accept and is never reassigned, so one instance always performs the same
     * call.
     */
    public final int caseIndex;
    /**
     * Receives the call; its runtime type must match the case that caseIndex selects, otherwise
     * accept throws ClassCastException.
     */
    public final Object target;

    public ActionConsumer2(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.caseIndex;
        switch (i) {
            // Cases 0 to 9, 11, 14, 23, 24 and the default unbox obj as an int index, so a null
            // obj throws NullPointerException and a non-Integer obj throws ClassCastException
            // before any removal.
            case 0:
                ((CTTablePartsImpl) this.target).removeTablePart(((Integer) obj).intValue());
                return;
            case 1:
                ((CTTableRowImpl) this.target).removeTc(((Integer) obj).intValue());
                return;
            case 2:
                ((CTTableStyleImpl) this.target).removeTableStyleElement(((Integer) obj).intValue());
                return;
            case 3:
                ((CTTableStyleListImpl) this.target).removeTblStyle(((Integer) obj).intValue());
                return;
            case 4:
                ((CTTableStylesImpl) this.target).removeTableStyle(((Integer) obj).intValue());
                return;
            case 5:
                ((CTTabsImpl) this.target).removeTab(((Integer) obj).intValue());
                return;
            case 6:
                ((CTTblGridBaseImpl) this.target).removeGridCol(((Integer) obj).intValue());
                return;
            case 7:
                ((CTTextBodyImpl) this.target).removeP(((Integer) obj).intValue());
                return;
            case 8:
                ((CTTextTabStopListImpl) this.target).removeTab(((Integer) obj).intValue());
                return;
            case 9:
                ((CTWorkbookImpl) this.target).removeFileRecoveryPr(((Integer) obj).intValue());
                return;
            case 10:
                // obj must be a CardViewFactory.HostTokenPair.
                ((CardViewFactory) this.target).updateViewListPair((CardViewFactory.HostTokenPair) obj);
                return;
            case 11:
                ((CellTypeImpl) this.target).removeRefBy(((Integer) obj).intValue());
                return;
            // obj is passed to setValue without a cast.
            case 13:
                ((CharacterPropertyFetcher) this.target).setValue(obj);
                return;
            case 14:
                ((ConnectsTypeImpl) this.target).removeConnect(((Integer) obj).intValue());
                return;
            // The Function's return value is discarded, so only its side effects count.
            case 15:
                ((Function) this.target).apply(obj);
                return;
            // The roles are reversed here: obj is the listener, and target is a DispatchRunnable6
            // whose own target must be a DashboardRepository. The listener is handed that
            // repository's getTiles result.
            case 18:
                ((DashboardUpdateListener) obj).onUpdate(((DashboardRepository) ((DispatchRunnable6) this.target).target).getTiles());
                return;
            case 23:
                ((DownloadedSchemaEntryImpl) this.target).removeSchemaLocation(((Integer) obj).intValue());
                return;
            case 24:
                ((DownloadedSchemasDocumentImpl.DownloadedSchemasImpl) this.target).removeEntry(((Integer) obj).intValue());
                return;
            // Cases 27 and 28 print obj as one line; a null obj passes the String cast and println
            // writes it as null.
            case 27:
                ((PrintStream) this.target).println((String) obj);
                return;
            case 28:
                ((PrintWriter) this.target).println((String) obj);
                return;
            // Every index not listed above, for example 12, 16 or 25, ends up here and removes an
            // interface entry from an ExtensionconfigImpl.
            default:
                ((ExtensionconfigImpl) this.target).removeInterface(((Integer) obj).intValue());
                return;
        }
    }
}
