// Stand-in for the game platform SDK's payment (a billing service, not rebuilt; see README.md).
package com.syvitia.sdk.payment.bean;

public class IGGGameItem {
    private final Integer id;
    private final int type;
    private final int point;
    private final int freePoint;
    private final int flag;
    private final IGGGameItemPurchase purchase;

    public IGGGameItem(Integer id, int type, int point, int freePoint, int flag, IGGGameItemPurchase purchase) {
        this.id = id;
        this.type = type;
        this.point = point;
        this.freePoint = freePoint;
        this.flag = flag;
        this.purchase = purchase;
    }

    public Integer getId() { return id; }
    public int getType() { return type; }
    public int getPoint() { return point; }
    public int getFreePoint() { return freePoint; }
    public int getFlag() { return flag; }
    public IGGGameItemPurchase getPurchase() { return purchase; }
}
