// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account;

public interface IGGLoginDelegate {
    void onSessionExpired(IGGSession session);
}
