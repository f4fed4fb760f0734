// Stand-in for the platform SDK's JSON helper: true when the key is absent, JSON null or "".
package com.syvitia.util

import org.json.JSONObject

fun JSONObject.isNullOrEmpty(key: String): Boolean {
    return isNull(key) || optString(key) == ""
}
