// Stand-in for the game platform SDK's event collection (see README.md).
package com.syvitia.sdk.eventcollection.bean;

import org.json.JSONObject;

public class IGGEvent {
    private final String name;
    private final JSONObject properties;

    public IGGEvent(String name, JSONObject properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() { return name; }
    public JSONObject getProperties() { return properties; }
}
