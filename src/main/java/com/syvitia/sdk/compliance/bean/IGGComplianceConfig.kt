/*
 * Parses a JSON configuration string into a tree of mutable beans: a top-level real-name flag plus
 * optional minors settings for allowed clock hours, allowed play duration and staged purchase
 * limits. Control flows top-down: the outer parseFromJson builds the JSONObject, and each nested
 * companion parseFromJson reads its own key from the parent object and returns null when that key
 * is absent or JSON null. Only the outer parser catches JSONException, so a wrongly typed value
 * anywhere below, such as a string where an object is expected, makes the whole parse return null.
 * TimeAllowed also validates its parsed times and drops itself when they are malformed.
 */
package com.syvitia.sdk.compliance.bean

import com.syvitia.util.isNullOrEmpty

import java.util.LinkedHashMap

import org.json.JSONException
import org.json.JSONObject

class IGGComplianceConfig {
    companion object{
        const val TAG="IGGComplianceConfig"
        /**
         * Returns null when the string is not valid JSON or any nested getter throws
         * JSONException; otherwise returns a config whose minors part may still be null.
         */
        fun parseFromJson(json: String): IGGComplianceConfig? {
            val result:IGGComplianceConfig?
            try {
                // This local shadows the string parameter, so from here on json is the parsed
                // object.
                val json= JSONObject(json)
                result= IGGComplianceConfig()
                if (!json.isNullOrEmpty("realname")){
                    // Any non-zero integer, for example 2, turns real-name on; if the key fails
                    // the isNullOrEmpty check, realName keeps its default of false.
                    result.realName=json.getInt("realname")!=0
                }
                // Stays null when the JSON has no "minors" object.
                result.minorsComplianceConfig= MinorsComplianceConfig.parseFromJson(json)
            } catch (e: JSONException) {
                e.printStackTrace()
                return null
            }
            return result
        }
    }
    var realName: Boolean = false
    var minorsComplianceConfig: MinorsComplianceConfig?=null

    override fun toString(): String {
        return "IGGComplianceConfig(realName=$realName, minorsComplianceConfig=$minorsComplianceConfig)"
    }

    class MinorsComplianceConfig {
        var antiAddiction:Boolean=false
        var timeAllowed:TimeAllowed?=null
        var durationAllowed: DurationAllowed?=null
        var stagedLimit: StagedLimit?=null

        override fun toString(): String {
            return "MinorsComplianceConfig(antiAddiction=$antiAddiction, timeAllowed=$timeAllowed, durationAllowed=$durationAllowed, stagedLimit=$stagedLimit)"
        }

        companion object{
            /**
             * Returns null when "minors" is absent or JSON null; otherwise each sub-parser reads
             * its own key from the minors object, so the time, duration and staged limits can each
             * be null independently.
             */
            fun parseFromJson(json: JSONObject): MinorsComplianceConfig? {
                val result: MinorsComplianceConfig
                val minors: JSONObject
                if (!json.isNull("minors")) {
                    minors = json.getJSONObject("minors")
                    result =
                        MinorsComplianceConfig()
                    if (!minors.isNullOrEmpty("antiAddiction")){
                        // Like realname, anti-addiction is on for any non-zero integer and stays
                        // false when the key is missing.
                        result.antiAddiction=minors.getInt("antiAddiction")!=0
                    }
                    result.timeAllowed = TimeAllowed.parseFromJson(minors)
                    result.durationAllowed =
                        DurationAllowed.parseFromJson(minors)
                    result.stagedLimit = StagedLimit.parseFromJson(minors)
                    return result
                }
                return null
            }
        }
    }

    class TimeAllowed{
        var text:String=""
        var from:String=""
        var to:String=""

        override fun toString(): String {
            return "TimeAllowed(text='$text', from='$from', to='$to')"
        }

        /**
         * Both bounds must have the form H:M, with hours from 0 to 24 and minutes from 0 to 60
         * inclusive; "24:00" passes, while "25:00" and "9" fail.
         */
        fun isValid():Boolean{
            return isValidTime(from)&&isValidTime(to)
        }

        private fun isValidTime(string: String):Boolean{
            // "8:30:00" splits into three parts and is rejected here.
            val strings=string.split(":")
            if (strings.size!=2){
                return false
            }
            try {
                // Non-numeric parts such as "" or "a" throw NumberFormatException, which the catch
                // below turns into false.
                val h=strings[0].toInt()
                if (h<0||h>24){
                    return false
                }
                val m=strings[1].toInt()
                if (m<0||m>60){
                    return false
                }
            } catch (n:NumberFormatException) {
                return false
            }
            return true
        }

