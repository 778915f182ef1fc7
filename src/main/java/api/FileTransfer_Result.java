package api;

import go.Seq;

import java.util.Arrays;

/**
 * Value type whose fields live on the native side. Each getter and setter crosses over, so reads
 * always show the current native value.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class FileTransfer_Result implements Seq.Proxy {
    private final int refnum;
    static { Api.touch(); }

    // Allocates a new native value through __New and tracks it under the returned refnum.
    public FileTransfer_Result() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    // Wraps an existing native value. No new one is allocated.
    public FileTransfer_Result(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __New();

    // Compares by field values, not by refnum, so two distinct native values with the same Type
    // and Reason are equal. A null Reason equals only another null Reason.
    public @Override boolean equals(Object o) {
        if (o == null || !(o instanceof FileTransfer_Result)) {
            return false;
        }
        FileTransfer_Result that = (FileTransfer_Result)o;
        if (this.getType() != that.getType()) {
            return false;
        }
        String thisReason = this.getReason();
        String thatReason = that.getReason();
        if (thisReason == null) {
            if (thatReason != null) {
                return false;
            }
        } else if (!thisReason.equals(thatReason)) {
            return false;
        }
        return true;
    }

    public final native String getReason();
    public final native long getType();
    // Built from the same fields as equals, so equal objects hash alike. Calling a setter changes
    // the hash, so don't mutate an instance while it is a key in a hash collection.
    public @Override int hashCode() {
        return Arrays.hashCode(new Object[] {this.getType(), this.getReason()});
    }
    public @Override final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    public final native void setReason(String v);
    public final native void setType(long v);
    // Every field ends with a comma, for example FileTransfer_Result{Type:0,Reason:x,}.
    public @Override String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FileTransfer_Result").append("{");
        b.append("Type:").append(getType()).append(",");
        b.append("Reason:").append(getReason()).append(",");
        return b.append("}").toString();
    }
}
