// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
package com.syvitia.sdk.payment.bean;

public class IGGGameItem {
    private Integer id;
    private int type;
    private int point;
    private int freePoint;
    private int flag;
    private IGGGameItemPurchase purchase = new IGGGameItemPurchase();

    public Integer getId() { return id; }
    public int getType() { return type; }
    public int getPoint() { return point; }
    public int getFreePoint() { return freePoint; }
    public int getFlag() { return flag; }
    public IGGGameItemPurchase getPurchase() { return purchase; }
}
