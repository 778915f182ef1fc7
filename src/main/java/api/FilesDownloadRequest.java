package api;

import go.Seq;

import java.util.Arrays;

/**
 * Download parameters stored on the native side. Every accessor crosses over, and the no-arg
 * constructor allocates a new native value through __New.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class FilesDownloadRequest implements Seq.Proxy {
    private final int refnum;
    static { Api.touch(); }

    public FilesDownloadRequest() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    // Wraps an existing native value by refnum and allocates nothing.
    public FilesDownloadRequest(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __New();

    // Compares by value, reading every field through the native getters: Port first, then
    // SavePath, Ip, CertPem, PkPem and IssuingCa. For each string field, null equals only null.
    // The refnum plays no part, so separate native values with equal fields are equal.
    public @Override boolean equals(Object o) {
        if (o == null || !(o instanceof FilesDownloadRequest)) {
            return false;
        }
        FilesDownloadRequest that = (FilesDownloadRequest)o;
        if (this.getPort() != that.getPort()) {
            return false;
        }
        String thisSavePath = this.getSavePath();
        String thatSavePath = that.getSavePath();
        if (thisSavePath == null) {
            if (thatSavePath != null) {
                return false;
            }
        } else if (!thisSavePath.equals(thatSavePath)) {
            return false;
        }
        String thisIp = this.getIp();
        String thatIp = that.getIp();
        if (thisIp == null) {
            if (thatIp != null) {
                return false;
            }
        } else if (!thisIp.equals(thatIp)) {
            return false;
        }
        String thisCertPem = this.getCertPem();
        String thatCertPem = that.getCertPem();
        if (thisCertPem == null) {
            if (thatCertPem != null) {
                return false;
            }
        } else if (!thisCertPem.equals(thatCertPem)) {
            return false;
        }
        String thisPkPem = this.getPkPem();
        String thatPkPem = that.getPkPem();
        if (thisPkPem == null) {
            if (thatPkPem != null) {
                return false;
            }
        } else if (!thisPkPem.equals(thatPkPem)) {
            return false;
        }
        String thisIssuingCa = this.getIssuingCa();
        String thatIssuingCa = that.getIssuingCa();
        if (thisIssuingCa == null) {
            if (thatIssuingCa != null) {
                return false;
            }
        } else if (!thisIssuingCa.equals(thatIssuingCa)) {
            return false;
        }
        return true;
    }

    public final native String getCertPem();
    public final native String getIp();
    public final native String getIssuingCa();
    public final native String getPkPem();
    public final native long getPort();
    public final native String getSavePath();
    // Hashes exactly the six fields equals compares, so equal requests hash alike. Any setter call
    // changes the result, so a request must not be mutated while it is a key in a hash set or map.
    public @Override int hashCode() {
        return Arrays.hashCode(new Object[] {this.getPort(), this.getSavePath(), this.getIp(), this.getCertPem(), this.getPkPem(), this.getIssuingCa()});
    }
    public @Override final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    public final native void setCertPem(String v);
    public final native void setIp(String v);
    public final native void setIssuingCa(String v);
    public final native void setPkPem(String v);
    public final native void setPort(long v);
    public final native void setSavePath(String v);
    // Lists all fields in the same order as equals, each followed by a comma, PEM text included.
    // The output therefore contains whatever the cert and key fields hold.
    public @Override String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FilesDownloadRequest").append("{");
        b.append("Port:").append(getPort()).append(",");
        b.append("SavePath:").append(getSavePath()).append(",");
        b.append("Ip:").append(getIp()).append(",");
        b.append("CertPem:").append(getCertPem()).append(",");
        b.append("PkPem:").append(getPkPem()).append(",");
        b.append("IssuingCa:").append(getIssuingCa()).append(",");
        return b.append("}").toString();
    }
}
