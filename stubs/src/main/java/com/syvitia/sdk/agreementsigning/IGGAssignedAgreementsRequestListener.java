// Stand-in for the game platform SDK's agreement signing (see README.md).
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.agreementsigning.bean.IGGAssignedAgreements;
import com.syvitia.sdk.error.IGGException;

public interface IGGAssignedAgreementsRequestListener {
    void onResponse(IGGException e, IGGAssignedAgreements agreements);
}
