package com.galmenex.baselib.bean;

/**
 * Posted on the default EventBus; BaseActivity recreates on action 0.
 */
public class EventBusActionBean {
    public int action;

    public EventBusActionBean(int action) {
        this.action = action;
    }
}
