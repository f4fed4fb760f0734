// Stand-in for the AWS Kinesis recorder (no Kinesis endpoint here; see README.md).
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

public class KinesisRecorderConfig {
    private DeadLetterListener deadLetterListener;

    public KinesisRecorderConfig withDeadLetterListener(DeadLetterListener listener) {
        deadLetterListener = listener;
        return this;
    }

    public DeadLetterListener getDeadLetterListener() { return deadLetterListener; }
}
