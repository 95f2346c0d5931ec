/*
 * Pairs an int event code, such as the constants below, with an optional payload object; the
 * one-argument constructor leaves the payload null.
 */
package com.soltazo.rhythm.model;

public class EventBusBean {
    public static final int EVENT_NOT_VIP = 1;
    public static final int EVENT_AD_LOAD_ERR = 2;
    public static final int EVENT_AD_LOAD_FINISH = 3;
    public static final int EVENT_REWARD_SUCCES = 4;
    public static final int EVENT_AD_LOAD_START = 5;

    private int event;
    private Object data;

    public EventBusBean(int event) {
        this(event, null);
    }

    public EventBusBean(int event, Object data) {
        this.event = event;
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
