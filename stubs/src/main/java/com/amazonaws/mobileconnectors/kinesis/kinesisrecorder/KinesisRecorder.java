// Stand-in for the AWS Kinesis recorder (no Kinesis endpoint here; see README.md): records are
// kept, one a line, in a file in the recorder's directory until they are submitted or deleted.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class KinesisRecorder {
    private static final String TAG = "KinesisRecorder";
    private static final String RECORDS = "records";

    private final File directory;
    private final Regions region;

    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider provider, KinesisRecorderConfig config) {
        this.directory = directory;
        this.region = region;
    }

    /** Appends the record ("stream TAB data") to the records file. */
    public synchronized void saveRecord(String data, String streamName) {
        String line = streamName + "\t" + data.replace("\n", " ") + "\n";
        try {
            directory.mkdirs();
            Files.write(records().toPath(), line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new AmazonClientException("Could not save the record", e);
        }
    }

    /** Hands every saved record to the log, in order, then clears them. */
    public synchronized void submitAllRecords() {
        File file = records();
        if (!file.exists()) {
            return;
        }
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                int tab = line.indexOf('\t');
                Log.i(TAG, "submitted to " + line.substring(0, tab) + " (" + region.getName() + "): " + line.substring(tab + 1));
            }
        } catch (IOException e) {
            throw new AmazonClientException("Could not read the records", e);
        }
        deleteAllRecords();
    }

    public synchronized void deleteAllRecords() {
        records().delete();
    }

    private File records() {
        return new File(directory, RECORDS);
    }
}
