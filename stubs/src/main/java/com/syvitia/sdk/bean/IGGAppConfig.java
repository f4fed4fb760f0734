// Stand-in for the game platform SDK's app configuration service (see README.md).
package com.syvitia.sdk.bean;

public class IGGAppConfig {
    public enum Source { SERVER, CACHE }

    public String getRawString() { return null; }
    public int getId() { return 0; }
    public String getClientIP() { return null; }
    public String getProtocolNumber() { return null; }
    public String getNode() { return null; }
    public Source getSource() { return Source.SERVER; }
    public long getServerTimestamp() { return 0; }
    public String getUpdateAt() { return null; }
}
