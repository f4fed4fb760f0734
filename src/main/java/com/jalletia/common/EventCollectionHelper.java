/*
 * Sets up event collection over two Kinesis-backed streams, one for game events and one for SDK
 * events, and forwards named events to the shared event collection. init builds both streams from
 * the config that the collection itself generates and hands them back to it; push sends events
 * only once init has completed. Each AWSKinesisStream wraps a KinesisRecorder with fixed
 * credentials and its own cache directory. It maps write, flush and purgeBuffer onto saving,
 * submitting and deleting records, and logs client exceptions instead of throwing them.
 */
package com.jalletia.common;

import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.DeadLetterListener;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorderConfig;
import com.amazonaws.regions.Regions;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.bean.AWSKinesisStreamConfig;
import com.syvitia.sdk.eventcollection.EventPacket;
import com.syvitia.sdk.eventcollection.IGGEventCollection;
import com.syvitia.sdk.eventcollection.IStreamService;
import com.syvitia.sdk.eventcollection.bean.IGGEvent;
import com.syvitia.sdk.eventcollection.bean.IGGEventEscalation;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class EventCollectionHelper {

    private static final String TAG = "EventCollectionHelper";
    private static EventCollectionHelper instance = null;
    /**
     * Stays false when init finds no config, so every later push is dropped.
     */
    private boolean inited = false;

    private EventCollectionHelper() {

    }

    public void init() {
        // A null config ends init before any stream is built or inited is set.
        AWSKinesisStreamConfig config = IGGEventCollection.Companion.sharedInstance().generateConfig();
        if (config == null) {
            return;
        }

        // Both streams share credentials but differ in region, stream name and cache subdirectory,
        // so their buffered records are kept apart on disk.
        IStreamService gameStream = new AWSKinesisStream(
                config.accessKeyId,
                config.secretKey,
                config.gameRegion,
                config.gameStreamName,
                IGGSDK.sharedInstance().getApplication().getCacheDir() + "/EventCollection/game");

        IStreamService sdkStream = new AWSKinesisStream(
                config.accessKeyId,
                config.secretKey,
                config.sdkRegion,
                config.sdkStreamName,
                IGGSDK.sharedInstance().getApplication().getCacheDir() + "/EventCollection/sdk");

        // inited is set only after initialize returns; if initialize throws, events keep being
        // dropped.
        IGGEventCollection.Companion.sharedInstance().initialize(gameStream, sdkStream, null);
        inited = true;
    }

    /*
     * 打点
     */
    public void push(String eventName, JSONObject eventProperties, IGGEventEscalation escalation) {
        // Events pushed before init, or after an init that found no config, are discarded without
        // logging.
        if (!inited) {
            return;
        }
        IGGEvent event = new IGGEvent(eventName, eventProperties);
        IGGEventCollection.Companion.sharedInstance().push(event, escalation);
    }

    public class AWSKinesisStream implements IStreamService {

        private String streamName = null;

        private KinesisRecorder kinesisRecorder;

        /**
         * Regions.fromName throws IllegalArgumentException for an unknown region name, and that
         * propagates out of init.
         */
        public AWSKinesisStream(final String accessKeyId, final String secretKey, final String regionName, String streamName, String cachePath) {
            this.streamName = streamName;
            // The provider returns the constructor's key pair unchanged on every request.
            StaticCredentialsProvider provider = new StaticCredentialsProvider(new AWSCredentials() {
                @Override
                public String getAWSAccessKeyId() {
                    return accessKeyId;
                }

                @Override
                public String getAWSSecretKey() {
                    return secretKey;
                }
            });
            KinesisRecorderConfig kinesisRecorderConfig = new KinesisRecorderConfig();
            // Records the recorder reports as dropped are ignored here: nothing is logged or
            // retried.
            kinesisRecorderConfig.withDeadLetterListener(new DeadLetterListener() {
                @Override
                public void onRecordsDropped(String streamName, List<byte[]> records) {

                }

            });
            File cacheDir = new File(cachePath);
            kinesisRecorder = new KinesisRecorder(cacheDir, Regions.fromName(regionName), provider, kinesisRecorderConfig);
        }

        @Override
        public void flush() {
            try {
                kinesisRecorder.submitAllRecords();
            } catch (AmazonClientException e) {
                Log.e(TAG, "", e);
            }
        }

        @Override
        public void purgeBuffer() {
            try {
                kinesisRecorder.deleteAllRecords();
            } catch (AmazonClientException e) {
                Log.e(TAG, "", e);
            }
        }

        @Override
        public void write(EventPacket packet) {
            try {
                // Only stores the packet's string form on disk under this stream's name; it is
                // sent when flush calls submitAllRecords.
                kinesisRecorder.saveRecord(packet.stringify(), streamName);
            } catch (AmazonClientException e) {
                Log.e(TAG, "", e);
            }
        }

    }

    /**
     * Synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized EventCollectionHelper sharedInstance() {
        if (null == instance) {
            instance = new EventCollectionHelper();
        }
        return instance;
    }

}
