/*
 * Pairs a User object with a token string as public fields.
 */
package com.soltazo.rhythm.model;

public class RegistResultBean {

    public User user;
    public String token;
}
