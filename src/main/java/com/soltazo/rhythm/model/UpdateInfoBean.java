/*
 * Plain public fields; the boxed Integer ones can be null, while no_vip_count is a primitive that
 * defaults to zero.
 */
package com.soltazo.rhythm.model;

public class UpdateInfoBean {

    public Integer show_good_alert;

    public Integer no_vip_page;

    public Integer need_update;
    public String version; //版本号
    public int no_vip_count;
    public Integer no_vip_page_count;
    public Integer no_vip_ad_count;
    public Integer id;
}
