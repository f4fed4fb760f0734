// Stand-in for the game platform SDK's character bean.
package com.syvitia.sdk.bean;

public class IGGCharacter {
    private String charId;
    private String charName;
    private String level;

    public void setCharId(String charId) { this.charId = charId; }
    public String getCharId() { return charId; }
    public void setCharName(String charName) { this.charName = charName; }
    public String getCharName() { return charName; }
    public void setLevel(String level) { this.level = level; }
    public String getLevel() { return level; }
}
