/*
 * One product from the goods list endpoint, with its prices kept as strings; toString prints every
 * field except isSeleted.
 */
package com.soltazo.rhythm.bean;

/**
 * 会员商品
 */
public class VIPGoodsBean {
    public String id;
    public String title;
    public String price;
    public String oprice;
    public String msg;

    public boolean isSeleted;

    @Override
    public String toString() {
        return "VIPGoodsBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", oprice='" + oprice + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
