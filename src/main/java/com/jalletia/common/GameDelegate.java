/*
 * Answers the SDK's game queries with constant data: server ID 1, a character with ID "1", name
 * "name" and level "0", and null for custom info.
 */
package com.jalletia.common;

import com.syvitia.sdk.IGGGameDelegate;
import com.syvitia.sdk.bean.IGGCharacter;
import com.syvitia.sdk.bean.IGGServerInfo;

import java.util.Map;

public class GameDelegate implements IGGGameDelegate {
	@Override
	public IGGServerInfo getServerInfo() {
		IGGServerInfo info =  new IGGServerInfo();
		// Only the server ID is set; every other field keeps the IGGServerInfo default.
		info.setServerId(1);


		return info;
	}

	/*
	 * 返回玩家信息（固定值）
	 */
	@Override
	public IGGCharacter getCharacter() {
		IGGCharacter character = new IGGCharacter();
		character.setCharId("1");
		character.setCharName("name");
		character.setLevel("0");

		return character;
	}

	/*
	 * 返回自定义数据 Map<String,String>
	 * 没有自定义数据，返回null
	 */
	@Override
	public Map<String, String> getCustomInfo() {
        return null;
	}
}
