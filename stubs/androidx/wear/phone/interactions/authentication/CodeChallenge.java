// Stand-in for androidx.wear.phone.interactions.authentication.CodeChallenge from
// androidx.wear:wear-phone-interactions, which no registry here serves.
// The S256 PKCE challenge of a verifier: URL-safe, unpadded Base64 of its SHA-256.
package androidx.wear.phone.interactions.authentication;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CodeChallenge {
    private final String value;

    public CodeChallenge(CodeVerifier codeVerifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(codeVerifier.getValue().getBytes(StandardCharsets.US_ASCII));
            this.value = Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getValue() {
        return value;
    }
}
