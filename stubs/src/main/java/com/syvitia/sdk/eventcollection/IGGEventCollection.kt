// Stand-in for the game platform SDK's event collection (see README.md).
package com.syvitia.sdk.eventcollection

import com.syvitia.sdk.bean.AWSKinesisStreamConfig
import com.syvitia.sdk.eventcollection.bean.IGGEvent
import com.syvitia.sdk.eventcollection.bean.IGGEventEscalation

class IGGEventCollection private constructor() {
    companion object {
        private val instance = IGGEventCollection()

        fun sharedInstance(): IGGEventCollection = instance
    }

    fun generateConfig(): AWSKinesisStreamConfig? = null

    fun initialize(gameStream: IStreamService, sdkStream: IStreamService, listener: Any?) {
    }

    fun push(event: IGGEvent, escalation: IGGEventEscalation) {
    }
}
