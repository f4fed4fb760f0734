// Stand-in for the AWS Kinesis recorder (no Kinesis endpoint here; see README.md).
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import java.util.List;

public interface DeadLetterListener {
    void onRecordsDropped(String streamName, List<byte[]> records);
}