        companion object{
            /**
             * Returns null when "timeAllowed" is absent or JSON null, and also when the parsed
             * bounds fail isValid.
             */
            fun parseFromJson(json: JSONObject): TimeAllowed? {
                var result: TimeAllowed?=null
                if (json.isNull("timeAllowed")){
                    return result
                }
                val timeAllowed=json.getJSONObject("timeAllowed")
                result = TimeAllowed()
                if (!timeAllowed.isNull("text")) {
                    result.text = timeAllowed.getString("text")
                }
                // A missing or empty bound falls back to the matching end of the day, so with
                // neither key the window runs from "0:00" to "24:00".
                if (!timeAllowed.isNullOrEmpty("from")) {
                    result.from = timeAllowed.getString("from")
                } else {
                    result.from = "0:00"
                }
                if (!timeAllowed.isNullOrEmpty("to")) {
                    result.to = timeAllowed.getString("to")
                } else {
                    result.to = "24:00"
                }
                // The caller then receives null, the same result as when the key is absent.
                if (!result.isValid()){
                    result=null
                }
                return result
            }
        }
    }

    class DurationAllowed {
        var text: String = ""
        var general: Double = 0.0
        var legalHolidays: Double = 0.0

        override fun toString(): String {
            return "DurationAllowed(text='$text', general=$general, legalHolidays=$legalHolidays)"
        }

        companion object {
            const val UNLIMITED: Double = 0.0
            /**
             * Returns null only when "durationAllowed" is absent or JSON null; a missing or empty
             * general or holiday value falls back to UNLIMITED.
             */
            fun parseFromJson(json: JSONObject): DurationAllowed? {
                var result: DurationAllowed? = null
                if (!json.isNull("durationAllowed")) {
                    val allowed = json.getJSONObject("durationAllowed")
                    result = DurationAllowed()
                    if (!allowed.isNull("text")) {
                        result.text = allowed.getString("text")
                    }
                    if (!allowed.isNullOrEmpty("general")) {
                        result.general = allowed.getDouble("general")
                    } else {
                        result.general = UNLIMITED
                    }
                    // The JSON key is snake_case even though the property name is camelCase.
                    if (!allowed.isNullOrEmpty("legal_holidays")) {
                        result.legalHolidays = allowed.getDouble("legal_holidays")
                    } else {
                        result.legalHolidays = UNLIMITED
                    }
                }
                return result
            }
        }
    }

    class StagedLimit {
        /**
         * LinkedHashMap keeps insertion order, and since stages are inserted by ascending number
         * they iterate as 1, 2, 3.
         */
        var stages:MutableMap<Int,Stage> = LinkedHashMap()
        override fun toString(): String {
            return "StagedLimit(stages=$stages)"
        }

        companion object{
            fun parseFromJson(json: JSONObject): StagedLimit? {
                var result:StagedLimit?=null
                if (!json.isNull("stagedLimit")) {
                    val stagedLimit = json.getJSONObject("stagedLimit")
                    result = StagedLimit()
                    // Keys are read as "stage1" through "stageN", where N is the number of keys in
                    // the object; for example, three keys means stage1, stage2 and stage3 are
                    // looked up. A missing or null stage adds no map entry, and an empty object
                    // gives a non-null StagedLimit with no stages.
                    for (i in 1..stagedLimit.length()) {
                        if (!stagedLimit.isNull("stage${i}")) {
                            val obj = stagedLimit.getJSONObject("stage${i}")
                            // The map key is the stage number taken from the key name.
                            result.stages[i] = Stage.parseFromJson(obj)
                        }
                    }
                }
                return result
            }
        }
    }

    class Stage {
        var text:String=""
        var purchase:Purchase?=null

        override fun toString(): String {
            return "Stage(text='$text', purchase=$purchase)"
        }

        companion object{
            /**
             * Never returns null, though the returned stage's purchase may be null.
             */
            fun parseFromJson(stage: JSONObject): Stage {
                val result = Stage()
                if (!stage.isNull("text")) {
                    result.text = stage.getString("text")
                }
                result.purchase = Purchase.parseFromJson(stage)
                return result
            }
        }
    }

    class Purchase {
        var single: Double = 0.0
        var daily: Double = 0.0
        var weekly: Double = 0.0
        var monthly: Double = 0.0

        override fun toString(): String {
            return "Purchase(single=$single, daily=$daily, weekly=$weekly, monthly=$monthly)"
        }

        companion object{
            /**
             * Values are stored exactly as read, so -1 in the JSON equals DISABLE, and an amount
             * left unset keeps its default of 0.0, which equals UNLIMITED.
             */
            const val DISABLE: Double = -1.0
            const val UNLIMITED: Double = 0.0

            /**
             * Returns null when the stage has no "purchase" object; otherwise each amount is read
             * on its own.
             */
            fun parseFromJson(json: JSONObject): Purchase? {
                if (!json.isNull("purchase")) {
                    val purchase = json.getJSONObject("purchase")
                    val result = Purchase()
                    if (!purchase.isNullOrEmpty("single")) {
                        result.single = purchase.getDouble("single")
                    }
                    if (!purchase.isNullOrEmpty("daily")) {
                        result.daily = purchase.getDouble("daily")
                    }
                    if (!purchase.isNullOrEmpty("weekly")) {
                        result.weekly = purchase.getDouble("weekly")
                    }
                    if (!purchase.isNullOrEmpty("monthly")) {
                        result.monthly = purchase.getDouble("monthly")
                    }
                    return result
                }
                return null
            }
        }
    }
}
