// Stand-in for the game platform SDK's accounts (see README.md).
package com.syvitia.sdk.account;

import com.syvitia.sdk.error.IGGException;

public interface IGGLoginListener {
    void onLoginFinished(IGGException error, IGGSession session);
}
