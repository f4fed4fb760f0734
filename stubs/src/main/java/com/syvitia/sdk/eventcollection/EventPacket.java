// Stand-in for the game platform SDK's event collection (see README.md): one event as it is
// written to a stream, with who sent it from where and when.
package com.syvitia.sdk.eventcollection;

import com.syvitia.sdk.bean.IGGCharacter;
import com.syvitia.sdk.bean.IGGServerInfo;
import com.syvitia.sdk.eventcollection.bean.IGGEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPacket {
    private final IGGEvent event;
    private final String gameId;
    private final String iggId;
    private final IGGServerInfo server;
    private final IGGCharacter character;
    private final long time;

    public EventPacket(IGGEvent event, String gameId, String iggId, IGGServerInfo server, IGGCharacter character, long time) {
        this.event = event;
        this.gameId = gameId;
        this.iggId = iggId;
        this.server = server;
        this.character = character;
        this.time = time;
    }

    /** The packet as JSON; server and character are left out when the game gave none. */
    public String stringify() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event.getName());
            json.put("properties", event.getProperties() == null ? new JSONObject() : event.getProperties());
            json.put("game_id", gameId);
            json.put("igg_id", iggId);
            if (server != null) {
                json.put("server_id", server.getServerId());
            }
            if (character != null) {
                json.put("char_id", character.getCharId());
                json.put("char_name", character.getCharName());
                json.put("char_level", character.getLevel());
            }
            json.put("time", time);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
