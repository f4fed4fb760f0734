// Stand-in for the game platform SDK's agreement signing (see README.md): the agreements to sign,
// with the texts to show them under.
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

public class IGGAgreementSigningFile {
    private final List<IGGAgreement> agreements;
    private final String localizedTitle;
    private final String localizedCaption;
    private final String localizedAction;

    public IGGAgreementSigningFile(List<IGGAgreement> agreements, String localizedTitle, String localizedCaption, String localizedAction) {
        this.agreements = agreements;
        this.localizedTitle = localizedTitle;
        this.localizedCaption = localizedCaption;
        this.localizedAction = localizedAction;
    }

    public List<IGGAgreement> getAgreements() { return agreements; }
    public String getLocalizedTitle() { return localizedTitle; }
    public String getLocalizedCaption() { return localizedCaption; }
    public String getLocalizedAction() { return localizedAction; }
}
