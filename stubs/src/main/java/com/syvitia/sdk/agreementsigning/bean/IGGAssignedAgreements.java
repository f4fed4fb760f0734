// Stand-in for the game platform SDK's agreement signing (see README.md).
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

public class IGGAssignedAgreements {
    private final List<IGGAgreement> agreements;

    public IGGAssignedAgreements(List<IGGAgreement> agreements) {
        this.agreements = agreements;
    }

    public List<IGGAgreement> getAgreements() { return agreements; }
}
