// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account.bean;

public class IGGThirdPartyAuthorizationProfile {
    private String platform;
    private String token;

    public void setPlatform(String platform) { this.platform = platform; }
    public String getPlatform() { return platform; }
    public void setToken(String token) { this.token = token; }
    public String getToken() { return token; }
}
