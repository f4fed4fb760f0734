// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline.loginscene;

public class IGGPassportLoginResult {
    private final boolean hasBound;
    private final String iggId;
    private final IGGPassportLoginContext context;

    public IGGPassportLoginResult(boolean hasBound, String iggId, IGGPassportLoginContext context) {
        this.hasBound = hasBound;
        this.iggId = iggId;
        this.context = context;
    }

    public boolean isHasBound() { return hasBound; }
    public String getIGGId() { return iggId; }
    public IGGPassportLoginContext getContext() { return context; }
}
