// Stand-in for the game platform SDK's agreement signing (see README.md).
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningFile;

public class IGGAgreementSigning {
    public void requestStatus(IGGStatusRequestListener listener) {
    }

    public void sign(IGGAgreementSigningFile file, IGGSigningListener listener) {
    }

    public void requestAssignedAgreements(IGGAssignedAgreementsRequestListener listener) {
    }
}
