/*
 * Holds a daily allowed window as start and end clock strings, plus a tips message.
 */
package com.syvitia.sdk.compliance.bean

class IGGComplianceTimeRestriction {
    var start: String=""
    var end: String=""
    var tips: String=""
}
