/*
 * Plain mutable holder for one web sign-in exchange. WebAuthActivity fills only code and state
 * from the redirect URI. It leaves the token, expiry, timestamp, verifier and user fields at their
 * defaults.
 */
package com.motorola.readyfor.lenovoid;

public class WebAuthData {
    public String code;
    public String state;
    public String access_token;
    public long expires_in;
    public long getTime;
    public String refresh_token;
    public long refresh_expires_in;
    public long refreshGetTime;
    /**
     * code_verifier and codeVerifier are separate fields; only codeVerifier appears in toString.
     */
    public String code_verifier;
    public String Realm;
    public String TTL;
    public String lpsust;
    public String name;
    public long stGetTime;
    public long Userid;
    public String userName;
    public String userId;
    public String codeVerifier;
    public String codeChallenge;

    @Override
    public String toString(){
        // Prints most fields, including the token values, but leaves out code_verifier, name,
        // userName and userId. Quoted string fields show null as 'null'.
        final StringBuilder sb = new StringBuilder("WebAuthData{");
        sb.append("code='").append(code).append('\'')
                .append(", state='").append(state).append('\'')
                .append(", access_token='").append(access_token).append('\'')
                .append(", expires_in=").append(expires_in)
                .append(", getTime=").append(getTime)
                .append(", refresh_token='").append(refresh_token).append('\'')
                .append(", refresh_expires_in=").append(refresh_expires_in)
                .append(", refreshGetTime=").append(refreshGetTime)
                .append(", Realm='").append(Realm).append('\'')
                .append(", TTL='").append(TTL).append('\'')
                .append(", lpsust='").append(lpsust).append('\'')
                .append(", stGetTime=").append(stGetTime)
                .append(", Userid=").append(Userid)
                .append(", codeVerifier='").append(codeVerifier).append('\'')
                .append(", codeChallenge='").append(codeChallenge).append('\'')
                .append('}');
        return sb.toString();
    }

}
