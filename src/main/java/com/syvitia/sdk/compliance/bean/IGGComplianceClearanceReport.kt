/*
 * Bundles the compliance restrictions and the real-name verification result into one report
 * object.
 */
package com.syvitia.sdk.compliance.bean

import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult

class IGGComplianceClearanceReport {
    var restrictions: IGGComplianceRestrictions?=null
    var realNameVerificationResult: IGGRealNameVerificationResult?=null;
}
