// Stand-in for the game platform SDK's event collection (see README.md).
package com.syvitia.sdk.eventcollection;

public class EventPacket {
    public String stringify() {
        return "{}";
    }
}
