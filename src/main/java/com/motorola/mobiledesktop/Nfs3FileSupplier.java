/*
 * Pairs one NFS file with one operation code so that an NFSFileOperator call can run later through
 * the Supplier interface. Codes 0 to 5 select delete, mkdir, listing, access check, existence
 * check and create; any other code reads the file's attributes.
 */
package com.motorola.mobiledesktop;

import com.emc.ecs.nfsclient.nfs.io.Nfs3File;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSFileOperator;

import java.util.function.Supplier;

public final class Nfs3FileSupplier implements Supplier {
    public final Nfs3File mFile;
    public final int mKind;

    public Nfs3FileSupplier(Nfs3File nfs3File, int kind) {
        mKind = kind;
        mFile = nfs3File;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int kind = mKind;
        Nfs3File nfs3File = mFile;
        // The result comes back as Object, so callers must cast it to the return type of the
        // operation they chose.
        switch (kind) {
            case 0:
                return NFSFileOperator.deleteFile(nfs3File);
            case 1:
                return NFSFileOperator.mkdir(nfs3File);
            case 2:
                return NFSFileOperator.getFileListing(nfs3File);
            case 3:
                return NFSFileOperator.checkFileAccess(nfs3File);
            case 4:
                return NFSFileOperator.getFileExist(nfs3File);
            case 5:
                return NFSFileOperator.createNewFile(nfs3File);
            default:
                return NFSFileOperator.getFileAttribute(nfs3File);
        }
    }
}
