// Stand-in for the game platform SDK's game delegate: the game tells the SDK its server and
// character.
package com.syvitia.sdk;

import com.syvitia.sdk.bean.IGGCharacter;
import com.syvitia.sdk.bean.IGGServerInfo;

import java.util.Map;

public interface IGGGameDelegate {
    IGGServerInfo getServerInfo();

    IGGCharacter getCharacter();

    Map<String, String> getCustomInfo();
}
