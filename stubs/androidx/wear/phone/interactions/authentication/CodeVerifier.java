// Stand-in for androidx.wear.phone.interactions.authentication.CodeVerifier from
// androidx.wear:wear-phone-interactions, which no registry here serves.
// The PKCE code verifier (RFC 7636): a 43..128 character URL-safe string.
package androidx.wear.phone.interactions.authentication;

public final class CodeVerifier {
    private final String value;

    public CodeVerifier(String value) {
        if (value == null || value.length() < 43 || value.length() > 128) {
            throw new IllegalArgumentException("code verifier length must be 43..128");
        }
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
