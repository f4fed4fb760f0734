// Stand-in for the game platform SDK's event collection (see README.md).
package com.syvitia.sdk.eventcollection;

public interface IStreamService {
    void flush();

    void purgeBuffer();

    void write(EventPacket packet);
}
