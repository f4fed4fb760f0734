// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account.bean;

public class IGGGoogleAccountAuthenticationProfile extends IGGThirdPartyAuthorizationProfile {
    public enum IGGGoogleAccountTokenType { ID_TOKEN, ACCESS_TOKEN }

    private IGGGoogleAccountTokenType tokenType;

    public void setTokenType(IGGGoogleAccountTokenType tokenType) { this.tokenType = tokenType; }
    public IGGGoogleAccountTokenType getTokenType() { return tokenType; }
}
