/*
 * Order number and order string returned by the alipay endpoint.
 */
package com.soltazo.rhythm.bean;

/**
 * 支付订单信息
 */
public class PayOrderBean {
    public String out_trade_no;
    public String order;
}
