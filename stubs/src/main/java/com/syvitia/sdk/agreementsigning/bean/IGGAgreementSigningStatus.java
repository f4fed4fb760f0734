// Stand-in for the game platform SDK's agreement signing (see README.md).
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

public class IGGAgreementSigningStatus {
    public IGGAgreementSigningFile prepareFileToBeSigned(List<Integer> types) {
        return null;
    }
}
