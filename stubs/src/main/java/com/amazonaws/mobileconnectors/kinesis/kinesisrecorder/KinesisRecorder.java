// Stand-in for the AWS Kinesis recorder (no Kinesis endpoint here; see README.md).
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;

public class KinesisRecorder {
    private final File directory;
    private final Regions region;

    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider provider, KinesisRecorderConfig config) {
        this.directory = directory;
        this.region = region;
    }

    public void saveRecord(String data, String streamName) {
    }

    public void submitAllRecords() {
    }

    public void deleteAllRecords() {
    }
}
