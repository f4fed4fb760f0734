// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.accountmanagementguideline;

import com.syvitia.sdk.account.IGGSession;

import java.util.List;

public interface IGGAccountManagerGuidelineCompatProxy {
    IGGSession getIGGSession();

    List<String> getSupportedLoginTypes();
}
