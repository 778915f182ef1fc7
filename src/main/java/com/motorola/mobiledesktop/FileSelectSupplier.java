/*
 * Defers a SelectFileProvider call on two stored paths until get() runs, and returns that call's
 * result unchanged.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.lenovoextend.nfsclientlib.SelectFileProvider;

import java.util.function.Supplier;

public final class FileSelectSupplier implements Supplier {
    public final int kind;
    public final SelectFileProvider provider;
    public final String sourcePath;
    public final String targetPath;

    /**
     * str and str2 become the second and third arguments of the chosen call, in that order.
     */
    public FileSelectSupplier(SelectFileProvider provider, String str, String str2, int i) {
        this.kind = i;
        this.provider = provider;
        this.sourcePath = str;
        this.targetPath = str2;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // kind 0 renames; every other value, negative ones included, opens.
        switch (this.kind) {
            case 0:
                return SelectFileProvider.renameDocumentBody(this.provider, this.sourcePath, this.targetPath);
            default:
                return SelectFileProvider.openDocumentBody(this.provider, this.sourcePath, this.targetPath);
        }
    }
}
