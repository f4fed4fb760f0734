// Stand-in for the game platform SDK's server bean.
package com.syvitia.sdk.bean;

public class IGGServerInfo {
    private int serverId;

    public void setServerId(int serverId) { this.serverId = serverId; }
    public int getServerId() { return serverId; }
}
