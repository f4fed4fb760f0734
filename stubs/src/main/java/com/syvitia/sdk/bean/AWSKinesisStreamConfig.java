// Stand-in for the game platform SDK's event collection (see README.md).
package com.syvitia.sdk.bean;

public class AWSKinesisStreamConfig {
    public String accessKeyId;
    public String secretKey;
    public String gameRegion;
    public String gameStreamName;
    public String sdkRegion;
    public String sdkStreamName;
}
