// Stand-in for the game platform SDK's agreement signing (see README.md).
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

public class IGGAgreementSigningFile {
    private final List<IGGAgreement> agreements;

    public IGGAgreementSigningFile(List<IGGAgreement> agreements) {
        this.agreements = agreements;
    }

    public List<IGGAgreement> getAgreements() { return agreements; }
    public String getLocalizedTitle() { return null; }
    public String getLocalizedCaption() { return null; }
    public String getLocalizedAction() { return null; }
}
