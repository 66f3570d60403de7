// Stand-in for the maker's membership product (read from zszm/goods.json).
package com.zszmsdkPay;

public class BuyGoodsModel {
    private String goodsName;
    private String goodsDescription;
    private String payPrice;
    private String goodsProductId;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getGoodsProductId() {
        return goodsProductId;
    }
}
