/*
 * Packs two unrelated four-argument callbacks into one QuadFunction, so a single instance type can
 * be handed to both a database cursor hook and a panel's long-click hook.
 */
package com.motorola.mobiledesktop;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.view.View;

import com.lenovo.hec.vault.data.FileItemData;
import com.lenovo.hec.vault.views.PanelView;
import kotlin.jvm.internal.Intrinsics;

// Kind 0 acts as a cursor factory that binds the query first; other kinds forward to the panel.
public final class CursorOrPanelCallback implements QuadFunction {
    /**
     * With kind 0, target must be a BindableQuery; with any other value, it must be a PanelView. A
     * mismatch only fails, with ClassCastException, on the first apply.
     */
    public final int kind;
    public final Object target;

    public CursorOrPanelCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object object, Object object2, Object object3, Object object4) {
        switch (this.kind) {
            case 0:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
                SQLiteCursorDriver sQLiteCursorDriver = (SQLiteCursorDriver) object2;
                String str = (String) object3;
                SQLiteQuery sQLiteQuery = (SQLiteQuery) object4;
                // A null query throws here, before binding, so no cursor is ever built over an
                // unbound query.
                Intrinsics.checkNotNull(sQLiteQuery);
                ((BindableQuery) this.target).bindTo(new SQLiteProgramBinder(sQLiteQuery));
                // The cursor wraps the same query object that was just bound, so its arguments are
                // already set when it runs.
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            default:
                // Both Integer arguments are unboxed, so a null throws NullPointerException; the
                // result is whatever the panel's long-click handler returns.
                return PanelView.onItemLongClick((PanelView) this.target, (View) object, ((Integer) object2).intValue(), (FileItemData) object3, ((Integer) object4).intValue());
        }
    }
}
