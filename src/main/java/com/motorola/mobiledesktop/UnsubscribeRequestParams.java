package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class UnsubscribeRequestParams implements RequestParams {
    public static final EntitySerializerHolder Companion = new EntitySerializerHolder();
    public final String uri;
    public final JsonObject meta;

    /**
     * seen is a bit mask of the fields present: bit 1 is uri (required) and bit 2 is meta. For
     * example, seen 3 keeps both, while seen 1 forces meta to null whatever is passed.
     */
    public UnsubscribeRequestParams(int seen, String uri, JsonObject meta) {
        if (1 != (seen & 1)) {
            KotlinChecks.throwMissingFields(seen, 1, UnsubscribeRequestParamsSerializer.INSTANCE.getDescriptor());
            // Unreachable if throwMissingFields throws. If it ever returned, throw null would
            // still stop construction with a NullPointerException.
            throw null;
        }
        this.uri = uri;
        if ((seen & 2) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnsubscribeRequestParams)) {
            return false;
        }
        UnsubscribeRequestParams other = (UnsubscribeRequestParams) o;
        if (!KotlinChecks.areEqual(this.uri, other.uri)) {
            return false;
        }
        JsonObject jObj1 = this.meta;
        JsonObject jObj2 = other.meta;
        return (jObj1 == null ? jObj2 == null : jObj2 == null ? false : KotlinChecks.areEqual(jObj1, jObj2));
    }

    @Override
    public int hashCode() {
        // uri is hashed without a null check, and a null meta adds 0.
        int iHashCode = this.uri.hashCode() * 31;
        JsonObject jObj = this.meta;
        return iHashCode + (jObj == null ? 0 : jObj.content.hashCode());
    }

    @Override
    public String toString() {
        JsonObject jObj = this.meta;
        String strFormatRequestMeta = jObj == null ? "null" : RequestMeta.formatRequestMeta(jObj);
        return ToolHelper.appendAll(new StringBuilder("UnsubscribeRequestParams(uri="), this.uri, ", meta=", strFormatRequestMeta, ")");
    }
}
