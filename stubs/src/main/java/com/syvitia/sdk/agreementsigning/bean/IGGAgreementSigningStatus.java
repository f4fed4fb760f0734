// Stand-in for the game platform SDK's agreement signing (see README.md): the agreements the
// player has not signed yet.
package com.syvitia.sdk.agreementsigning.bean;

import java.util.ArrayList;
import java.util.List;

public class IGGAgreementSigningStatus {
    private final List<IGGAgreement> unsigned;
    private final String title;
    private final String caption;
    private final String action;

    public IGGAgreementSigningStatus(List<IGGAgreement> unsigned, String title, String caption, String action) {
        this.unsigned = unsigned;
        this.title = title;
        this.caption = caption;
        this.action = action;
    }

    /** A file of the unsigned agreements of the given types, or null when all are signed. */
    public IGGAgreementSigningFile prepareFileToBeSigned(List<Integer> types) {
        List<IGGAgreement> agreements = new ArrayList<>();
        for (IGGAgreement agreement : unsigned) {
            if (types.contains(agreement.getType())) {
                agreements.add(agreement);
            }
        }
        return agreements.isEmpty() ? null : new IGGAgreementSigningFile(agreements, title, caption, action);
    }
}
