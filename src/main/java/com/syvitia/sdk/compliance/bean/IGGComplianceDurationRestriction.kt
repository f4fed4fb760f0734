/*
 * Holds an allowed play duration, which defaults to UNLIMITED, together with a tips message.
 */
package com.syvitia.sdk.compliance.bean

class IGGComplianceDurationRestriction {
    companion object{
        val UNLIMITED: Double = 0.0
    }
    var duration: Double = UNLIMITED
    var tips: String=""
}
