/*
 * Holds real-name settings and a stored timestamp, and checks whether that timestamp falls outside
 * a time restriction's daily window. Call setTimestamp before checkViolation, because the check
 * reads the stored value, which starts at 0.
 */
package com.syvitia.sdk.compliance.bean

import android.util.Log

import com.syvitia.sdk.realname.bean.IGGRealNameVerificationResult

import java.util.Calendar
import java.util.Date

class IGGComplianceStatus {

    var isRealNameVerficationEnable=false

    var realNameVerificationResult: IGGRealNameVerificationResult?=null

    private var timestamp:Long=0
    fun setTimestamp(timestamp: Long){
        this.timestamp=timestamp
    }

    /**
     * Returns true only for a violation; a null restriction never violates, while an unparseable
     * start or end makes isWithinTimeRange false and so counts as a violation.
     */
    fun checkViolation(time: IGGComplianceTimeRestriction?):Boolean{
        if (time==null) {
            Log.d("IGGCompliance","Unlimit time.")
            return false
        } else {
            return !isWithinTimeRange(time.start,time.end,timestamp)
        }
    }

    private fun isWithinTimeRange(start:String,end:String,timeMillis: Long): Boolean {
        // Calendar.getInstance uses the device's default time zone, so the minute of day is local
        // time.
        val instance = Calendar.getInstance()
        instance.time = Date(timeMillis)
        val minuteOfDay = instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE)
        val st: Int
        val et: Int
        try {
            st = parseMinutes(start)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return false
        }
        try {
            et = parseMinutes(end)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return false
        }
        if (st < 0 || et < 0) {
            return false
        }
        // an end not after the start means the range wraps past midnight
        return if (et <= st) {
            // With start 22:00 (1320) and end 6:00 (360), 23:30 (1410) is inside and 12:00 (720)
            // is outside; an equal start and end covers every minute of the day.
            minuteOfDay in 0..et || minuteOfDay in st..24 * 60
        } else {
            minuteOfDay in st..et
        }
    }

    /**
     * Returns -1 for a wrong part count or an out-of-range part; toInt may throw
     * NumberFormatException, which the caller catches.
     */
    private fun parseMinutes(string: String):Int{
        val strings=string.split(":")
        if (strings.size!=2){
            return -1
        }
        val hours=strings[0].toInt()
        if (hours<0 || hours>24) {
            return -1
        }
        val minutes=strings[1].toInt()
        if (minutes<0 || minutes>60) {
            return -1
        }
        return hours* 60 + minutes
    }

}
