package api;

import go.Seq;

import java.util.Arrays;

/**
 * Send parameters stored on the native side. Every accessor crosses over, and the no-arg
 * constructor allocates a new native value through __New.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class FilesSendRequest implements Seq.Proxy {
    private final int refnum;
    static { Api.touch(); }

    public FilesSendRequest() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    // Wraps an existing native value by refnum and allocates nothing.
    public FilesSendRequest(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __New();

    // Compares by value, reading every field through the native getters: ReceiverVer first, then
    // CacheDir, DeviceIp, NickName, CertPem, PkPem and IssuingCa. For each string field, null
    // equals only null. The refnum is ignored, so two distinct native values with equal fields
    // compare equal.
    public @Override boolean equals(Object o) {
        if (o == null || !(o instanceof FilesSendRequest)) {
            return false;
        }
        FilesSendRequest that = (FilesSendRequest)o;
        if (this.getReceiverVer() != that.getReceiverVer()) {
            return false;
        }
        String thisCacheDir = this.getCacheDir();
        String thatCacheDir = that.getCacheDir();
        if (thisCacheDir == null) {
            if (thatCacheDir != null) {
                return false;
            }
        } else if (!thisCacheDir.equals(thatCacheDir)) {
            return false;
        }
        String thisDeviceIp = this.getDeviceIp();
        String thatDeviceIp = that.getDeviceIp();
        if (thisDeviceIp == null) {
            if (thatDeviceIp != null) {
                return false;
            }
        } else if (!thisDeviceIp.equals(thatDeviceIp)) {
            return false;
        }
        String thisNickName = this.getNickName();
        String thatNickName = that.getNickName();
        if (thisNickName == null) {
            if (thatNickName != null) {
                return false;
            }
        } else if (!thisNickName.equals(thatNickName)) {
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

    public final native String getCacheDir();
    public final native String getCertPem();
    public final native String getDeviceIp();
    public final native String getIssuingCa();
    public final native String getNickName();
    public final native String getPkPem();
    public final native long getReceiverVer();
    // Hashes exactly the seven fields equals compares, so equal requests hash alike. Because
    // setters change these fields, a request used as a key in a hash set or map must not be
    // modified afterwards, or it can no longer be found.
    public @Override int hashCode() {
        return Arrays.hashCode(new Object[] {this.getReceiverVer(), this.getCacheDir(), this.getDeviceIp(), this.getNickName(), this.getCertPem(), this.getPkPem(), this.getIssuingCa()});
    }
    public @Override final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
    }
    public final native void setCacheDir(String v);
    public final native void setCertPem(String v);
    public final native void setDeviceIp(String v);
    public final native void setIssuingCa(String v);
    public final native void setNickName(String v);
    public final native void setPkPem(String v);
    public final native void setReceiverVer(long v);
    // Lists all seven fields in the same order as equals, each followed by a comma, PEM text
    // included. For example, an empty request prints ReceiverVer:0 followed by each string field's
    // value.
    public @Override String toString() {
        StringBuilder b = new StringBuilder();
        b.append("FilesSendRequest").append("{");
        b.append("ReceiverVer:").append(getReceiverVer()).append(",");
        b.append("CacheDir:").append(getCacheDir()).append(",");
        b.append("DeviceIp:").append(getDeviceIp()).append(",");
        b.append("NickName:").append(getNickName()).append(",");
        b.append("CertPem:").append(getCertPem()).append(",");
        b.append("PkPem:").append(getPkPem()).append(",");
        b.append("IssuingCa:").append(getIssuingCa()).append(",");
        return b.append("}").toString();
    }
}
