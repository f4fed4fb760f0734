// Stand-in for the game platform SDK's agreement signing (see README.md).
package com.syvitia.sdk.agreementsigning.bean;

public class IGGAgreement {
    private final int id;
    private final int type;
    private final String title;
    private final String localizedName;
    private final String url;

    public IGGAgreement(int id, int type, String title, String localizedName, String url) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.localizedName = localizedName;
        this.url = url;
    }

    public int getId() { return id; }
    public int getType() { return type; }
    public String getTitle() { return title; }
    public String getLocalizedName() { return localizedName; }
    public String getUrl() { return url; }

    @Override
    public String toString() {
        return "IGGAgreement{id=" + id + ", type=" + type + ", title=" + title + ", name=" + localizedName + ", url=" + url + "}";
    }
}
