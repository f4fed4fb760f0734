// Stand-in for the game platform SDK's agreement signing (see README.md).
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.error.IGGException;

public interface IGGSigningListener {
    void onSigned(IGGException e);
}
