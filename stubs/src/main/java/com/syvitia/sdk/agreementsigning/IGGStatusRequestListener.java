// Stand-in for the game platform SDK's agreement signing (see README.md).
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningStatus;
import com.syvitia.sdk.error.IGGException;

public interface IGGStatusRequestListener {
    void onResponse(IGGException e, IGGAgreementSigningStatus status);
}
