/*
 * A plain serializable bean: each getter and setter returns or stores its field unchanged, with no
 * checks, so nothing here enforces the date shape or the expiry unit.
 */
package com.soltazo.rhythm.model;

import java.io.Serializable;

/**
 * The signed-in user, kept in user.dat by UserInfoManager. create_date is shaped
 * "yyyy-MM-ddTHH:mm:ss.000+0800"; vip_timestamp is the expiry in epoch milliseconds.
 */
public class User implements Serializable {
    /**
     * Fixed, so a user.dat written earlier still deserializes; changing it, or changing the fields
     * in a way serialization cannot match, makes reading that file throw.
     */
    private static final long serialVersionUID = 1L;

    private String token;
    private String nickname;
    private String create_date;
    private String vip_type;
    /**
     * A primitive, so an unset expiry reads as 0, not null.
     */
    private long vip_timestamp;
    private String is_vip;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public long getVip_timestamp() {
        return vip_timestamp;
    }

    public void setVip_timestamp(long vip_timestamp) {
        this.vip_timestamp = vip_timestamp;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }
}
