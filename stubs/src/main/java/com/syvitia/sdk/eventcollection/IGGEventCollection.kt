// Stand-in for the game platform SDK's event collection (see README.md): events are packed with
// the game, player, server and character and written to the game stream; escalated events are
// flushed at once, the others wait for the next flush.
package com.syvitia.sdk.eventcollection

import com.syvitia.sdk.IGGSDK
import com.syvitia.sdk.account.IGGSession
import com.syvitia.sdk.bean.AWSKinesisStreamConfig
import com.syvitia.sdk.eventcollection.bean.IGGEvent
import com.syvitia.sdk.eventcollection.bean.IGGEventEscalation

class IGGEventCollection private constructor() {
    companion object {
        /** The AWS region the platform's streams live in. */
        private const val REGION = "us-west-2"
        private val instance = IGGEventCollection()

        fun sharedInstance(): IGGEventCollection = instance
    }

    private var gameStream: IStreamService? = null

    /** The streams of the initialised SDK's game, or null before the SDK is initialised. */
    fun generateConfig(): AWSKinesisStreamConfig? {
        val sdk = IGGSDK.sharedInstance()
        val gameId = sdk.gameId
        if (!sdk.isInitialized || gameId == null) {
            return null
        }
        val config = AWSKinesisStreamConfig()
        // Credentials issued to this game and device; nothing checks them without an endpoint.
        config.accessKeyId = "igg-$gameId"
        config.secretKey = sdk.deviceRegisterId.uuid
        config.gameRegion = REGION
        config.gameStreamName = "igg-game-events-$gameId"
        config.sdkRegion = REGION
        config.sdkStreamName = "igg-sdk-events-$gameId"
        return config
    }

    /** The game's events go to gameStream; the SDK sends none of its own here. */
    @Synchronized
    fun initialize(gameStream: IStreamService, sdkStream: IStreamService, listener: Any?) {
        this.gameStream = gameStream
    }

    /** Drops the event until initialize has given the streams. */
    @Synchronized
    fun push(event: IGGEvent, escalation: IGGEventEscalation) {
        val stream = gameStream ?: return
        val sdk = IGGSDK.sharedInstance()
        val delegate = sdk.gameDelegate
        val packet = EventPacket(event, sdk.gameId, IGGSession.currentSession?.getIGGId() ?: "",
                delegate?.serverInfo, delegate?.character, System.currentTimeMillis() / 1000)
        stream.write(packet)
        if (escalation != IGGEventEscalation.NONE) {
            stream.flush()
        }
    }
}
