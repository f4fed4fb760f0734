// Stand-in for the game platform SDK's app configuration service (see README.md): one named
// configuration as the server gave it (or the copy kept from an earlier load).
package com.syvitia.sdk.bean;

public class IGGAppConfig {
    public enum Source { SERVER, CACHE }

    private final int id;
    private final String rawString;
    private final String clientIP;
    private final String protocolNumber;
    private final String node;
    private final Source source;
    private final long serverTimestamp;
    private final String updateAt;

    public IGGAppConfig(int id, String rawString, String clientIP, String protocolNumber, String node,
                        Source source, long serverTimestamp, String updateAt) {
        this.id = id;
        this.rawString = rawString;
        this.clientIP = clientIP;
        this.protocolNumber = protocolNumber;
        this.node = node;
        this.source = source;
        this.serverTimestamp = serverTimestamp;
        this.updateAt = updateAt;
    }

    public String getRawString() { return rawString; }
    public int getId() { return id; }
    public String getClientIP() { return clientIP; }
    public String getProtocolNumber() { return protocolNumber; }
    public String getNode() { return node; }
    public Source getSource() { return source; }
    public long getServerTimestamp() { return serverTimestamp; }
    public String getUpdateAt() { return updateAt; }
}
