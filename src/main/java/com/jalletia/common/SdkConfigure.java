/*
 * Holds the game id and secret key currently in effect in one lazily created shared instance, plus
 * two static tables filled once when the class loads. The tables chain together: a language string
 * gives a game id, and every id in the first table is a key of the second, which gives its secret
 * key. The setters store values directly and do not consult the tables.
 */
package com.jalletia.common;

import java.util.HashMap;
import java.util.Map;

public class SdkConfigure {
  private static SdkConfigure instance;

  private static final String TAG = "SdkConfigure";

  public static final Map<String,String> GAMEID_TO_KEY_MAP = new HashMap<>();
  public static final Map<String,String> LANGUAGE_TO_GAMEID_MAP = new HashMap<>();

  // 默认appid为英语
  private String currentGameIdValue = "YOUR_GAME_ID_EN";
  /**
   * Starts as the same pair the language "2" entry resolves to, so the getters return a matching
   * id and key before any setter runs.
   */
  private String currentGameSecretKey = "YOUR_GAME_SECRET_KEY_EN";

  static {
    LANGUAGE_TO_GAMEID_MAP.put("0", "YOUR_GAME_ID_RU");   // 俄语
    LANGUAGE_TO_GAMEID_MAP.put("1", "YOUR_GAME_ID_ZH");   // 中文
    LANGUAGE_TO_GAMEID_MAP.put("2", "YOUR_GAME_ID_EN");   // 英语

    // Language key "999" breaks the 0 to 2 run. Its id has its own key entry below, so the chained
    // lookup still resolves.
    LANGUAGE_TO_GAMEID_MAP.put("999", "YOUR_GAME_ID_EN_2");   // 英语

    GAMEID_TO_KEY_MAP.put("YOUR_GAME_ID_RU", "YOUR_GAME_SECRET_KEY_RU");  // 俄语
    GAMEID_TO_KEY_MAP.put("YOUR_GAME_ID_ZH", "YOUR_GAME_SECRET_KEY_ZH");  // 中文
    GAMEID_TO_KEY_MAP.put("YOUR_GAME_ID_EN", "YOUR_GAME_SECRET_KEY_EN");  // 英语

    GAMEID_TO_KEY_MAP.put("YOUR_GAME_ID_EN_2", "YOUR_GAME_SECRET_KEY_EN_2");  // 英语
  }

  public static synchronized SdkConfigure getInstance() {
    if(instance == null) {
      instance =new SdkConfigure();
    }
    return instance;
  }

  /**
   * Stores the value as given, null included, with no check against either table. Setting only the
   * id or only the key can leave the pair mismatched.
   */
  public void setCurrentGameIdValue(String value) {
    currentGameIdValue = value;
  }

  public void setCurrentGameSecretKey(String value) {
    currentGameSecretKey = value;
  }

  public String getCurrentGameIdValue() {
    return currentGameIdValue;
  }

  public String getCurrentGameSecretKey() {
    return currentGameSecretKey;
  }

  /**
   * Returns false regardless of state, and no field affects the result.
   */
  public boolean isIGGPassportAudting() {
    return false;
  }
}
